package com.android.miwnsaudio.lib;

import android.os.RemoteException;

/**
 * Factory behind MiwnsAudio. The wind-noise reduction runs in the device's vendor audio HAL;
 * without a connection to it no session is created, so create fails with RemoteException.
 */
final class MiwnsAudioImpl {
    private MiwnsAudioImpl() {
    }

    static MiwnsAudio create() throws RemoteException {
        throw new RemoteException("miwnsaudio HAL not available");
    }
}
