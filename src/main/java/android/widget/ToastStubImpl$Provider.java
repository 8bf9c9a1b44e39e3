/*
 * Supplies ToastStubImpl objects to the stub registry: provideSingleton returns one shared
 * instance, and provideNewInstance builds a fresh one on each call.
 */
package android.widget;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class ToastStubImpl$Provider implements ImplProvider<ToastStubImpl> {
    public ToastStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public ToastStubImpl provideNewInstance() {
        return new ToastStubImpl();
    }

    public static final class SINGLETON {
        public static final ToastStubImpl INSTANCE = new ToastStubImpl();
    }
}
