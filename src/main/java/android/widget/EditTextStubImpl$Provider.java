/*
 * Supplies EditTextStubImpl objects to the stub registry, either a new instance per call or one
 * shared instance created on first use by the nested holder class.
 */
package android.widget;

import com.miui.base.MiuiStubRegistry;

public final class EditTextStubImpl$Provider implements MiuiStubRegistry.ImplProvider<EditTextStubImpl> {

    @Override
    public EditTextStubImpl provideNewInstance() {
        return new EditTextStubImpl();
    }

    @Override
    public EditTextStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final EditTextStubImpl INSTANCE = new EditTextStubImpl();
    }
}
