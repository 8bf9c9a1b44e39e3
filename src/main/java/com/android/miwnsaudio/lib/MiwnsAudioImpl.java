package com.android.miwnsaudio.lib;

import android.media.AudioManager;
import android.os.RemoteException;

import com.android.ozoaudio.lib.AudioHalSession;

/**
 * A session of the wind-noise reduction, which runs in the device's vendor audio HAL, kept there
 * under "vendor.miwnsaudio.<session id>" (see AudioHalSession). The HAL reports the features it
 * runs under "vendor.miwnsaudio.features"; a HAL that answers none is not there, so create fails
 * with RemoteException.
 */
final class MiwnsAudioImpl extends AudioHalSession implements MiwnsAudio {
    private static final String HAL_KEY = "vendor.miwnsaudio.";

    private MiwnsAudioImpl(AudioManager audioManager) {
        super(audioManager, HAL_KEY, HAL_KEY + "session-id.value");
    }

    static MiwnsAudio create() throws RemoteException {
        AudioManager audioManager = audioManager();
        require(audioManager, HAL_KEY + "features");
        return new MiwnsAudioImpl(audioManager);
    }

    @Override
    public AudioWindscreen getWindscreenControl() {
        return new AudioWindscreenImpl();
    }

    private final class AudioWindscreenImpl extends Feature implements AudioWindscreen {
        private AudioWindscreenImpl() {
            super(MiwnsAudioParams.FEAT_WINDSCREEN);
        }
    }
}
