/*
 * Stand-in for the device's snapshot service ("miui.snapshot", a system service): it keeps
 * whether the calling process's snapshot is saved; a special-scene request saves it too.
 */
package miui.snapshot;

public class SnapshotService extends ISnapshotService.Stub {
    private boolean mSaved;

    public synchronized boolean isSaved() {
        return mSaved;
    }

    @Override
    public synchronized void startSnapshotBack() {
        mSaved = true;
    }

    @Override
    public synchronized boolean startSnapshotBackonSpecialScene(long value) {
        mSaved = true;
        return true;
    }

    @Override
    public synchronized void dropSnapshotBack() {
        mSaved = false;
    }
}
