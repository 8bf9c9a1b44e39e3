/*
 * Supplies ResourceBudgetManagerImpl objects to the stub registry: a new instance for each
 * provideNewInstance call, or one shared instance from provideSingleton.
 */
package android.app.ssru;

import com.miui.base.MiuiStubRegistry;

public final class ResourceBudgetManagerImpl$Provider
        implements MiuiStubRegistry.ImplProvider<ResourceBudgetManagerImpl> {

    @Override
    public ResourceBudgetManagerImpl provideNewInstance() {
        return new ResourceBudgetManagerImpl();
    }

    /**
     * Eager Singleton
     */
    public static final class SINGLETON {
        /**
         * Built when SINGLETON is first initialized, so every provideSingleton call returns this
         * same object.
         */
        public static final ResourceBudgetManagerImpl INSTANCE = new ResourceBudgetManagerImpl();
    }
    @Override
    public ResourceBudgetManagerImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }
}
