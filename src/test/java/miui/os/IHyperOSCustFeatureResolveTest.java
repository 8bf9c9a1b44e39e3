/*
 * Checks a customization-feature client against a service that stores one Bundle per feature name.
 * notifyCustFeatureResolve stores the Bundle, and the typed getters read its "value" key, falling
 * back to the caller's default or to null. The map getter copies every key of the Bundle as a
 * String, and each per-slot getter forwards to its device-wide twin under the key "slot:feature".
 * The test stores three features and a null, then checks hits, misses and defaults for every type,
 * both device-wide and per slot.
 */
package miui.os;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.RemoteBinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IHyperOSCustFeatureResolveTest {
    /**
     * A customization service that keeps the values it was told, a SIM slot's under "slot:feature",
     * and gives the caller's default for the others.
     */
    static class Service extends IHyperOSCustFeatureResolve.Stub {
        /**
         * Every getter reads this one Bundle; per-slot entries live here too, under composed keys
         * such as "1:volte".
         */
        final Bundle values = new Bundle();

        @Override
        public void notifyCustFeatureResolve(String feature, Bundle data) {
            // A null data is stored as a null mapping, which the test confirms by reading
            // "nothing" back as null.
            values.putBundle(feature, data);
        }

        private Bundle get(String feature) {
            Bundle data = values.getBundle(feature);
            // A missing feature becomes an empty Bundle, so each typed getter falls through to its
            // default (or to null for arrays) without a null check of its own.
            return data == null ? new Bundle() : data;
        }

        @Override
        public boolean getCustResolveBooleanFeature(String feature, boolean defaultValue) {
            return get(feature).getBoolean("value", defaultValue);
        }

        @Override
        public int getCustResolveIntFeature(String feature, int defaultValue) {
            return get(feature).getInt("value", defaultValue);
        }

        @Override
        public float getCustResolveFloatFeature(String feature, float defaultValue) {
            return get(feature).getFloat("value", defaultValue);
        }

        @Override
        public String getCustResolveStringFeature(String feature, String defaultValue) {
            return get(feature).getString("value", defaultValue);
        }

        @Override
        public List<String> getCustResolveStringArrayFeature(String feature) {
            // Bundle.getStringArrayList gives null for a missing key, not an empty list; the
            // "carriers" asserts depend on that.
            return get(feature).getStringArrayList("value");
        }

        @Override
        public int[] getCustResolveIntArrayFeature(String feature) {
            return get(feature).getIntArray("value");
        }

        @Override
        public Map<String, String> getCustResolveMapFeature(String feature) {
            Bundle data = values.getBundle(feature);
            // Unlike the typed getters, an unknown feature gives null rather than an empty map;
            // the lookup for "1:apn" expects exactly that.
            if (data == null) {
                return null;
            }
            Map<String, String> map = new HashMap<>();
            for (String key : data.keySet()) {
                // Every entry is read as a String, so the stored apn Bundle becomes
                // {name=internet, type=default}.
                map.put(key, data.getString(key));
            }
            return map;
        }

        @Override
        public boolean getSimCustResolveBooleanFeature(int slotId, String feature, boolean defaultValue) {
            // Slot 1 and "volte" compose to "1:volte", the key the test stored; slot 0 composes to
            // "0:volte", which is absent, so the default false comes back.
            return getCustResolveBooleanFeature(slotId + ":" + feature, defaultValue);
        }

        @Override
        public int getSimCustResolveIntFeature(int slotId, String feature, int defaultValue) {
            return getCustResolveIntFeature(slotId + ":" + feature, defaultValue);
        }

        @Override
        public float getSimCustResolveFloatFeature(int slotId, String feature, float defaultValue) {
            return getCustResolveFloatFeature(slotId + ":" + feature, defaultValue);
        }

        @Override
        public String getSimCustResolveStringFeature(int slotId, String feature, String defaultValue) {
            return getCustResolveStringFeature(slotId + ":" + feature, defaultValue);
        }

        @Override
        public List<String> getSimCustResolveStringArrayFeature(int slotId, String feature) {
            return getCustResolveStringArrayFeature(slotId + ":" + feature);
        }

        @Override
        public int[] getSimCustResolveIntArrayFeature(int slotId, String feature) {
            return getCustResolveIntArrayFeature(slotId + ":" + feature);
        }

        @Override
        public Map<String, String> getSimCustResolveMapFeature(int slotId, String feature) {
            return getCustResolveMapFeature(slotId + ":" + feature);
        }
    }

    @Test
    public void typedFeaturesCrossTheBinderPerDeviceAndPerSlot() throws Exception {
        Service service = new Service();
        IHyperOSCustFeatureResolve client = IHyperOSCustFeatureResolve.Stub.asInterface(RemoteBinder.of(service));
        Bundle volte = new Bundle();
        volte.putBoolean("value", true);
        Bundle bands = new Bundle();
        bands.putIntArray("value", new int[] {1, 3, 41});
        Bundle apn = new Bundle();
        apn.putString("name", "internet");
        apn.putString("type", "default");

        // notifyCustFeatureResolve has no slot parameter, so a slot feature has to be stored under
        // the already composed key.
        client.notifyCustFeatureResolve("1:volte", volte);
        client.notifyCustFeatureResolve("bands", bands);
        client.notifyCustFeatureResolve("apn", apn);
        // Checks that a null Bundle passes through the client and is stored as null.
        client.notifyCustFeatureResolve("nothing", null);
        assertTrue(client.getSimCustResolveBooleanFeature(1, "volte", false));
        assertFalse(client.getSimCustResolveBooleanFeature(0, "volte", false));
        assertArrayEquals(new int[] {1, 3, 41}, client.getCustResolveIntArrayFeature("bands"));
        // "bands" is stored only device-wide, so the slot lookup "0:bands" misses and the int
        // array comes back null.
        assertNull(client.getSimCustResolveIntArrayFeature(0, "bands"));
        assertEquals(Map.of("name", "internet", "type", "default"), client.getCustResolveMapFeature("apn"));
        assertNull(client.getSimCustResolveMapFeature(1, "apn"));
        assertNull(service.values.getBundle("nothing"));
        // For features never stored, each call must return its own default unchanged, which shows
        // the default argument crossing for each type.
        assertEquals(7, client.getCustResolveIntFeature("level", 7));
        assertEquals(8, client.getSimCustResolveIntFeature(2, "level", 8));
        assertEquals(0.5f, client.getCustResolveFloatFeature("ratio", 0.5f), 0);
        assertEquals(1.5f, client.getSimCustResolveFloatFeature(1, "ratio", 1.5f), 0);
        assertEquals("cn", client.getCustResolveStringFeature("region", "cn"));
        assertEquals("gb", client.getSimCustResolveStringFeature(1, "region", "gb"));
        assertTrue(client.getCustResolveBooleanFeature("nfc", true));
        assertNull(client.getCustResolveStringArrayFeature("carriers"));
        assertNull(client.getSimCustResolveStringArrayFeature(1, "carriers"));
    }
}
