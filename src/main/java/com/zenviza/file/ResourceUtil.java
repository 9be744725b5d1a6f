package com.zenviza.file;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

/**
 *         Utility for working with files/project resources.
 */
public class ResourceUtil {
    
    /**
     * One mapper is shared by all calls and is never reconfigured after it is created, which is
     * what lets threads share it.
     */
    private final static ObjectMapper MAPPER = new ObjectMapper();

    /** Private constructor. Prevents instantiation of this static utility class. */
    private ResourceUtil() {
    }

    
    /**
     * Checks to see if a resource exists. "Resource" being a file in the resources folder (src/main/resources).
     * @param relativePath The path to the file being checked. The path starts one folder below the "resources" folder.
     * @return True if the file was found. False if it doesn't exist.
     */
    public static boolean doesResourceExist(String relativePath) {
        return doesResourceExist(relativePath, null);
    }

    /**
     * Checks to see if a resource exists. "Resource" being a file in the resources folder (src/main/resources).
     * @param relativePath The path to the file being checked. The path starts one folder below the "resources" folder.
     * @param relativeClass Optional parameter.  A class whose ClassLoader is used to look up the resource. If null, the current thread's context ClassLoader is used.
     * @return True if the file was found. False if it doesn't exist.
     */
    public static boolean doesResourceExist(String relativePath, Class<?> relativeClass) {
        try {
            // Opening the stream is the existence test, and it is closed right away so nothing is
            // left open. Only a missing resource gives false; a null or empty path still throws
            // IllegalArgumentException.
            getResourceAsStream(relativePath, relativeClass).close();
        }
        catch(IOException ioe) {
            return false;
        }

        return true;
    }
    
    
    /**
     * Creates an InputStream for the specified resource file.
     */
    public static InputStream getResourceAsStream(String relativePath) throws IOException {
        return getResourceAsStream(relativePath, null);
    }
    
    
    /**
     * Creates an InputStream for the specified resource file.
     */
    public static InputStream getResourceAsStream(String relativePath, Class<?> relativeClass)
            throws IOException {
        if(relativePath == null || relativePath.isEmpty())
            throw new IllegalArgumentException("Relative path is a required argument.");

        InputStream stream = null;
        
        ClassLoader classLoader;
        // With no class given, the context ClassLoader is used, which can see different resources
        // than the loader of any particular class.
        if(relativeClass == null)
            classLoader = Thread.currentThread().getContextClassLoader();
        else
            classLoader = relativeClass.getClassLoader();

        // ClassLoader resource names are absolute within the classpath and take no leading slash,
        // for example "config/app.json". They are not resolved against the package of
        // relativeClass.
        stream = classLoader.getResourceAsStream(relativePath);
        // A null stream means the resource was not found. Turning it into IOException gives
        // callers one failure type, and doesResourceExist depends on that.
        if(stream == null) {
            if(relativeClass == null)
                throw new IOException(String.format("Unable to load resource file. [path: '%s']",
                        relativePath));
            else
                throw new IOException(String.format("Unable to load resource file. [path: '%s', relativeClass: '%s']", 
                            relativePath, relativeClass.getCanonicalName()));
        }
        
        return stream;
    }

    
    public static String getResourceAsString(String relativePath) throws IOException {
        return getResourceAsString(relativePath, null);
    }
    
    public static String getResourceAsString(String relativePath, Class<?> relativeClass)
            throws IOException {
        try(InputStream inStream = getResourceAsStream(relativePath, relativeClass)) {
            // Closing this reader also closes inStream.
            try(BufferedReader buffReader = new BufferedReader(
                    new InputStreamReader(inStream, StandardCharsets.UTF_8))) {
                // Lines are joined with "\n", so "a\r\nb\n" becomes "a\nb": line endings become
                // "\n" and the last one is dropped.
                return buffReader.lines().collect(Collectors.joining("\n"));
            }
        }
    }
    
    
    /**
     * Copies the specified resource into a temporary file and returns that file.
     * The temporary file is deleted when the JVM exits.
     */
    public static File getResourceAsFile(String relativePath) throws IOException {
        return getResourceAsFile(relativePath, null);
    }

    
    /**
     * Copies the specified resource into a temporary file and returns that file.
     * The temporary file is deleted when the JVM exits.
     */
    public static File getResourceAsFile(String relativePath, Class<?> relativeClass) throws IOException {
        if(relativePath == null || relativePath.isEmpty())
            throw new IllegalArgumentException("Relative path is a required argument.");

        try(InputStream inStream = getResourceAsStream(relativePath, relativeClass)) {
            // Create a temporary file
            File tempFile = File.createTempFile(String.valueOf(inStream.hashCode()), ".tmp");
            // Delete automatically when the jvm shuts down.
            tempFile.deleteOnExit();
            
            // Copy the InputStream to the temporary file
            try (FileOutputStream outStream = new FileOutputStream(tempFile)) {
                byte[] buf = new byte[1024];
                int bytesRead = 0;
                // read returns -1 at end of stream and may fill the buffer only partly, so only
                // bytesRead bytes are written. A 2500-byte resource is copied as 1024, 1024 and
                // 452 bytes.
                while ((bytesRead = inStream.read(buf)) != -1) {
                    outStream.write(buf, 0, bytesRead);
                }
            }
            
            // The input stream is closed on return, but the file stays on disk until the JVM
            // exits.
            return tempFile;
        }
    }
    
    
    /**
     * <p>
     * Loads a JSON resource file into a specified class.
     * 
     * <p>
     * The resource is looked up through the current thread's context ClassLoader.
     *
     * @param relativePath Relative path to the resource file, starting within the /resources folder.
     */
    public static <T> T getJsonResourceAs(String relativePath, Class<T> type) throws IOException {
        return getJsonResourceAs(relativePath, null, type);
    }

    
    /**
     * <p>
     * Loads a JSON resource file into a specified class.
     * 
     * <p>
     * The resource is looked up through the ClassLoader of the given class, or the current thread's
     * context ClassLoader if no class is given.
     *
     * @param relativePath Relative path to the resource file, starting within the /resources folder.
     * @param relativeClass Optional parameter.  A class whose ClassLoader is used to look up the resource. If null, the current thread's context ClassLoader is used.
     * @param type The type of class to convert the JSON into.
     * @return An instance of the specified class type, instantiated from the resource file.
     */
    public static <T> T getJsonResourceAs(String relativePath, Class<?> relativeClass, Class<T> type) throws IOException {
        InputStream inStream = getResourceAsStream(relativePath, relativeClass);
        // Jackson reports parse errors as subclasses of IOException, so malformed JSON and a
        // missing resource both fall under the same throws clause.
        return MAPPER.readerFor(type).readValue(inStream);
    }

    
    public static JsonNode getResourceAsJsonNode(String relativePath) throws IOException {
        return getResourceAsJsonNode(relativePath, null);
    }

    
    public static JsonNode getResourceAsJsonNode(String relativePath, Class<?> relativeClass) throws IOException {
        InputStream inStream = getResourceAsStream(relativePath, relativeClass);
        return MAPPER.readTree(inStream);
    }
    
}
