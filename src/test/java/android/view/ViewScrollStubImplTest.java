/*
 * Sets the device friction factor, reruns the static initializers of the implementation and its
 * provider singleton so the new value is read, then checks the friction returned for two different
 * requests.
 */
package android.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.RobolectricInternals;

@RunWith(RobolectricTestRunner.class)
public class ViewScrollStubImplTest {
    /** The device's friction factor scales the first friction asked for, kept for the process. */
    @Test
    public void frictionScaledOnceByDeviceFactor() throws Exception {
        SystemProperties.set("persist.sys.view.ScrollFrictionFactor", "1.5");
        RobolectricInternals.performStaticInitialization(ViewScrollStubImpl.class);
        RobolectricInternals.performStaticInitialization(ViewScrollStubImpl$Provider.SINGLETON.class);
        ViewScrollStub stub = MiuiStubRegistry.get(ViewScrollStub.class);

        // The first request fixes the value: 0.015 × 1.5 = 0.0225.
        assertEquals(0.0225f, stub.scrollFrictionInit(0.015f), 1e-6f);
        // Scaling 0.03 would give 0.045, so getting 0.0225 back shows that the first result is
        // returned.
        assertEquals(0.0225f, stub.scrollFrictionInit(0.03f), 1e-6f);
    }
}
