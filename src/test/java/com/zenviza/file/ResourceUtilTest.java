/*
 * Checks how ResourceUtil finds classpath resources by name, with and without an anchoring class.
 * It also checks each way a found resource is returned: as a stream, a string, a copied file, a
 * Jackson-bound object and a JSON tree. The tests need lines.txt holding "line one\nline two\n"
 * and person.json with name Ada and age 36 on the test classpath, and no missing.txt there.
 */
package com.zenviza.file;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

class ResourceUtilTest {

    /**
     * The class is public and static with public fields, so Jackson can create it without an outer
     * instance and fill the fields directly.
     */
    public static class Person {
        public String name;
        public int age;
    }

    @Test
    void tellsWhetherResourceExists() {
        assertTrue(ResourceUtil.doesResourceExist("lines.txt"));
        assertTrue(ResourceUtil.doesResourceExist("lines.txt", ResourceUtilTest.class));
        assertFalse(ResourceUtil.doesResourceExist("missing.txt"));
        assertFalse(ResourceUtil.doesResourceExist("missing.txt", ResourceUtilTest.class));
    }

    @Test
    void readsResourceAsStream() throws IOException {
        // Try-with-resources closes the stream even when the assertion fails.
        try(InputStream stream = ResourceUtil.getResourceAsStream("lines.txt", ResourceUtilTest.class)) {
            assertEquals("line one\nline two\n", new String(stream.readAllBytes(), "UTF-8"));
        }
    }

    @Test
    void missingResourceNamesPath() {
        IOException withoutClass = assertThrows(IOException.class,
                () -> ResourceUtil.getResourceAsStream("missing.txt"));
        // Both overloads must name the missing path in single quotes, and the message from the
        // class-based lookup must also end with "']".
        assertTrue(withoutClass.getMessage().contains("'missing.txt'"));
        IOException withClass = assertThrows(IOException.class,
                () -> ResourceUtil.getResourceAsStream("missing.txt", ResourceUtilTest.class));
        assertTrue(withClass.getMessage().contains("'missing.txt'"));
        assertTrue(withClass.getMessage().endsWith("']"));
    }

    @Test
    void rejectsEmptyPath() {
        assertThrows(IllegalArgumentException.class, () -> ResourceUtil.getResourceAsStream(""));
        // Both an empty path and a null path must be rejected as bad input.
        assertThrows(IllegalArgumentException.class, () -> ResourceUtil.getResourceAsFile(null));
    }

    @Test
    void readsResourceAsStringKeepingLineBreaks() throws IOException {
        // Unlike the stream and the copied file, the string form ends without the resource's final
        // line break.
        assertEquals("line one\nline two", ResourceUtil.getResourceAsString("lines.txt"));
    }

    @Test
    void copiesResourceToFile() throws IOException {
        File file = ResourceUtil.getResourceAsFile("lines.txt");
        assertArrayEquals("line one\nline two\n".getBytes("UTF-8"), Files.readAllBytes(file.toPath()));
    }

    @Test
    void readsJsonIntoType() throws IOException {
        Person person = ResourceUtil.getJsonResourceAs("person.json", Person.class);
        assertEquals("Ada", person.name);
        assertEquals(36, person.age);
    }

    @Test
    void readsJsonAsTree() throws IOException {
        // node.get returns null for an absent field, so a renamed key fails here with a
        // NullPointerException rather than an assertion message.
        JsonNode node = ResourceUtil.getResourceAsJsonNode("person.json", ResourceUtilTest.class);
        assertEquals("Ada", node.get("name").asText());
    }
}
