package android.os.perfdebug;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes performance events to the device's exception log, one line each. Without the device the
 * line is dropped.
 */
public class FileUtils {
    private static final String EXCEPTION_LOG = "/dev/mi_exception_log";

    public static void nWriteExceptionLog(String event) {
        try (FileOutputStream out = new FileOutputStream(EXCEPTION_LOG, true)) {
            out.write((event + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // no exception log on this device
        }
    }
}
