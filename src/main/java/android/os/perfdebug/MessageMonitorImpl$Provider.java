/*
 * Supplies MessageMonitorImpl objects to the stub registry: one shared instance created when
 * SINGLETON first loads, or a fresh one per provideNewInstance call.
 */
package android.os.perfdebug;

import com.miui.base.MiuiStubRegistry;

public final class MessageMonitorImpl$Provider implements MiuiStubRegistry.ImplProvider<MessageMonitorImpl> {


    public static final class SINGLETON {
        public static final MessageMonitorImpl INSTANCE = new MessageMonitorImpl();
    }

    public MessageMonitorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public MessageMonitorImpl provideNewInstance() {
        return new MessageMonitorImpl();
    }
}
