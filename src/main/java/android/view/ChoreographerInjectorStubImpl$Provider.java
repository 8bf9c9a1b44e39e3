/*
 * Supplies ChoreographerInjectorStubImpl objects to the stub registry. A request for the shared
 * instance gets one object, created when the nested holder class is first used; every other
 * request gets a new object.
 */
package android.view;

import com.miui.base.MiuiStubRegistry;

public final class ChoreographerInjectorStubImpl$Provider implements MiuiStubRegistry.ImplProvider<ChoreographerInjectorStubImpl> {

    public static final class SINGLETON {
        public static final ChoreographerInjectorStubImpl INSTANCE = new ChoreographerInjectorStubImpl();
    }

    @Override
    public ChoreographerInjectorStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public ChoreographerInjectorStubImpl provideNewInstance() {
        return new ChoreographerInjectorStubImpl();
    }
}
