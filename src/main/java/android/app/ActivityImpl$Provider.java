/*
 * Provides ActivityImpl objects to MiuiStubRegistry: the nested holder's shared instance, or a new
 * one on each provideNewInstance call.
 */
package android.app;

import com.miui.base.MiuiStubRegistry;

public final class ActivityImpl$Provider implements MiuiStubRegistry.ImplProvider<ActivityImpl> {
    @Override
    public ActivityImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public ActivityImpl provideNewInstance() {
        return new ActivityImpl();
    }

    public static final class SINGLETON {
        public static final ActivityImpl INSTANCE = new ActivityImpl();
    }
}
