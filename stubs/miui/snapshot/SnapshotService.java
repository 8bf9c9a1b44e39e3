/*
 * Stand-in for the device's memory-snapshot system service ("miui.snapshot"), which saves the
 * state of a process so that it can be brought back fast. It keeps whether a snapshot is saved
 * and the special scene it was saved for, and refuses a special scene while a snapshot is saved.
 * Tests register it under the service name.
 */
package miui.snapshot;

public class SnapshotService extends ISnapshotService.Stub {
    private boolean mSaved;
    private long mScene;

    public synchronized boolean isSaved() {
        return mSaved;
    }

    /** The special scene of the saved snapshot, 0 for a plain one. */
    public synchronized long getScene() {
        return mScene;
    }

    @Override
    public synchronized void startSnapshotBack() {
        mSaved = true;
        mScene = 0;
    }

    @Override
    public synchronized boolean startSnapshotBackonSpecialScene(long value) {
        if (mSaved) {
            return false;
        }
        mSaved = true;
        mScene = value;
        return true;
    }

    @Override
    public synchronized void dropSnapshotBack() {
        mSaved = false;
        mScene = 0;
    }
}
