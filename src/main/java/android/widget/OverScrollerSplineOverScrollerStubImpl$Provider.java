/*
 * Supplies the stub registry with OverScrollerSplineOverScrollerStubImpl objects: a new object on
 * each provideNewInstance call, or one shared object that the nested holder class creates when it
 * is first used.
 */
package android.widget;

import com.miui.base.MiuiStubRegistry;

public final class OverScrollerSplineOverScrollerStubImpl$Provider implements MiuiStubRegistry.ImplProvider<OverScrollerSplineOverScrollerStubImpl> {


    public OverScrollerSplineOverScrollerStubImpl provideNewInstance() {
        return new OverScrollerSplineOverScrollerStubImpl();
    }


    public OverScrollerSplineOverScrollerStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public static final class SINGLETON {
        public static final OverScrollerSplineOverScrollerStubImpl INSTANCE = new OverScrollerSplineOverScrollerStubImpl();
    }
}
