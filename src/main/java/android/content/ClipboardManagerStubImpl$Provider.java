/*
 * Supplies ClipboardManagerStubImpl objects to the stub registry. A caller gets either a new
 * object on each call or one shared instance, which is created when the nested holder class is
 * first initialized.
 */
package android.content;

import com.miui.base.MiuiStubRegistry;

public final class ClipboardManagerStubImpl$Provider implements MiuiStubRegistry.ImplProvider<ClipboardManagerStubImpl> {

    @Override
    public ClipboardManagerStubImpl provideNewInstance() {
        return new ClipboardManagerStubImpl();
    }

    @Override
    public ClipboardManagerStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final ClipboardManagerStubImpl INSTANCE = new ClipboardManagerStubImpl();
    }
}
