/*
 * Supplies InputMethodManagerStubImpl instances to the stub registry: one shared instance or a
 * fresh one per call.
 */
package android.view.inputmethod;

import com.miui.base.MiuiStubRegistry;

public final class InputMethodManagerStubImpl$Provider implements MiuiStubRegistry.ImplProvider<InputMethodManagerStubImpl> {

    /**
     * Holder class, so INSTANCE is created on first access under the JVM's class-initialization
     * locking.
     */
    public static final class SINGLETON {
        public static final InputMethodManagerStubImpl INSTANCE = new InputMethodManagerStubImpl();
    }

    @Override
    public InputMethodManagerStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public InputMethodManagerStubImpl provideNewInstance() {
        return new InputMethodManagerStubImpl();
    }
}
