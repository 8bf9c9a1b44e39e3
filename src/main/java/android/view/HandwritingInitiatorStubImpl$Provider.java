/*
 * Supplies the handwriting initiator stub to the stub registry, sharing one instance built on
 * first use by the holder class or building a new one per call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class HandwritingInitiatorStubImpl$Provider
        implements MiuiStubRegistry.ImplProvider<HandwritingInitiatorStubImpl> {
    @Override
    public HandwritingInitiatorStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public HandwritingInitiatorStubImpl provideNewInstance() {
        return new HandwritingInitiatorStubImpl();
    }

    public static final class SINGLETON {
        public static final HandwritingInitiatorStubImpl INSTANCE = new HandwritingInitiatorStubImpl();
    }
}
