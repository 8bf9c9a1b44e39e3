package android.os;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class DynamicUsapTest {
    /**
     * Zygote code asks the hook whether dynamic USAP is on (off without the pool properties); apps
     * leave the pool alone, and in system_server the pool is driven through members that only the
     * device's ZygoteProcess has.
     */
    @Test
    public void onlySystemServerDrivesThePool() {
        DynamicUsap usap = DynamicUsap.getInstance();
        assertSame(MiuiStubRegistry.get(DynamicUsapStub.class), usap);
        assertFalse(usap.isUsapOk());
        usap.setUsapCount(3);
        usap.setZygotesOfUsapPoolStatus(true);

        ShadowProcess.setProcessName("system_server");
        assertThrows(LinkageError.class, () -> usap.setUsapCount(3));
    }
}
