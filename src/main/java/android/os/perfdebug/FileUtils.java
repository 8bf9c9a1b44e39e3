package android.os.perfdebug;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Writes performance events to the device's exception log, one line each. Without the device the
 * line is dropped.
 */
public class FileUtils {
    private static final String EXCEPTION_LOG = "/dev/mi_exception_log";

    public static void nWriteExceptionLog(String event) {
        // Opened without CREATE: where the device is absent nothing is made in its place.
        try (OutputStream out = Files.newOutputStream(Paths.get(EXCEPTION_LOG), StandardOpenOption.APPEND)) {
            out.write((event + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // no exception log on this device
        }
    }
}
