package com.android.miwnsaudio.lib;

import static org.junit.Assert.assertThrows;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiwnsAudioTest {
    /** A recording app asks for wind-noise reduction; without the vendor audio HAL the call fails as remote. */
    @Test
    public void withoutTheVendorHalNoSessionIsCreated() {
        assertThrows(RemoteException.class, MiwnsAudio::create);
    }
}
