/*
 * Gives MiuiStubRegistry a ViewRootMonitorImpl, either a new one on each call or one shared
 * instance that the nested holder creates when it is first read.
 */
package android.os.perfdebug;

import com.miui.base.MiuiStubRegistry;

public final class ViewRootMonitorImpl$Provider implements MiuiStubRegistry.ImplProvider<ViewRootMonitorImpl> {

    @Override
    public ViewRootMonitorImpl provideNewInstance() {
        return new ViewRootMonitorImpl();
    }

    @Override
    public ViewRootMonitorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final ViewRootMonitorImpl INSTANCE = new ViewRootMonitorImpl();
    }
}
