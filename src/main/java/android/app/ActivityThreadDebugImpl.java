/*
 * Provides debug hooks for an app process. Dump commands deliberately hold on to memory blocks or
 * open file descriptors, and binding the application passes its context to ResMonitorStub.
 * debugDump wraps the caller's descriptor in a writer and hands the arguments to localDebugDump,
 * which dispatches on the flag at index and reads its count from the next argument. Memory blocks
 * stay in a per-instance list until they are released. Descriptors are opened in batches of ten on
 * the main looper by FdLeakTask and kept in a static list that nothing here closes.
 */
package android.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;
import android.util.Log;

import com.android.internal.util.FastPrintWriter;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

import libcore.io.IoUtils;

import miui.stability.ResMonitorStub;

public class ActivityThreadDebugImpl implements ActivityThreadDebugStub {
    private static final String TAG = ActivityThreadDebugImpl.class.getSimpleName();
    /**
     * Bytes per block: 1024 * 1024.
     */
    private static final int MB = 1048576;
    /**
     * One task per instance; its counter builds up requested descriptors across calls.
     */
    private final FdLeakTask mLeakTask = new FdLeakTask();
    /**
     * Each element is one 1 MB block, so the list size equals the megabytes held.
     */
    private final LinkedList<byte[]> mLeakedMem = new LinkedList();

    /**
     * Allocates mb blocks and keeps them referenced so they stay live. A zero or negative mb
     * allocates nothing but still prints the total.
     */
    private void leakMem(PrintWriter writer, int mb) {
        for (int i = 0; i < mb; i++) {
            byte[] block = new byte[MB];
            mLeakedMem.add(block);
            // Touch every byte so the memory is really committed
            Arrays.fill(block, (byte) 97);
        }
        writer.println("Leak mem " + mb + " MB suc. Total: " + mLeakedMem.size() + " MB");
    }

    private void releaseMem(PrintWriter writer, int mb) {
        if (mb > 0) {
            // Drops the oldest mb blocks. If mb exceeds the number held, subList throws
            // IndexOutOfBoundsException, which debugDump catches and logs, so nothing is printed.
            mLeakedMem.subList(0, mb).clear();
        }
        writer.println("Release mem " + mb + " MB suc. Total: " + mLeakedMem.size() + " MB");
    }

    public void debugDump(ParcelFileDescriptor descriptor, String[] args, int index) {
        try {
            // FastPrintWriter buffers its output, which appears only on flush. When localDebugDump
            // throws, flush is skipped.
            PrintWriter writer = new FastPrintWriter(new FileOutputStream(descriptor.getFileDescriptor()));
            localDebugDump(writer, args, index);
            writer.flush();
        } catch (Exception e) {
            Log.w(TAG, "debugDump failed", e);
        } finally {
            // The descriptor is closed whether or not the dump succeeded.
            IoUtils.closeQuietly(descriptor);
        }
    }

    /**
     * index must lie within args. A non-numeric count makes Integer.parseInt throw
     * NumberFormatException, and an unknown flag writes nothing.
     */
    public void localDebugDump(PrintWriter writer, String[] args, int index) {
        if ("--leak-fd".equals(args[index])) {
            if (index + 1 >= args.length) {
                writer.println("Please provide fd leak num!");
                return;
            }
            // The descriptor leak runs later on the main looper, so this flag writes nothing to
            // writer.
            mLeakTask.startLeak(Integer.parseInt(args[index + 1]));
        } else if ("--leak-mem".equals(args[index])) {
            if (index + 1 >= args.length) {
                writer.println("Please provide mem leak num in N MB!");
                return;
            }
            leakMem(writer, Integer.parseInt(args[index + 1]));
        } else if ("--release-mem".equals(args[index])) {
            if (index + 1 >= args.length) {
                writer.println("Please provide mem leak num in N MB!");
                return;
            }
            releaseMem(writer, Integer.parseInt(args[index + 1]));
        }
    }

    /**
     * Hands the application context to ResMonitorStub. Exceptions it throws are logged with the
     * package name rather than propagated.
     */
    public void onBindApplication(Application application) {
        Context appContext = application.getApplicationContext();
        if (appContext == null) {
            Log.w(TAG, "AppContext is null. Cannot init ResMonitor!");
            return;
        }
        try {
            ResMonitorStub.getInstance().setAppInfo(appContext);
        } catch (Exception e) {
            Log.w(TAG, "Caught exception in onBindApplication: " + e + ". App: " + appContext.getPackageName());
        }
    }

    /**
     * Runnable that opens descriptors on the main looper in steps of ten until its pending count
     * is used up.
     */
    private static class FdLeakTask implements Runnable {
        /**
         * Static, so it is shared by every task instance.
         */
        private static final LinkedList<FileDescriptor> sLeakedFd = new LinkedList();
        /**
         * Pending descriptors still to open; atomic because both startLeak and run update it.
         */
        private AtomicInteger mRestNum = new AtomicInteger(0);
        /**
         * Bound to the main looper, so every batch runs on the main thread.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        private FdLeakTask() {
        }

        /**
         * A chain of five calls that each forward num unchanged before doLeakFd does the work.
         */
        private void leakFd1(int num) {
            this.leakFd2(num);
        }

        private void leakFd2(int num) {
            this.leakFd3(num);
        }

        private void leakFd3(int num) {
            this.leakFd4(num);
        }

        private void leakFd4(int num) {
            this.leakFd5(num);
        }

        private void leakFd5(int num) {
            this.doLeakFd(num);
        }

        /**
         * Opens /dev/null num times, read-only with close-on-exec, and keeps each descriptor. If
         * an open fails partway, the descriptors already opened stay in the list and the error is
         * logged.
         */
        private void doLeakFd(int num) {
            FileDescriptor fd = null;

            try {
                int i;
                for(i = 0; i < num; ++i) {
                    fd = Os.open("/dev/null", OsConstants.O_RDONLY | OsConstants.O_CLOEXEC, 0);
                    sLeakedFd.add(fd);
                }

                // Reads the integer value of the last descriptor opened, which the log reports.
                i = fd.getInt$();
                Log.i(TAG, "Succeeded leak fd num: " + num + ". Curr max fd: " + i);
            } catch (ErrnoException e) {
                Log.e(TAG, "Failed to leak fd: ", e);
            }

        }

        /**
         * Counts of ten or less are ignored, and larger ones are rounded down to a multiple of
         * ten, so 25 becomes 20. A post happens only when the counter was zero or below before
         * adding, so an already scheduled run just picks up the extra count.
         */
        private void startLeak(int num) {
            if (num > 10) {
                num -= num % 10;
                if (this.mRestNum.getAndAdd(num) <= 0) {
                    this.mHandler.post(this);
                }
            }
        }

        @Override
        public void run() {
            // The counter is decremented before each batch of ten. For example, startLeak(20) sets
            // it to 20: the first run leaves 10 and reposts, and the second leaves 0 and stops
            // after its batch.
            boolean needStop = this.mRestNum.addAndGet(-10) <= 0;
            this.leakFd1(10);
            if (!needStop) {
                // Batches are spaced 100 ms apart.
                this.mHandler.postDelayed(this, 100L);
            }

        }
    }
}
