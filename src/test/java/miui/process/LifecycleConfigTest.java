/*
 * Checks how LifecycleConfig.create picks type, timeouts and forced start from its argument. It
 * also checks that LifecycleConfig, PreloadProcessData and ProcessCpuState keep their fields
 * through ParcelRoundTrip.of. The cases cover a named type, an unrecognised type, forward and
 * reversed affinity ranges, a present and a null intent, and every CPU record field.
 */
package miui.process;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.ParcelRoundTrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LifecycleConfigTest {
    @Test
    public void timeoutsFollowTheTypeAndCrossAParcel() {
        LifecycleConfig speed = LifecycleConfig.create(LifecycleConfig.SPEED_TEST_MODE_TYPE);
        assertEquals(8000, speed.getStopTimeout());
        assertTrue(speed.forceStart());
        // Type 7 is expected back as DEFAULT_TYPE, with the preload stop timeout and no forced
        // start.
        LifecycleConfig other = LifecycleConfig.create(7);
        assertEquals(LifecycleConfig.DEFAULT_TYPE, other.getType());
        assertEquals(LifecycleConfig.STOP_PRELOAD_APP_TIMEOUT, other.getStopTimeout());
        assertEquals(LifecycleConfig.AI_TYPE, LifecycleConfig.create(LifecycleConfig.AI_TYPE).getType());
        assertFalse(other.forceStart());

        // The range 2 to 5 reads back as {2, 3, 4, 5}, so both ends are included.
        speed.setSchedAffinity(2, 5);
        LifecycleConfig read = ParcelRoundTrip.of(speed, LifecycleConfig.CREATOR);
        assertArrayEquals(new int[] {2, 3, 4, 5}, read.getSchedAffinity());
        // The test never sets the kill timeout, so 300000 comes from create and must survive the
        // parcel.
        assertEquals(300000, read.getKillTimeout());
        assertEquals(LifecycleConfig.SPEED_TEST_MODE_TYPE, read.getType());
        // A reversed range (5, 2) comes back as null after the round trip, not as an empty array.
        speed.setSchedAffinity(5, 2);
        assertNull(ParcelRoundTrip.of(speed, LifecycleConfig.CREATOR).getSchedAffinity());
    }

    @Test
    public void preloadAndCpuRecordsCrossAParcel() {
        PreloadProcessData data = ParcelRoundTrip.of(new PreloadProcessData("com.example.app", true,
                new Intent(Intent.ACTION_MAIN).setPackage("com.example.app")), PreloadProcessData.CREATOR);
        assertEquals("com.example.app", data.getPackageName());
        assertTrue(data.startActivity());
        assertEquals(Intent.ACTION_MAIN, data.getIntent().getAction());
        // A null intent must come back null rather than as an empty Intent.
        assertNull(ParcelRoundTrip.of(new PreloadProcessData("com.example.app", false, null), PreloadProcessData.CREATOR).getIntent());

        ProcessCpuState state = new ProcessCpuState();
        state.setPid(1234);
        state.setUid(10077);
        state.setProcessName("com.example.app:remote");
        state.setCpuUsage(12.5f);
        ProcessCpuState readState = ParcelRoundTrip.of(state, ProcessCpuState.CREATOR);
        assertEquals(1234, readState.getPid());
        assertEquals(10077, readState.getUid());
        assertEquals("com.example.app:remote", readState.getProcessName());
        // A delta of 0 works because 12.5 is exact as a float.
        assertEquals(12.5f, readState.getCpuUsage(), 0);
    }
}
