import com.zenviza.file.Chmod;
import com.zenviza.file.ResourceUtil;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;

/**
 * Sets a file's permissions through Chmod and prints them back, then prints a classpath resource
 * through ResourceUtil. Arguments: file, permission (such as 640 or rw-r-----), resource name.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Path file = Paths.get(args[0]);
        if (args[1].matches("\\d+"))
            Chmod.setPermissions(file, Integer.parseInt(args[1]));
        else
            Chmod.setPermissions(file, args[1]);
        System.out.println(file + ": " + PosixFilePermissions.toString(Files.getPosixFilePermissions(file)));

        boolean exists = ResourceUtil.doesResourceExist(args[2]);
        System.out.println(args[2] + " exists: " + exists);
        if (exists)
            System.out.println(ResourceUtil.getResourceAsString(args[2]));
    }
}
