/*
 * Gives the stub registry the controller: provideSingleton returns one shared instance, created on
 * first use by its holder class, and provideNewInstance builds a fresh one on each call.
 */
package android.app;

import com.miui.base.MiuiStubRegistry;

public final class AppDexPreLoadController$Provider implements MiuiStubRegistry.ImplProvider<AppDexPreLoadController> {

    public static final class SINGLETON {
        public static final AppDexPreLoadController INSTANCE = new AppDexPreLoadController();
    }

    @Override
    public AppDexPreLoadController provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public AppDexPreLoadController provideNewInstance() {
        return new AppDexPreLoadController();
    }
}
