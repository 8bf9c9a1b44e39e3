/*
 * Lazily builds an instance through the subclass's createInstance and holds it softly, so once the
 * garbage collector clears it, the next get() builds a new one.
 */
package miui.util;

import java.lang.ref.SoftReference;

public abstract class SoftReferenceSingletonUtil<T> {
    private SoftReference<T> mInstance = null;

    protected abstract T createInstance();

    public final T get() {
        T instance = null;
        synchronized (this) {
            if (this.mInstance != null) {
                instance = this.mInstance.get();
            }
            if (instance == null) {
                instance = createInstance();
                this.mInstance = new SoftReference<>(instance);
            }
        }
        return instance;
    }
}
