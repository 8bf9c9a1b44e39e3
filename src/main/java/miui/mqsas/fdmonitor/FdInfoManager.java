package miui.mqsas.fdmonitor;

import android.util.Slog;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;

import miui.mqsas.scout.ScoutUtils;
import miui.mqsas.sdk.LogUtils;
import miui.mqsas.sdk.event.JavaExceptionEvent;

/**
 * Lists the open file descriptors of a process beside its heap dump, so that leaked descriptors
 * show next to the objects holding them.
 */
public class FdInfoManager {
    private static final String TAG = "FdInfoManager";

    private FdInfoManager() {
    }

    /**
     * When the category asks for a heap dump (bit 4 or 8), writes one "fd -> target" line per open
     * descriptor of the event's process to LogUtils.FDTRACK_DIR, keeping the newest dumps there.
     * Nothing is written when the directory can't be made or the process can't be read.
     */
    public static void dumpIfNeeded(JavaExceptionEvent event, int category) {
        if ((category & 12) == 0 || !ScoutUtils.ensureDumpDir(LogUtils.FDTRACK_DIR)) {
            return;
        }
        File[] fds = new File("/proc/" + event.getPid() + "/fd").listFiles();
        if (fds == null) {
            return;
        }
        ScoutUtils.removeHistoricalDumps(LogUtils.FDTRACK_DIR, ".txt", ScoutUtils.getMaxDumpSize());
        File dump = new File(LogUtils.FDTRACK_DIR, LogUtils.getFdtrackDumpFileName(event.getPid()));
        try (PrintWriter out = new PrintWriter(dump)) {
            for (File fd : fds) {
                String target;
                try {
                    target = Files.readSymbolicLink(fd.toPath()).toString();
                } catch (IOException e) {
                    target = "?";
                }
                out.println(fd.getName() + " -> " + target);
            }
        } catch (IOException e) {
            Slog.w(TAG, "Cannot write " + dump, e);
        }
    }
}
