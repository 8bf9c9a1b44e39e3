package com.android.ozoaudio.lib;

import static org.junit.Assert.assertThrows;

import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OzoAudioTest {
    /** A recording app asks for the effects; without the vendor audio HAL the call fails as remote. */
    @Test
    public void withoutTheVendorHalNoSessionIsCreated() {
        OzoAudio.EventListener listener = new OzoAudio.EventListener() {};

        assertThrows(RemoteException.class, () -> OzoAudio.create(listener));
        assertThrows(RemoteException.class, () -> OzoAudio.create(listener, new OzoAudio.TuneListener() {}));
        assertThrows(RemoteException.class, OzoAudio::getFeaturePermissions);
    }
}
