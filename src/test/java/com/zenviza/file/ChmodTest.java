/*
 * Checks Chmod against real files in a JUnit temporary directory. Each setter overload (File,
 * String path, Path) is called with either a symbolic pattern or a numeric mode, and the result is
 * read back from the file system as a nine-character string. A numeric mode is written as a
 * decimal-looking number whose digits are the octal owner, group and other bits. Bad targets and
 * bad permissions must raise IllegalArgumentException.
 */
package com.zenviza.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChmodTest {

    @TempDir
    Path dir;

    /**
     * Files.getPosixFilePermissions needs a POSIX file system, so on other file systems these
     * tests fail with UnsupportedOperationException.
     */
    private String permissionsOf(Path path) throws IOException {
        return PosixFilePermissions.toString(Files.getPosixFilePermissions(path));
    }

    @Test
    void setsPatternThroughEachOverload() throws IOException {
        Path path = Files.createFile(dir.resolve("a"));

        // Each call sets a mode that differs from the one before it, so every assertion proves
        // that this overload, not an earlier one, took effect.
        Chmod.setPermissions(path.toFile(), "rw-r-----");
        assertEquals("rw-r-----", permissionsOf(path));
        Chmod.setPermissions(path.toString(), "r--------");
        assertEquals("r--------", permissionsOf(path));
        Chmod.setPermissions(path, "rwx------");
        assertEquals("rwx------", permissionsOf(path));
    }

    @Test
    void setsNumericModeThroughEachOverload() throws IOException {
        Path path = Files.createFile(dir.resolve("b"));

        Chmod.setPermissions(path.toFile(), 640);
        assertEquals("rw-r-----", permissionsOf(path));
        Chmod.setPermissions(path.toString(), 600);
        assertEquals("rw-------", permissionsOf(path));
        // Traced digit by digit, 754 gives 7 as rwx, 5 as r-x and 4 as r--.
        Chmod.setPermissions(path, 754);
        assertEquals("rwxr-xr--", permissionsOf(path));
    }

    @Test
    void convertsNumericToPosix() {
        assertEquals("rw-r-----", Chmod.convertNumericToPosix(640));
        assertEquals("---------", Chmod.convertNumericToPosix(0));
        assertEquals("rwxrwxrwx", Chmod.convertNumericToPosix(777));
    }

    @Test
    void rejectsMissingFileOrPath() {
        // The casts pick an overload, because a bare null would be ambiguous and fail to compile.
        assertThrows(IllegalArgumentException.class, () -> Chmod.setPermissions((File) null, "rw-r-----"));
        assertThrows(IllegalArgumentException.class, () -> Chmod.setPermissions((Path) null, 640));
        assertThrows(IllegalArgumentException.class, () -> Chmod.setPermissions((String) null, 640));
        assertThrows(IllegalArgumentException.class, () -> Chmod.setPermissions(" ", "rw-r-----"));
    }

    @Test
    void rejectsBadPermissions() throws IOException {
        Path path = Files.createFile(dir.resolve("c"));

        assertThrows(IllegalArgumentException.class, () -> Chmod.setPermissions(path, " "));
        assertThrows(IllegalArgumentException.class, () -> Chmod.setPermissions(path, "rw-r"));
        // 778 must be rejected because 8 is not an octal digit.
        assertThrows(IllegalArgumentException.class, () -> Chmod.setPermissions(path.toFile(), 778));
        assertThrows(IllegalArgumentException.class, () -> Chmod.convertNumericToPosix(-1));
    }
}
