/*
 * Decides, for a Java exception event, whether to write a heap dump and related diagnostics under
 * a fixed dump directory. checkEventAndDumpIfNeeded first ensures the directory, then gets a
 * category from getDumpCategory, whose handler chain differs on test builds (OOMHandler then
 * InterestedEventHandler) and other builds (MQSHandler). That category goes to FdInfoManager, and
 * if bit 4 or 8 is set, old .hprof files are pruned before dumpHprof writes a new one, with
 * success recorded on the event. Binder proxy leak messages also trigger a binder-proxies dump
 * from the activity service.
 */
package miui.mqsas.oom;

import android.content.Context;
import android.os.Binder;
import android.os.BinderStub;
import android.os.Debug;
import android.os.FileUtils;
import android.os.IBinder;
import android.os.ServiceManager;
import android.text.TextUtils;
import android.util.Slog;

import java.io.FileDescriptor;

import miui.mqsas.fdmonitor.FdInfoManager;
import miui.mqsas.oom.eventhandler.InterestedEventHandler;
import miui.mqsas.oom.eventhandler.MQSHandler;
import miui.mqsas.oom.eventhandler.OOMHandler;
import miui.mqsas.scout.ScoutUtils;
import miui.mqsas.sdk.MiuiHprofCrop;
import miui.mqsas.sdk.event.JavaExceptionEvent;

public class OOMEventManager {
    private static final String TAG = "OOMEventManagerFK";
    private static final String DUMP_DIR = "/data/miuilog/stability/memleak/heapdump/";
    public static final String FILE_SYSTEM_SERVER_PREFIX = "system_server_";
    public static final String FILE_HPROF_SUFFIX = ".hprof";

    public static void checkEventAndDumpIfNeeded(JavaExceptionEvent event) {
        // When the directory cannot be ensured nothing else runs, so neither fd information nor an
        // hprof is written.
        if (!ScoutUtils.ensureDumpDir(DUMP_DIR)) {
            return;
        }

        final int category = getDumpCategory(event);
        Slog.d(TAG, "checkEventAndDumpForJE: " + category);

        FdInfoManager.dumpIfNeeded(event, category);

        if (isNeedDumpHprof(category)) {
            removeHistoricalDumps(FILE_HPROF_SUFFIX);
            if (dumpHprof(generateOutputFileName(event, FILE_HPROF_SUFFIX),
                    category)) {
                // Bit 4 is OR-ed into the event even when the cropped dump selected by bit 8 was
                // the one taken.
                event.setJeCategroy(event.getJeCategroy() | 4);
            }
        }

        // The service lookup only happens when BinderStub.ENABLED is set and the message contains
        // the same leak text InterestedEventHandler matches; the dump is only made if the returned
        // object is a local Binder.
        if (BinderStub.ENABLED && !TextUtils.isEmpty(event.getExceptionMessage()) &&
            event.getExceptionMessage().contains(InterestedEventHandler.BINDER_PROXY_LEAK_MSG)) {
            IBinder service = ServiceManager.getService(Context.ACTIVITY_SERVICE);
            if (service instanceof Binder) {
                ((Binder)service).dump(FileDescriptor.out,
                        new String[] {"binder-proxies", "--dump-details-to-file"});
            }
        }
    }

    public static boolean dumpHprof(String filePath, int dumpCategory) {
        // The class-level lock makes dumps from different threads run one after another.
        synchronized (OOMEventManager.class) {
            try {
                Slog.d(TAG, "dumpHprof started:" + filePath);
                // Bit 4 wins over bit 8: a category of 12 takes the full Debug.dumpHprofData path,
                // while 8 alone takes the cropped MiuiHprofCrop path.
                if ((dumpCategory & 4) == 4) {
                    Debug.dumpHprofData(filePath);
                } else if ((dumpCategory & 8) == 8) {
                    MiuiHprofCrop.dumpHprofData(filePath, true);
                } else {
                    Slog.d(TAG, "dumpHprof invalid dump category", new Throwable());
                    return false;
                }
                // Sets mode 0660 and passes -1 for owner and group.
                FileUtils.setPermissions(filePath, 0660, -1, -1);
                Slog.d(TAG, "dumpHprof success : " + filePath);
                return true;
            } catch (Exception e) {
                // Any exception, such as a failed write, is logged and reported to the caller as
                // false.
                Slog.d(TAG, "dumpHprof failed: " + filePath, e);
            }
            return false;
        }
    }

    public static String generateOutputFileName(JavaExceptionEvent event, String type) {
        // System events on test builds get pid and timestamp in the name, so each dump keeps its
        // own file; otherwise the name is the package alone, e.g. com.foo gives com.foo.hprof in
        // the dump directory, and a later dump of that package reuses the path.
        if (event.isSystem() && ScoutUtils.isLibraryTest()) {
            return DUMP_DIR + FILE_SYSTEM_SERVER_PREFIX
                    + event.getPid() + "_" + event.getTimeStamp() + type;
        } else {
            return DUMP_DIR + "/" + event.getPackageName() + type;
        }
    }

    public static int getDumpCategory(JavaExceptionEvent event) {
        // A new chain is built on each call; the order of addHandler calls sets priority because
        // the chain stops at the first non-zero result.
        ExceptionHandlerChain chain = new ExceptionHandlerChain();
        if (ScoutUtils.isLibraryTest()) {
            chain.addHandler(new OOMHandler());
            chain.addHandler(new InterestedEventHandler());
        } else {
            chain.addHandler(new MQSHandler());
        }
        return chain.handle(event);
    }

    public static boolean isNeedDumpHprof(int category) {
        // Bit 4 asks for a full dump and bit 8 for a cropped one; a category with neither bit set
        // returns false.
        return ((category & 4) == 4)  ||
                ((category & 8) == 8);
    }

    public static void removeHistoricalDumps(String extension) {
        ScoutUtils.removeHistoricalDumps(DUMP_DIR, extension, ScoutUtils.getMaxDumpSize());
    }
}
