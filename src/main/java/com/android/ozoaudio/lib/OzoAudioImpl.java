/*
 * Opens a capture-effect session on the vendor audio HAL and exposes its controls. create reads
 * the granted feature list through require, which throws RemoteException when the HAL gives no
 * answer, turns it into a Permissions object and then builds the session, whose id AudioHalSession
 * draws from AudioManager.generateAudioSessionId. Each get*Control call returns a new Feature
 * subclass that differs only by the name it switches under the session's control key.
 * requestProcessingData polls the HAL once for each requested notification, parses the JSON reply
 * in report and forwards it to the EventListener, or to the TuneListener for tune data.
 */
package com.android.ozoaudio.lib;

import android.media.AudioManager;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A session of the capture effects, which run in the device's vendor audio HAL, kept there under
 * "vendor.ozoaudio.<session id>" (see AudioHalSession). The HAL reports the features this device
 * may use under "vendor.ozoaudio.permissions" (the names in Permissions' comments, joined by ',');
 * a HAL that answers none is not there, so create and getFeaturePermissions fail with
 * RemoteException. It reports a session's data under ".notification.<name>", as a JSON array.
 */
final class OzoAudioImpl extends AudioHalSession implements OzoAudio {
    private static final String HAL_KEY = "vendor.ozoaudio.";
    /**
     * One fixed key for the whole device, "vendor.ozoaudio.permissions", not tied to any session
     * id.
     */
    private static final String PERMISSIONS_KEY = HAL_KEY + "permissions";
    private static final String FEAT_AGC = "agc";
    private static final String FEAT_AST = "ast";
    /**
     * The two tune notifications have no RequestDataParams bit; requestProcessingData asks for
     * both whenever a TuneListener is set.
     */
    private static final String TUNE_AUDIO_NOTIFICATION = "tune-audio";
    private static final String TUNE_CTRL_NOTIFICATION = "tune-ctrl";

    /** The RequestDataParams bits, each with the name of its data under NOTIFICATION_PARAM. */
    private static final long[] REQUESTS = {RequestDataParams.WIND, RequestDataParams.LEVELS,
            RequestDataParams.MICBLOCKING, RequestDataParams.FRAMING, RequestDataParams.ZOOM,
            RequestDataParams.SOURCETRACKING};
    /**
     * Index-matched with REQUESTS: NOTIFICATIONS[i] is the name polled for REQUESTS[i], so both
     * arrays must keep the same order and length.
     */
    private static final String[] NOTIFICATIONS = {OzoAudioParams.WINDSCREEN_NOTIFICATION,
            OzoAudioParams.AUDIOLEVELS_NOTIFICATION, OzoAudioParams.MICBLOCKING_NOTIFICATION,
            OzoAudioParams.FRAMING_NOTIFICATION, OzoAudioParams.ZOOM_NOTIFICATION,
            OzoAudioParams.AST_NOTIFICATION};

    /**
     * Receives every non-tune notification in report; a null listener given to create fails with
     * NullPointerException once the HAL reports such data.
     */
    private final EventListener mListener;
    /**
     * May be null; report only reaches it for the tune names, and those are polled only when it is
     * set.
     */
    private final TuneListener mTuneListener;
    private final Permissions mPermissions;

    private OzoAudioImpl(AudioManager audioManager, EventListener listener,
            TuneListener tuneListener, Permissions permissions) {
        // SESSION_ID_PARAM_KEY comes from the OzoAudio interface; the superclass also draws the
        // fresh session id here.
        super(audioManager, HAL_KEY, SESSION_ID_PARAM_KEY);
        mListener = listener;
        mTuneListener = tuneListener;
        mPermissions = permissions;
    }

    static OzoAudio create(OzoAudio.EventListener listener) throws RemoteException {
        // Without a TuneListener no tune data is ever polled.
        return create(listener, null);
    }

    static OzoAudio create(OzoAudio.EventListener listener, OzoAudio.TuneListener tuneListener)
            throws RemoteException {
        AudioManager audioManager = audioManager();
        // permissions(audioManager) is evaluated before the constructor runs, so a missing HAL
        // throws RemoteException and no session object is made.
        return new OzoAudioImpl(audioManager, listener, tuneListener, permissions(audioManager));
    }

    /**
     * Reads the granted features without opening a session; each call asks the HAL again.
     */
    static OzoAudio.Permissions getFeaturePermissions() throws RemoteException {
        return permissions(audioManager());
    }

    private static Permissions permissions(AudioManager audioManager) throws RemoteException {
        // Matches are exact and case-sensitive after splitting on ',' with no trimming: a reply
        // "a, TuneMode" yields " TuneMode", so TuneMode stays false; an empty reply yields all
        // false.
        List<String> granted = Arrays.asList(require(audioManager, PERMISSIONS_KEY).split(","));
        return new Permissions(granted.contains("AudioZoomControl"),
                granted.contains("WindScreeningControl"), granted.contains("AudioFraming"),
                granted.contains("MicBlockingDetection"),
                granted.contains("AudioNoiseReductionControl_Ambient"),
                granted.contains("AudioNoiseReductionControl_Intelligent"),
                granted.contains("NeuralNetworkNoiseReductionControl"),
                granted.contains("CustomAudioProcessingControl"),
                granted.contains("AudioSourceTracking"), granted.contains("LevelIndication"),
                granted.contains("TuneMode"));
    }

    @Override
    public boolean setSessionId(int id) {
        // Only moves this object to another id: nothing is sent to the HAL, and every key built
        // later (sessionKey, key) uses the new id; always returns true.
        mSessionId = id;
        return true;
    }

    @Override
    public boolean setMonoOutput() {
        // True only if reading "<session>.mono-output" back gives the string form of ENABLED.
        return set(sessionKey() + ".mono-output", OzoAudioParams.ENABLED);
    }

    @Override
    public AudioNoiseReduction getNoiseReductionControl() {
        return new AudioNoiseReductionImpl();
    }

    @Override
    public AudioSourceTracking getASTControl() {
        return new AudioSourceTrackingImpl();
    }

    @Override
    public AGC getAGCControl() {
        return new AGCImpl();
    }

    @Override
    public AudioZoom getZoomControl(int channels) {
        return new AudioZoomImpl(channels);
    }

    @Override
    public AudioWindscreen getWindscreenControl() {
        return new AudioWindscreenImpl();
    }

    @Override
    public AudioCustomProcessing getCustomProcessingControl() {
        return new AudioCustomProcessingImpl();
    }

    @Override
    public Permissions getPermissions() {
        // Fixed at create time; unlike getFeaturePermissions it does not see later changes in the
        // HAL.
        return mPermissions;
    }

    /**
     * Asks the HAL for the data of each requested bit (and the tune data, for a TuneListener) and
     * passes what it reports to the listeners. True when the HAL reported any.
     */
    @Override
    public boolean requestProcessingData(long params) {
        boolean reported = false;
        try {
            for (int i = 0; i < REQUESTS.length; i++) {
                // A bit set in params with no entry in REQUESTS is ignored; e.g. params = WIND |
                // ZOOM polls indexes 0 and 4 only.
                if ((params & REQUESTS[i]) != 0) {
                    // |= keeps the loop going after a name that reports nothing, so one silent
                    // name does not stop the others.
                    reported |= report(NOTIFICATIONS[i]);
                }
            }
            if (mTuneListener != null) {
                // The non-short-circuit | polls both tune names even when the first already
                // reported data.
                reported |= report(TUNE_AUDIO_NOTIFICATION) | report(TUNE_CTRL_NOTIFICATION);
            }
        } catch (JSONException e) {
            // A malformed reply stops the loop; callbacks already made for earlier names stand,
            // yet the result is false.
            return false;
        }
        return reported;
    }

    /** Passes what the HAL reports under name to its callback; false when it reports nothing. */
    private boolean report(String name) throws JSONException {
        // For session 7 this asks "vendor.ozoaudio.7.<NOTIFICATION_PARAM>.<name>"; get gives null
        // when the reply does not start with that key plus '='.
        String value = get(mAudioManager, key(OzoAudioParams.NOTIFICATION_PARAM, name));
        if (value == null) {
            return false;
        }
        // Throws JSONException on text that is not a JSON array; the getInt and getDouble calls
        // below throw when an element is missing or not numeric.
        JSONArray data = new JSONArray(value);
        switch (name) {
            case OzoAudioParams.WINDSCREEN_NOTIFICATION:
                mListener.onWindLevel(data.getInt(0));
                break;
            case OzoAudioParams.AUDIOLEVELS_NOTIFICATION:
                mListener.onAudioLevel(data.getInt(0), data.getInt(1));
                break;
            case OzoAudioParams.MICBLOCKING_NOTIFICATION:
                mListener.onMicBlocking(data.getInt(0), data.getInt(1));
                break;
            case OzoAudioParams.FRAMING_NOTIFICATION:
                mListener.onAudioFraming(data.getInt(0), data.getInt(1), data.getInt(2), data.getInt(3));
                break;
            case OzoAudioParams.ZOOM_NOTIFICATION:
                // Zoom data is one int followed by three doubles, in array order.
                mListener.onAudioZoom(new AudioZoomData(data.getInt(0), data.getDouble(1),
                        data.getDouble(2), data.getDouble(3)));
                break;
            case OzoAudioParams.AST_NOTIFICATION:
                mListener.onAudioSourceTracking(sources(data));
                break;
            case TUNE_AUDIO_NOTIFICATION:
                mTuneListener.onTuneAudioData(bytes(data));
                break;
            // Only TUNE_CTRL_NOTIFICATION reaches here, since requestProcessingData passes no
            // other name.
            default:
                mTuneListener.onTuneCtrlData(bytes(data));
        }
        return true;
    }

    /**
     * Each source is [tracker id, visual id, azimuth, elevation, direction confidence, audio
     * strength, tracking status, [[object categories] ...]].
     */
    private static TrackerSource[] sources(JSONArray data) throws JSONException {
        // One TrackerSource per element of the outer array; an empty array gives a zero-length
        // result.
        TrackerSource[] sources = new TrackerSource[data.length()];
        for (int i = 0; i < sources.length; i++) {
            JSONArray source = data.getJSONArray(i);
            // Each inner group becomes its own list, keeping both the nesting and the order of the
            // ids.
            JSONArray groups = source.getJSONArray(7);
            ArrayList<ArrayList<Integer>> categories = new ArrayList<>();
            for (int j = 0; j < groups.length(); j++) {
                JSONArray group = groups.getJSONArray(j);
                ArrayList<Integer> ids = new ArrayList<>();
                for (int k = 0; k < group.length(); k++) {
                    ids.add(group.getInt(k));
                }
                categories.add(ids);
            }
            // Azimuth and elevation are read as doubles; every other scalar is an int.
            sources[i] = new TrackerSource(source.getInt(0), source.getInt(1), source.getDouble(2),
                    source.getDouble(3), source.getInt(4), source.getInt(5), source.getInt(6),
                    categories);
        }
        return sources;
    }

    private static byte[] bytes(JSONArray data) throws JSONException {
        byte[] bytes = new byte[data.length()];
        for (int i = 0; i < bytes.length; i++) {
            // The cast keeps only the low 8 bits: 255 becomes -1 and 256 becomes 0.
            bytes[i] = (byte) data.getInt(i);
        }
        return bytes;
    }

    /**
     * enable and disable come from Feature; for session 7 they set
     * "vendor.ozoaudio.7.<CONTROL_PARAM>.agc".
     */
    private final class AGCImpl extends Feature implements AGC {
        private AGCImpl() {
            super(FEAT_AGC);
        }
    }

    private final class AudioNoiseReductionImpl extends Feature implements AudioNoiseReduction {
        private AudioNoiseReductionImpl() {
            super(OzoAudioParams.FEAT_NOISEREDUCTION);
        }
    }

    private final class AudioSourceTrackingImpl extends Feature implements AudioSourceTracking {
        private AudioSourceTrackingImpl() {
            super(FEAT_AST);
        }
    }

    private final class AudioWindscreenImpl extends Feature implements AudioWindscreen {
        private AudioWindscreenImpl() {
            super(OzoAudioParams.FEAT_WINDSCREEN);
        }
    }

    /** Zoom for the given channels, under "zoom.<channels>". */
    private final class AudioZoomImpl extends Feature implements AudioZoom {
        private AudioZoomImpl(int channels) {
            // The channel count is appended after a dot, so 4 gives FEAT_ZOOM + ".4" and each
            // count has its own switch key.
            super(OzoAudioParams.FEAT_ZOOM + "." + channels);
        }
    }

    private final class AudioCustomProcessingImpl extends Feature implements AudioCustomProcessing {
        private AudioCustomProcessingImpl() {
            super(OzoAudioParams.FEAT_CUSTOM);
        }
    }
}
