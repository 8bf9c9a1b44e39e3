/*
 * Stand-in for the device framework's hook interface (host code) through which stock code asks
 * the snapshot service to save, or drop, a process's memory snapshot.
 */
package android.memory;

public interface MiuiSnapshotStub {
    void startSnapshotBack();

    boolean startSnapshotBackonSpecialScene(long value);

    void dropSnapshotBack();
}
