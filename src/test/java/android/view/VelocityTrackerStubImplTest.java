/*
 * Asks MiuiStubRegistry for two hook interfaces and checks only the runtime type of each object it
 * returns; no method of either object is called.
 */
package android.view;

import static org.junit.Assert.assertTrue;

import android.util.FeatureFlagUtilsStub;
import android.util.FeatureFlagUtilsStubImpl;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VelocityTrackerStubImplTest {
    /** The VelocityTracker and FeatureFlagUtils hooks resolve to their plain implementations. */
    @Test
    public void hooksResolve() {
        // instanceof is false for null, so this also fails when nothing is registered for the
        // interface.
        assertTrue(MiuiStubRegistry.get(VelocityTrackerStub.class) instanceof VelocityTrackerStubImpl);
        assertTrue(MiuiStubRegistry.get(FeatureFlagUtilsStub.class) instanceof FeatureFlagUtilsStubImpl);
    }
}
