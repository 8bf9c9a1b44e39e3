/*
 * Supplies the one shared ResMonitorImpl to the stub registry; the nested holder class creates it
 * on first access, and asking for a new instance throws.
 */
package miui.stability;

import com.miui.base.MiuiStubRegistry;

public final class ResMonitorImpl$Provider implements MiuiStubRegistry.ImplProvider<ResMonitorImpl> {
    @Override
    public ResMonitorImpl provideNewInstance() {
        throw new RuntimeException("Impl class " + ResMonitorImpl.class.getName() + " is marked as singleton");
    }

    @Override
    public ResMonitorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final ResMonitorImpl INSTANCE = new ResMonitorImpl();
    }
}
