/*
 * Supplies the handwriting stub to the stub registry as a shared instance made on first use or a
 * new instance per call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class HandWritingStubImpl$Provider implements MiuiStubRegistry.ImplProvider<HandWritingStubImpl> {
    @Override
    public HandWritingStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public HandWritingStubImpl provideNewInstance() {
        return new HandWritingStubImpl();
    }

    public static final class SINGLETON {
        public static final HandWritingStubImpl INSTANCE = new HandWritingStubImpl();
    }
}
