/*
 * Supplies CompoundButtonImpl instances to MiuiStubRegistry. provideSingleton returns one shared
 * instance built by the nested holder class on first access, while provideNewInstance builds a new
 * one on each call.
 */
package android.widget;

import com.miui.base.MiuiStubRegistry;

public final class CompoundButtonImpl$Provider implements MiuiStubRegistry.ImplProvider<CompoundButtonImpl> {
    public static final class SINGLETON {
        public static final CompoundButtonImpl INSTANCE = new CompoundButtonImpl();
    }

    @Override
    public CompoundButtonImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public CompoundButtonImpl provideNewInstance() {
        return new CompoundButtonImpl();
    }
}
