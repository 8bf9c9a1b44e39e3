/*
 * Checks that the stub's vending perf-core hook adds exactly one BoostFramework lock, and only
 * when the process is the Play Store package and the vendor property reads "true". Each check
 * compares the held-lock list before and after a call.
 */
package android.util.apk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Process;
import android.os.SystemProperties;
import android.util.BoostFramework;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ApkSignatureVerifierStubImplTest {
    /** Play Store's install verification takes the vendor perf lock when the vendor enables it. */
    @Test
    public void playStoreTakesPerfLockWhenEnabled() {
        ApkSignatureVerifierStub stub = MiuiStubRegistry.get(ApkSignatureVerifierStub.class);
        // Counts from the locks already held, so the checks stay independent of any taken earlier.
        int held = BoostFramework.getHeldLocks().size();
        ShadowProcess.setProcessName("com.android.vending");
        // The property is not yet set, so the Play Store process alone adds nothing.
        stub.setVendingPerfCore();
        assertEquals(held, BoostFramework.getHeldLocks().size());

        SystemProperties.set("vendor.enable.vending_perfcore", "true");
        stub.setVendingPerfCore();
        assertEquals(held + 1, BoostFramework.getHeldLocks().size());
        // The new lock is the one at index held, and it carries this process's pid.
        assertArrayEquals(new int[] {6000, 0x5FC10000, Process.myPid()}, BoostFramework.getHeldLocks().get(held));

        ShadowProcess.setProcessName("com.android.chrome");
        // The property stays set, but another package adds no lock.
        stub.setVendingPerfCore();
        assertEquals(held + 1, BoostFramework.getHeldLocks().size());
    }
}
