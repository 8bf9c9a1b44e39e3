/*
 * Exposes ActivityThreadDebugImpl to MiuiStubRegistry only as a singleton, held in the nested
 * SINGLETON class.
 */
package android.app;

import com.miui.base.MiuiStubRegistry;

public final class ActivityThreadDebugImpl$Provider implements MiuiStubRegistry.ImplProvider<ActivityThreadDebugImpl> {
    @Override
    public ActivityThreadDebugImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    @Override
    public ActivityThreadDebugImpl provideNewInstance() {
        // Callers must use provideSingleton; this path always throws RuntimeException.
        throw new RuntimeException("Impl class android.app.ActivityThreadDebugImpl is marked as singleton");
    }

    public static final class SINGLETON {
        public static final ActivityThreadDebugImpl INSTANCE = new ActivityThreadDebugImpl();
    }
}
