/*
 * Checks that PermissionUsageInfo sums usage counts per op and mode. It also checks that the
 * counts, the timestamp, equals and hashCode survive a parcel.
 */
package miui.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.ParcelRoundTrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionUsageInfoTest {
    @Test
    public void usageCountsPerOpAndModeCrossAParcel() {
        PermissionUsageInfo info = new PermissionUsageInfo("com.example.app", 10077);
        assertFalse(info.isCurMin());
        // Two mode-0 calls on op 4 add up, 2 + 1 = 3 in the allow count, while mode 1 puts 5 in
        // the ignore count.
        info.addUsage(4, 0, 2);
        info.addUsage(4, 0, 1);
        info.addUsage(4, 1, 5);
        assertTrue(info.isCurMin());

        PermissionUsageInfo read = ParcelRoundTrip.of(info, PermissionUsageInfo.CREATOR);
        assertEquals(3, read.getOpAllowCount().get(4));
        assertEquals(5, read.getOpIgnoreCount().get(4));
        assertEquals(info.getTimeStamp(), read.getTimeStamp());
        assertEquals(info, read);
        assertEquals(info.hashCode(), read.hashCode());
    }
}
