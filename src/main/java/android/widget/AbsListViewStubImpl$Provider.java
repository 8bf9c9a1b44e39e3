/*
 * Supplies AbsListViewStubImpl instances to MiuiStubRegistry. provideSingleton returns one shared
 * instance, which the nested holder class builds on first access. provideNewInstance builds a
 * fresh instance on every call.
 */
package android.widget;

import com.miui.base.MiuiStubRegistry;

public final class AbsListViewStubImpl$Provider implements MiuiStubRegistry.ImplProvider<AbsListViewStubImpl> {
    public static final class SINGLETON {
        public static final AbsListViewStubImpl INSTANCE = new AbsListViewStubImpl();
    }

    @Override
    public AbsListViewStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public AbsListViewStubImpl provideNewInstance() {
        return new AbsListViewStubImpl();
    }
}
