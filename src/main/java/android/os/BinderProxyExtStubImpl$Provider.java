/*
 * Supplies BinderProxyExtStubImpl objects to the stub registry: a fresh one for each
 * provideNewInstance call, or one shared instance created on first provideSingleton through the
 * nested holder class.
 */
package android.os;

import com.miui.base.MiuiStubRegistry;

public final class BinderProxyExtStubImpl$Provider implements MiuiStubRegistry.ImplProvider<BinderProxyExtStubImpl> {
    @Override
    public BinderProxyExtStubImpl provideNewInstance() {
        return new BinderProxyExtStubImpl();
    }

    public static final class SINGLETON {
        public static final BinderProxyExtStubImpl INSTANCE = new BinderProxyExtStubImpl();
    }

    @Override
    public BinderProxyExtStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
