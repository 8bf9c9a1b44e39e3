/*
 * Supplies ApplicationCompatUtilsImpl objects to the stub registry, either a new instance for each
 * call or one shared instance from provideSingleton.
 */
package android.appcompat;

import com.miui.base.MiuiStubRegistry;

public final class ApplicationCompatUtilsImpl$Provider
        implements MiuiStubRegistry.ImplProvider<ApplicationCompatUtilsImpl> {

    @Override
    public ApplicationCompatUtilsImpl provideNewInstance() {
        return new ApplicationCompatUtilsImpl();
    }

    /**
     * Eager Singleton
     */
    public static final class SINGLETON {
        /**
         * Built when SINGLETON is first initialized; provideSingleton then always returns this
         * object.
         */
        public static final ApplicationCompatUtilsImpl INSTANCE = new ApplicationCompatUtilsImpl();
    }
    @Override
    public ApplicationCompatUtilsImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
