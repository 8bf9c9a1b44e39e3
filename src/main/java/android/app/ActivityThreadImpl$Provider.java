/*
 * Gives MiuiStubRegistry ActivityThreadImpl objects: the holder's shared instance from
 * provideSingleton, or a new one from provideNewInstance.
 */
package android.app;

import com.miui.base.MiuiStubRegistry;

public final class ActivityThreadImpl$Provider implements MiuiStubRegistry.ImplProvider<ActivityThreadImpl> {
    @Override
    public ActivityThreadImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public ActivityThreadImpl provideNewInstance() {
        return new ActivityThreadImpl();
    }

    public static final class SINGLETON {
        public static final ActivityThreadImpl INSTANCE = new ActivityThreadImpl();
    }
}
