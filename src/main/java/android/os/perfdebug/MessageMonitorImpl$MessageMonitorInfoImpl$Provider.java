/*
 * Supplies MessageMonitorImpl.MessageMonitorInfoImpl objects to the stub registry:
 * provideSingleton returns one shared instance created when SINGLETON is first loaded, and
 * provideNewInstance creates another on each call.
 */
package android.os.perfdebug;

import com.miui.base.MiuiStubRegistry;

public final class MessageMonitorImpl$MessageMonitorInfoImpl$Provider implements MiuiStubRegistry.ImplProvider<MessageMonitorImpl.MessageMonitorInfoImpl> {


    public static final class SINGLETON {
        public static final MessageMonitorImpl.MessageMonitorInfoImpl INSTANCE = new MessageMonitorImpl.MessageMonitorInfoImpl();
    }

    public MessageMonitorImpl.MessageMonitorInfoImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public MessageMonitorImpl.MessageMonitorInfoImpl provideNewInstance() {
        return new MessageMonitorImpl.MessageMonitorInfoImpl();
    }
}
