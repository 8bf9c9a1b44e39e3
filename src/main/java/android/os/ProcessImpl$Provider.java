/*
 * Supplies ProcessImpl to MiuiStubRegistry, either as one shared instance or as a new object on
 * each request.
 */
package android.os;

import com.miui.base.MiuiStubRegistry;

public final class ProcessImpl$Provider implements MiuiStubRegistry.ImplProvider<ProcessImpl> {

    /** @hide */
    public static final class SINGLETON {
        /**
         * Created once, when SINGLETON is first initialized on its first access.
         */
        public static final ProcessImpl INSTANCE = new ProcessImpl();
    }

    @Override
    public ProcessImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
    @Override
    public ProcessImpl provideNewInstance() {
        return new ProcessImpl();
    }
}
