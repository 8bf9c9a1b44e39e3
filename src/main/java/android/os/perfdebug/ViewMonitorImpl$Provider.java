/*
 * Gives MiuiStubRegistry a ViewMonitorImpl, either a new one on each call or one shared instance
 * that the nested holder creates when it is first read.
 */
package android.os.perfdebug;

import com.miui.base.MiuiStubRegistry;

public final class ViewMonitorImpl$Provider implements MiuiStubRegistry.ImplProvider<ViewMonitorImpl> {

    @Override
    public ViewMonitorImpl provideNewInstance() {
        return new ViewMonitorImpl();
    }

    @Override
    public ViewMonitorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final ViewMonitorImpl INSTANCE = new ViewMonitorImpl();
    }
}
