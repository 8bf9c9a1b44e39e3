package com.android.ozoaudio.lib;

import android.app.ActivityThread;
import android.media.AudioManager;
import android.os.RemoteException;

import com.android.ozoaudio.lib.OzoAudio.OzoAudioParams;

/**
 * A session of vendor capture effects in the device's audio HAL, the part that OzoAudio's and
 * MiwnsAudio's sessions share. It talks to the HAL through AudioManager's key-value parameters;
 * the HAL keeps the session under its key and the session's id ("vendor.ozoaudio.7"): the session
 * itself (ENABLED once prepared, DISABLED once released), its settings under ".<name>" and its
 * features under ".control.<feature>".
 */
public abstract class AudioHalSession {
    private final String mHalKey;
    private final String mSessionIdParamKey;
    protected final AudioManager mAudioManager;
    protected int mSessionId;

    protected AudioHalSession(AudioManager audioManager, String halKey, String sessionIdParamKey) {
        mAudioManager = audioManager;
        mHalKey = halKey;
        mSessionIdParamKey = sessionIdParamKey;
        mSessionId = audioManager.generateAudioSessionId();
    }

    protected static AudioManager audioManager() {
        return ActivityThread.currentApplication().getSystemService(AudioManager.class);
    }

    /**
     * The HAL's value for key, which the HAL always answers; without an answer there is no HAL,
     * and RemoteException.
     */
    protected static String require(AudioManager audioManager, String key) throws RemoteException {
        String value = get(audioManager, key);
        if (value == null) {
            throw new RemoteException(key + ": audio HAL not available");
        }
        return value;
    }

    /** The HAL's value for key, or null when it answers none. */
    protected static String get(AudioManager audioManager, String key) {
        String reply = audioManager.getParameters(key);
        return reply != null && reply.startsWith(key + "=") ? reply.substring(key.length() + 1) : null;
    }

    /** Hands key=value to the HAL; true when the HAL then holds that value. */
    protected boolean set(String key, Object value) {
        mAudioManager.setParameters(key + "=" + value);
        return String.valueOf(value).equals(get(mAudioManager, key));
    }

    protected String sessionKey() {
        return mHalKey + mSessionId;
    }

    protected String key(String param, String name) {
        return sessionKey() + "." + param + "." + name;
    }

    public int getSessionId() {
        return mSessionId;
    }

    public String getSessionIdMediaRecorderParameter() {
        return mSessionIdParamKey + "=" + mSessionId;
    }

    /** Puts the session's effects on the recording, as its MediaRecorder parameter does. */
    public void setEffect() {
        mAudioManager.setParameters(getSessionIdMediaRecorderParameter());
    }

    public void setInitParameters(String key, int value) {
        set(sessionKey() + "." + key, value);
    }

    public void setEffectChannelMask(long channels) {
        set(sessionKey() + ".channel-mask", channels);
    }

    public boolean prepare() throws RemoteException {
        return set(sessionKey(), OzoAudioParams.ENABLED);
    }

    public boolean release() {
        return set(sessionKey(), OzoAudioParams.DISABLED);
    }

    /** A feature of the session, switched on and off in the HAL under CONTROL_PARAM. */
    protected class Feature {
        private final String mName;

        protected Feature(String name) {
            mName = name;
        }

        public boolean enable() {
            return set(key(OzoAudioParams.CONTROL_PARAM, mName), OzoAudioParams.ENABLED);
        }

        public boolean disable() {
            return set(key(OzoAudioParams.CONTROL_PARAM, mName), OzoAudioParams.DISABLED);
        }
    }
}
