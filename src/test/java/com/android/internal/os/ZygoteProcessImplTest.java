package com.android.internal.os;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ZygoteProcessImplTest {
    /**
     * The 32-bit zygote's start is recorded in a system property and read back; fake 32-bit
     * support is the vendor's property, and zygote32 starts with the system, not lazily.
     */
    @Test
    public void zygote32StateLivesInProperties() {
        ZygoteProcessStub stub = MiuiStubRegistry.get(ZygoteProcessStub.class);

        assertFalse(stub.checkIsTriggeredMiZygote32Start());
        stub.triggerMiZygote32StartState(true);
        assertTrue(stub.checkIsTriggeredMiZygote32Start());
        stub.triggerMiZygote32StartState(false);
        assertFalse(stub.checkIsTriggeredMiZygote32Start());
        assertFalse(stub.checkUsingFake32Bit());
        ShadowSystemProperties.override("ro.vendor.mi_fake_32bit_support", "true");
        assertTrue(stub.checkUsingFake32Bit());
        assertFalse(stub.checkUsingZygote32LazyLoad());
    }
}
