/*
 * Declares the client API for an audio session with a windscreen control, a smaller set than
 * OzoAudio's. The static create gets an instance from MiwnsAudioImpl, and getWindscreenControl
 * returns an enable/disable switch. Nested classes only hold constants.
 */
package com.android.miwnsaudio.lib;

import android.os.RemoteException;

public interface MiwnsAudio {

    final String TAG = "MiwnsAudio";

    int getSessionId();
    String getSessionIdMediaRecorderParameter();
    void setEffect();
    void setInitParameters(String key, int value);
    void setEffectChannelMask(long channels);
    /**
     * Static factory that delegates to MiwnsAudioImpl; a RemoteException from it reaches the
     * caller.
     */
    static MiwnsAudio create() throws RemoteException {
        return MiwnsAudioImpl.create();
    }
    boolean prepare() throws RemoteException;
    boolean release();
    AudioWindscreen getWindscreenControl();

    interface AudioWindscreen {
        boolean enable();
        boolean disable();
    }

    public final static class RequestDataParams {
        private RequestDataParams() {}
        /**
         * WIND has the same value, 1, as OzoAudio.RequestDataParams.WIND.
         */
        public static final long WIND = 1;
    }

    /**
     * Descriptor of MiWnsAudio
     *
     * This class contains for default/custom control and notifications
     */
    public final static class MiwnsAudioParams {
        private MiwnsAudioParams() {}

        // notification
        public static final String NOTIFICATION_PARAM = "notification";
        public static final String DUMMY = "-";
        public static final String WINDSCREEN_NOTIFICATION = "wnr";
        public static final String ENABLED = "on";
        public static final String DISABLED = "off";

        // control
        public static final String CONTROL_PARAM = "control";
        /**
         * FEAT_WINDSCREEN and WINDSCREEN_NOTIFICATION share the string wnr.
         */
        public static final String FEAT_WINDSCREEN = "wnr";
    }
}
