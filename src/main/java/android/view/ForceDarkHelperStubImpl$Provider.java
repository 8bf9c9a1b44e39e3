/*
 * Gives the stub registry ForceDarkHelperStubImpl objects: a new one for each provideNewInstance
 * call, or one shared instance held by a nested holder class.
 */
package android.view;

import com.miui.base.MiuiStubRegistry.ImplProvider;

public final class ForceDarkHelperStubImpl$Provider implements ImplProvider<ForceDarkHelperStubImpl> {

    public static final class SINGLETON {
        public static final ForceDarkHelperStubImpl INSTANCE = new ForceDarkHelperStubImpl();
    }

    @Override
    public ForceDarkHelperStubImpl provideNewInstance() {
        return new ForceDarkHelperStubImpl();
    }

    @Override
    public ForceDarkHelperStubImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
