/*
 * Supplies the keyboard-type recording stub to the stub registry, either as one shared instance
 * created on first use through the nested holder class or as a fresh instance per call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class HandWritingAllyKeyboardTypeStubImpl$Provider
        implements MiuiStubRegistry.ImplProvider<HandWritingAllyKeyboardTypeStubImpl> {
    @Override
    public HandWritingAllyKeyboardTypeStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public HandWritingAllyKeyboardTypeStubImpl provideNewInstance() {
        return new HandWritingAllyKeyboardTypeStubImpl();
    }

    public static final class SINGLETON {
        public static final HandWritingAllyKeyboardTypeStubImpl INSTANCE = new HandWritingAllyKeyboardTypeStubImpl();
    }
}
