/*
 * Supplies AbsSeekBarImpl instances to MiuiStubRegistry. One shared instance is built lazily by
 * the holder class, and provideNewInstance builds a fresh instance on each call.
 */
package android.widget;

import com.miui.base.MiuiStubRegistry;

public final class AbsSeekBarImpl$Provider implements MiuiStubRegistry.ImplProvider<AbsSeekBarImpl> {
    public static final class SINGLETON {
        public static final AbsSeekBarImpl INSTANCE = new AbsSeekBarImpl();
    }

    @Override
    public AbsSeekBarImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public AbsSeekBarImpl provideNewInstance() {
        return new AbsSeekBarImpl();
    }
}
