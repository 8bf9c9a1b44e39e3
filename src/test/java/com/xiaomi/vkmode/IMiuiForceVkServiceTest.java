/*
 * Checks that the int an IMiuiForceVkService implementation returns reaches the caller through the
 * proxy that Stub.asInterface builds over RemoteBinder.of.
 */
package com.xiaomi.vkmode;

import static org.junit.Assert.assertEquals;

import android.os.RemoteBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMiuiForceVkServiceTest {
    /** The force-Vk service's answer crosses a parcel. */
    @Test
    public void answerCrossesAParcel() throws Exception {
        IMiuiForceVkService service = IMiuiForceVkService.Stub.asInterface(RemoteBinder.of(new IMiuiForceVkService.Stub() {
            @Override
            public int shouldUseVk() {
                // A nonzero value shows that the answer comes from the implementation and not from
                // a default.
                return 2;
            }
        }));

        assertEquals(2, service.shouldUseVk());
    }
}
