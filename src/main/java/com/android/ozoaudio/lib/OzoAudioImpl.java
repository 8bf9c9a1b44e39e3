package com.android.ozoaudio.lib;

import android.os.RemoteException;

/**
 * Factory behind OzoAudio. The capture effects run in the device's vendor audio HAL; without a
 * connection to it no session is created and no permissions are read, so every call fails with
 * RemoteException.
 */
final class OzoAudioImpl {
    private OzoAudioImpl() {
    }

    static OzoAudio create(OzoAudio.EventListener listener) throws RemoteException {
        return create(listener, null);
    }

    static OzoAudio create(OzoAudio.EventListener listener, OzoAudio.TuneListener tuneListener)
            throws RemoteException {
        throw new RemoteException("ozoaudio HAL not available");
    }

    static OzoAudio.Permissions getFeaturePermissions() throws RemoteException {
        throw new RemoteException("ozoaudio HAL not available");
    }
}
