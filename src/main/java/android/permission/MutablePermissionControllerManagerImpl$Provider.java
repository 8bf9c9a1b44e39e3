/*
 * Supplies MutablePermissionControllerManagerImpl objects to the stub registry. It returns either
 * one shared instance, built on first use through the nested holder class, or a fresh instance on
 * each call.
 */
package android.permission;

import com.miui.base.MiuiStubRegistry;

public final class MutablePermissionControllerManagerImpl$Provider implements MiuiStubRegistry.ImplProvider<MutablePermissionControllerManagerImpl> {

    public static final class SINGLETON {
        public static final MutablePermissionControllerManagerImpl INSTANCE = new MutablePermissionControllerManagerImpl();
    }

    public MutablePermissionControllerManagerImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public MutablePermissionControllerManagerImpl provideNewInstance() {
        return new MutablePermissionControllerManagerImpl();
    }
}
