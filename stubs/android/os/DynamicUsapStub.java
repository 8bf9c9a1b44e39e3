/*
 * Stand-in for the device framework's hook class (host code) that tunes the zygote's pool of
 * unspecialized app processes.
 */
package android.os;

public abstract class DynamicUsapStub {
    public abstract boolean isUsapOk();

    public abstract void setUsapCount(int usapCount);

    public abstract void setZygotesOfUsapPoolStatus(boolean enable);
}
