/*
 * Supplies PreRenderScrollOptimizerImpl to MiuiStubRegistry in two ways: provideSingleton returns
 * one shared instance, created when the nested SINGLETON holder class is first used, and
 * provideNewInstance builds a fresh instance on each call.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class PreRenderScrollOptimizerImpl$Provider implements MiuiStubRegistry.ImplProvider<PreRenderScrollOptimizerImpl> {

    /** @hide */
    public static final class SINGLETON {
        public static final PreRenderScrollOptimizerImpl INSTANCE = new PreRenderScrollOptimizerImpl();
    }

    /** @hide */
    public PreRenderScrollOptimizerImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    /** @hide */
    public PreRenderScrollOptimizerImpl provideNewInstance() {
        return new PreRenderScrollOptimizerImpl();
    }
}
