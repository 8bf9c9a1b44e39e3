/*
 * Stand-in for the device's feature list file (host part): FeatureParser reads
 * etc/device_features/<device>.xml of the system partition once, and under Robolectric there is
 * none, so the list is empty. set() and setStringArray() put an entry into the list FeatureParser
 * read, as the device's file would hold it; clear() gives back the empty list. Classes that read a
 * feature into a static field at load need it set before their first use.
 */
package miui.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

public final class DeviceFeatures {
    private DeviceFeatures() {
    }

    public static void set(String name, boolean value) {
        map("sBooleanMap").put(name, value);
    }

    public static void setStringArray(String name, String... items) {
        map("sStrArrMap").put(name, new ArrayList<>(Arrays.asList(items)));
    }

    public static void clear() {
        map("sBooleanMap").clear();
        map("sStringMap").clear();
        map("sStrArrMap").clear();
    }

    private static Map<String, Object> map(String field) {
        return ReflectionHelpers.getStaticField(FeatureParser.class, field);
    }
}
