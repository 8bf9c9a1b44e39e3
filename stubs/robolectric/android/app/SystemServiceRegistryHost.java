/*
 * Stand-in for the device's SystemServiceRegistry at its start (host part, needs Robolectric's
 * API): on the device the registry registers the maker's services (SystemServiceRegistryStub and
 * the hooks it calls) while it initializes, before any context is made, and each context keeps a
 * cache with room for every registered service. Under Robolectric the application's context is
 * made first, so register() runs the registrations and hands out a context of the app made after
 * them, as every context is on the device. The registrations run while the registry's
 * sInitializing is set, as they do inside its static initialization on the device, so they may
 * register static services. Robolectric keeps the registry's maps between tests, so restore() puts
 * back those from before register().
 */
package android.app;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public final class SystemServiceRegistryHost {
    private static final String[] MAPS = {"SYSTEM_SERVICE_NAMES", "SYSTEM_SERVICE_FETCHERS", "SYSTEM_SERVICE_CLASS_NAMES"};
    private static List<Map<Object, Object>> sSaved;
    private static int sSavedCacheSize;

    private SystemServiceRegistryHost() {
    }

    public static Context register(Runnable registrations) {
        if (sSaved == null) {
            sSaved = new ArrayList<>();
            for (String name : MAPS) {
                sSaved.add(new HashMap<>(ReflectionHelpers.<Map<Object, Object>>getStaticField(SystemServiceRegistry.class, name)));
            }
            sSavedCacheSize = ReflectionHelpers.getStaticField(SystemServiceRegistry.class, "sServiceCacheSize");
        }
        ReflectionHelpers.setStaticField(SystemServiceRegistry.class, "sInitializing", true);
        try {
            registrations.run();
        } finally {
            ReflectionHelpers.setStaticField(SystemServiceRegistry.class, "sInitializing", false);
        }
        Context app = RuntimeEnvironment.getApplication();
        try {
            return app.createPackageContext(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void restore() {
        if (sSaved == null) {
            return;
        }
        for (int i = 0; i < MAPS.length; i++) {
            Map<Object, Object> map = ReflectionHelpers.getStaticField(SystemServiceRegistry.class, MAPS[i]);
            map.clear();
            map.putAll(sSaved.get(i));
        }
        ReflectionHelpers.setStaticField(SystemServiceRegistry.class, "sServiceCacheSize", sSavedCacheSize);
        sSaved = null;
    }
}
