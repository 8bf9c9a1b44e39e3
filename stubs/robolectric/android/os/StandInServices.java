/*
 * Stand-in for the device's service manager where a client talks to a service by raw transactions
 * (host part, needs Robolectric's API): Robolectric's ShadowServiceManager answers a name with a
 * plain Binder of its own, which drops every transaction. add() declares the name and puts the
 * given stand-in binder behind it, so ServiceManager.isDeclared and getService find it.
 */
package android.os;

import java.util.Map;

import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

public final class StandInServices {
    private StandInServices() {
    }

    public static void add(String name, Binder service) {
        ShadowServiceManager.addBinderService(name, IInterface.class, () -> service);
        Map<String, ?> services = ReflectionHelpers.getStaticField(ShadowServiceManager.class, "binderServices");
        ReflectionHelpers.setField(services.get(name), "cachedBinder", service);
        ShadowServiceManager.setServiceDeclaredOrNot(name, true);
    }
}
