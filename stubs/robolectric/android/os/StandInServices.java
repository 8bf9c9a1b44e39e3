/*
 * Stand-in for the device's service manager where a client talks to a service by raw transactions
 * (host part, needs Robolectric's API): Robolectric's ShadowServiceManager answers a name with a
 * plain Binder of its own, which drops every transaction. add() declares the name and puts the
 * given stand-in binder behind it, so ServiceManager.isDeclared and getService find it.
 * Robolectric's reset between tests keeps what stands behind a name, so restore() puts back what
 * stood there before add().
 */
package android.os;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

public final class StandInServices {
    private static final Map<String, Object> sReplaced = new HashMap<>();

    private StandInServices() {
    }

    public static void add(String name, Binder service) {
        Map<String, Object> services = ReflectionHelpers.getStaticField(ShadowServiceManager.class, "binderServices");
        if (!sReplaced.containsKey(name)) {
            sReplaced.put(name, services.get(name));
        }
        ShadowServiceManager.addBinderService(name, IInterface.class, () -> service);
        ReflectionHelpers.setField(services.get(name), "cachedBinder", service);
        ShadowServiceManager.setServiceDeclaredOrNot(name, true);
    }

    public static void restore() {
        Map<String, Object> services = ReflectionHelpers.getStaticField(ShadowServiceManager.class, "binderServices");
        for (Map.Entry<String, Object> replaced : sReplaced.entrySet()) {
            if (replaced.getValue() == null) {
                services.remove(replaced.getKey());
            } else {
                services.put(replaced.getKey(), replaced.getValue());
            }
        }
        sReplaced.clear();
    }
}
