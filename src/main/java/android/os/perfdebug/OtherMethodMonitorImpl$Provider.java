/*
 * Supplies OtherMethodMonitorImpl objects to the stub registry: one shared instance created when
 * SINGLETON first loads, or a fresh one per provideNewInstance call.
 */
package android.os.perfdebug;

import com.miui.base.MiuiStubRegistry;

public final class OtherMethodMonitorImpl$Provider implements MiuiStubRegistry.ImplProvider<OtherMethodMonitorImpl> {


    public static final class SINGLETON {
        public static final OtherMethodMonitorImpl INSTANCE = new OtherMethodMonitorImpl();
    }

    public OtherMethodMonitorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public OtherMethodMonitorImpl provideNewInstance() {
        return new OtherMethodMonitorImpl();
    }
}
