package com.zenviza.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

/**
 * Functions for setting file/dir Unix/Linux file permissions. Works via the
 * {@link java.nio.file} package.
 */
public final class Chmod {
    
    private Chmod() {
        // Prevent instantiation: Class is a collection of static utility functions.
    }
    
    
    /**
     * Set Unix/Linux file permissions using posix permission string.
     * @param file The file whose permissions are going to be set.
     * @param posixPermissions The POSIX permission String. Example: "rw-r-----". See {@link java.nio.file.attribute.PosixFilePermission} for info.
     * @throws IOException If there's a problem getting access to the specified file.
     */
    public static void setPermissions(File file, String posixPermissions) throws IOException {
        if (file == null)
            throw new IllegalArgumentException("Parameter 'file' cannot be null.");

        // isBlank also rejects whitespace-only strings, which could never parse as a permission
        // pattern.
        if (posixPermissions == null || posixPermissions.isBlank())
            throw new IllegalArgumentException("Parameter 'posixPermissions' cannot be null or empty.");
        
        setPermissions(file.toPath(), posixPermissions);
    }

    
    /**
     * Set Unix/Linux file permissions using for the specified file path using POSIX permission string.
     * @param filePath The path to the file to set permissions for.
     * @param posixPermissions The POSIX permission String. Example: "rw-r-----". See {@link java.nio.file.attribute.PosixFilePermission} for info.
     * @throws IOException If there's a problem getting access to the specified file.
     */
    public static void setPermissions(String filePath, String posixPermissions) throws IOException {
        if (filePath == null || filePath.isBlank())
            throw new IllegalArgumentException("Parameter 'filePath' cannot be null or empty.");

        if (posixPermissions == null || posixPermissions.isBlank())
            throw new IllegalArgumentException("Parameter 'posixPermissions' cannot be null or empty.");

        // Paths.get throws InvalidPathException for a string the default file system cannot parse.
        setPermissions(Paths.get(filePath), posixPermissions);
    }

    
    /**
     * Set Unix/Linux file permissions using for the specified file path using POSIX permission string.
     * @param path The path to the file to set permissions for.
     * @param posixPermissions The POSIX permission String. Example: "rw-r-----". See {@link java.nio.file.attribute.PosixFilePermission} for info.
     * @throws IOException If there's a problem getting access to the specified file.
     */
    public static void setPermissions(Path path, String posixPermissions) throws IOException {
        if (path == null)
            throw new IllegalArgumentException("Parameter 'path' cannot be null.");

        if (posixPermissions == null || posixPermissions.isBlank())
            throw new IllegalArgumentException("Parameter 'posixPermissions' cannot be null or empty.");

        // fromString accepts only a nine-character rwx pattern such as "rw-r-----" and throws
        // IllegalArgumentException for anything else.
        Set<PosixFilePermission> permissions = PosixFilePermissions.fromString(posixPermissions);
        // This replaces the whole permission set rather than adding to it. On a file system
        // without POSIX attributes it throws UnsupportedOperationException.
        Files.setPosixFilePermissions(path, permissions);
    }
    
    
    /**
     * Set Unix/Linux file permissions using numeric permissions. Example: 644.
     * @param file The file whose permissions are going to be set.
     * @param numericPermissions The integer value of the linux/Unix permissions. Example: 644. Value is between 0 and 777
     * @throws IOException If there's a problem getting access to the specified file.
     */
    public static void setPermissions(File file, int numericPermissions) throws IOException {
        if (file == null)
            throw new IllegalArgumentException("Parameter 'file' cannot be null.");

        // The limit is the decimal number 777, not octal 0777. Digits are read as written, so
        // passing the octal literal 0644 (decimal 420) gives "r---w----".
        if (numericPermissions < 0 || numericPermissions > 777)
            throw new IllegalArgumentException("Parameter 'numericPermissions' must be between 0 and 777.");
        
        setPermissions(file.toPath(), numericPermissions);
    }

    
    /**
     * Set Unix/Linux file permissions for the specified file path using numeric permissions. Example: 644.
     * @param filePath The path to the file to set permissions for.
     * @param numericPermissions The integer value of the linux/Unix permissions. Example: 644. Value is between 0 and 777
     * @throws IOException If there's a problem getting access to the specified file.
     */
    public static void setPermissions(String filePath, int numericPermissions) throws IOException {
        if (filePath == null || filePath.isBlank())
            throw new IllegalArgumentException("Parameter 'filePath' cannot be null or empty.");

        if (numericPermissions < 0 || numericPermissions > 777)
            throw new IllegalArgumentException("Parameter 'numericPermissions' must be between 0 and 777.");

        setPermissions(Paths.get(filePath), numericPermissions);
    }

    
    /**
     * Set Unix/Linux file permissions for the specified file path using numeric permissions. Example: 644.
     * @param path The path to the file to set permissions for.
     * @param numericPermissions The integer value of the linux/Unix permissions. Example: 644. Value is between 0 and 777
     * @throws IOException If there's a problem getting access to the specified file.
     */
    public static void setPermissions(Path path, int numericPermissions) throws IOException {
        if (path == null)
            throw new IllegalArgumentException("Parameter 'path' cannot be null.");

        if (numericPermissions < 0 || numericPermissions > 777)
            throw new IllegalArgumentException("Parameter 'numericPermissions' must be between 0 and 777.");

        // The number is turned into a permission string and passed to the string overload, so both
        // forms reach the file system through one path.
        setPermissions(path, convertNumericToPosix(numericPermissions));
    }

    
    /**
     * Converts a numeric Unix permission mode to a POSIX-style permission string.
     * The numeric value should be between 0 and 777, representing the octal permissions.
     * For example, numeric 644 becomes "rw-r--r--".
     *
     * @param numericPermissions the numeric permission mode (0-777).
     * @return a String representing the POSIX file permissions.
     * @throws IllegalArgumentException if the numericPermissions value is outside the 0-777 range.
     */
    public static String convertNumericToPosix(int numericPermissions) {
        if (numericPermissions < 0 || numericPermissions > 777)
            throw new IllegalArgumentException("Parameter 'numericPermissions' must be between 0 and 777.");

        // Each entry is indexed by one permission digit whose bits are r=4, w=2, x=1. For example,
        // 5 = 4+1 gives "r-x". Only digits 0 to 7 have an entry.
        String[] permissions = {"---", "--x", "-w-", "-wx", "r--", "r-x", "rw-", "rwx"};
        // Each decimal digit stands for one class. For 754 the owner is 7, the group is 5 and
        // others are 4, so the result is "rwxr-xr--".
        int ownerPermission = (numericPermissions / 100) % 10;
        int groupPermission = (numericPermissions / 10) % 10;
        int othersPermission = numericPermissions % 10;

        return permissions[ownerPermission] + permissions[groupPermission] + permissions[othersPermission];
    }
	
}
