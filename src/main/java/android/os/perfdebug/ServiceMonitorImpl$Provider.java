/*
 * Gives MiuiStubRegistry a ServiceMonitorImpl, either a new one on each call or one shared
 * instance that the nested holder creates when it is first read.
 */
package android.os.perfdebug;

import com.miui.base.MiuiStubRegistry;

public final class ServiceMonitorImpl$Provider implements MiuiStubRegistry.ImplProvider<ServiceMonitorImpl> {

    @Override
    public ServiceMonitorImpl provideNewInstance() {
        return new ServiceMonitorImpl();
    }

    @Override
    public ServiceMonitorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final ServiceMonitorImpl INSTANCE = new ServiceMonitorImpl();
    }
}
