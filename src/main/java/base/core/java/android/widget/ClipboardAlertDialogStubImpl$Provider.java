/*
 * Hands ClipboardAlertDialogStubImpl objects to the MiuiStubRegistry, either one shared instance
 * or a new one per call, so callers choose whether the alert-dialog flag state is shared.
 */
package base.core.java.android.widget;

import com.miui.base.MiuiStubRegistry;

public final class ClipboardAlertDialogStubImpl$Provider
        implements MiuiStubRegistry.ImplProvider<ClipboardAlertDialogStubImpl> {

    /**
     * Holder class: Java initializes it, and so creates INSTANCE, only on first access to the
     * field.
     */
    public static final class SINGLETON {
        public static final ClipboardAlertDialogStubImpl INSTANCE = new ClipboardAlertDialogStubImpl();
    }

    @Override
    public ClipboardAlertDialogStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public ClipboardAlertDialogStubImpl provideNewInstance() {
        // Each call yields a separate object whose flag starts false and is independent of the
        // singleton's.
        return new ClipboardAlertDialogStubImpl();
    }

}
