package miui.process;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Facts about the threads of a process, read from /proc.
 */
public class ProcessManager {
    private static final String RENDER_THREAD_NAME = "RenderThread";

    private ProcessManager() {
    }

    /**
     * The tid of the thread named RenderThread in the process pid, or -1 when there is none or the
     * process cannot be read.
     */
    public static int getRenderThreadTidByPid(int pid) {
        File[] tasks = new File("/proc/" + pid + "/task").listFiles();
        if (tasks == null) {
            return -1;
        }
        for (File task : tasks) {
            try {
                String name = new String(Files.readAllBytes(new File(task, "comm").toPath())).trim();
                if (RENDER_THREAD_NAME.equals(name)) {
                    return Integer.parseInt(task.getName());
                }
            } catch (IOException | NumberFormatException e) {
                // The thread ended while the list was read, or the entry is no thread.
            }
        }
        return -1;
    }
}
