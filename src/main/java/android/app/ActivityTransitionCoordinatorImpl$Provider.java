/*
 * Supplies ActivityTransitionCoordinatorImpl to MiuiStubRegistry as one shared instance held in
 * the nested SINGLETON class.
 */
package android.app;

import com.miui.base.MiuiStubRegistry;

public final class ActivityTransitionCoordinatorImpl$Provider
        implements MiuiStubRegistry.ImplProvider<ActivityTransitionCoordinatorImpl> {
    @Override
    public ActivityTransitionCoordinatorImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public ActivityTransitionCoordinatorImpl provideNewInstance() {
        // Only the singleton is allowed; requesting a new instance always throws RuntimeException.
        throw new RuntimeException("Impl class android.app.ActivityTransitionCoordinatorImpl is marked as singleton");
    }

    public static final class SINGLETON {
        public static final ActivityTransitionCoordinatorImpl INSTANCE = new ActivityTransitionCoordinatorImpl();
    }
}
