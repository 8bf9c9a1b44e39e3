/*
 * Runnable that captures a log writer and a file descriptor; running it calls
 * BinderAllocationTracker._lambda$dump$0 with both, so the dump can run later on another thread.
 */
package android.os;

public final class BinderAllocationTrackerDumpRunnable implements Runnable {
    public final BinderAllocationTracker.LogPrinterWriter writer;
    public final ParcelFileDescriptor descriptor;

    public BinderAllocationTrackerDumpRunnable(BinderAllocationTracker.LogPrinterWriter logPrinterWriter, ParcelFileDescriptor parcelFileDescriptor) {
        this.writer = logPrinterWriter;
        this.descriptor = parcelFileDescriptor;
    }

    @Override
    public final void run() {
        BinderAllocationTracker._lambda$dump$0(this.writer, this.descriptor);
    }
}
