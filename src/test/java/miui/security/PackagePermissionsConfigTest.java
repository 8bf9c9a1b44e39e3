/*
 * Checks that PackagePermissionsConfig's three maps keep their entries and value types through a
 * parcel. Each map is filled through its getter, so the test depends on the getters returning the
 * config's own maps. Each map gets a different key or value type, so swapped maps or a lost Long
 * would fail the comparison.
 */
package miui.security;

import static org.junit.Assert.assertEquals;

import android.os.ParcelRoundTrip;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackagePermissionsConfigTest {
    @Test
    public void theThreeMapsCrossAParcelInTheirPlaces() {
        PackagePermissionsConfig config = new PackagePermissionsConfig();
        config.getPermissionsMap().put("android.permission.CAMERA", true);
        config.getAppOpsMap().put(26, 1);
        config.getPermissionFlags().put("android.permission.CAMERA", 4L);

        PackagePermissionsConfig read = ParcelRoundTrip.of(config, PackagePermissionsConfig.CREATOR);
        assertEquals(Map.of("android.permission.CAMERA", true), read.getPermissionsMap());
        assertEquals(Map.of(26, 1), read.getAppOpsMap());
        assertEquals(Map.of("android.permission.CAMERA", 4L), read.getPermissionFlags());
    }
}
