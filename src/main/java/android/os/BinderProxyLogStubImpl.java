/*
 * Collects BinderProxy error dumps in memory and writes them out to a text file for each process
 * and thread. The first addProxyErrorLog call creates the list lazily, and appendFile writes every
 * buffered entry.
 */
package android.os;

import android.util.Slog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class BinderProxyLogStubImpl extends BinderProxyLogStub {
    private static final String DUMP_PATH = "/data/miuilog/stability/resleak/binderproxy";
    private static final String BINDER_PROXY_ERROR_PREFIX = "BinderProxy_error_Pid_";
    private static final String TAG = "BinderProxyLogStubImpl";
    private ArrayList<String> mProxyMapErrorDump;

    public BinderProxyLogStubImpl() {
        this.mProxyMapErrorDump = null;
    }

    public void addProxyErrorLog(String errorDump) {
        if (mProxyMapErrorDump == null) {
            mProxyMapErrorDump = new ArrayList<>();
        }
        this.mProxyMapErrorDump.add(errorDump);
    }

    public void appendFile() {
        // The name carries the pid and tid, e.g. BinderProxy_error_Pid_1234_Tid_1250.txt, so each
        // thread gets its own file; append mode keeps earlier dumps.
        File file = new File(DUMP_PATH,
                BINDER_PROXY_ERROR_PREFIX + Process.myPid() + "_Tid_" + Process.myTid() + ".txt");
        try (FileWriter dumpWriter = new FileWriter(file, true)) {
            for (String dump : mProxyMapErrorDump) {
                dumpWriter.write(dump);
                dumpWriter.write('\n');
            }
            // Sets the mode to 0664 after each write; -1 leaves the owner and group unchanged.
            FileUtils.setPermissions(file, 0664, -1, -1);
        } catch (IOException e) {
            Slog.e("Binder", "Exception while writing BinderProxy error to new file!");
        }
    }
}
