/*
 * Defines the client API for an audio processing session and the data it reports. Static factories
 * hand construction and the feature-permission query to OzoAudioImpl. An instance exposes prepare,
 * release, session settings and one enable/disable control per feature. Events come back through
 * EventListener and TuneListener, whose defaults only log. Nested classes carry event payloads,
 * permission flags, and the string keys and numeric values used as parameters.
 */
package com.android.ozoaudio.lib;

import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

public interface OzoAudio {

    /**
     * Interface fields are implicitly public, static and final, so TAG and SESSION_ID_PARAM_KEY
     * are constants shared by every implementation.
     */
    final String TAG = "OzoAudio";
    final String SESSION_ID_PARAM_KEY = "vendor.ozoaudio.session-id.value";

    int getSessionId();
    String getSessionIdMediaRecorderParameter();
    void setEffect();
    void setInitParameters(String key, int value);
    void setEffectChannelMask(long channels);
    /**
     * Both factories delegate to OzoAudioImpl and let its RemoteException reach the caller; this
     * overload passes only the EventListener.
     */
    static OzoAudio create(EventListener listener) throws RemoteException {
        return OzoAudioImpl.create(listener);
    }
    /**
     * Same as the one-listener factory, but it also hands OzoAudioImpl a TuneListener for the tune
     * data callbacks.
     */
    static OzoAudio create(EventListener listener, TuneListener tuneListener) throws RemoteException {
        return OzoAudioImpl.create(listener, tuneListener);
    }
    /**
     * prepare is the only instance method here declared to throw RemoteException; release and
     * setSessionId return a boolean instead.
     */
    boolean prepare() throws RemoteException;
    boolean release();
    boolean setSessionId(int id);
    boolean setMonoOutput();
    AudioNoiseReduction getNoiseReductionControl();
    AudioSourceTracking getASTControl();
    AGC getAGCControl();
    /**
     * Unlike the other control getters, the zoom control is requested for a channel count given as
     * an int.
     */
    AudioZoom getZoomControl(int channels);
    AudioWindscreen getWindscreenControl();
    AudioCustomProcessing getCustomProcessingControl();
    /**
     * Static, so feature permissions can be read through OzoAudioImpl before any session exists;
     * getPermissions returns them for an existing instance.
     */
    static Permissions getFeaturePermissions() throws RemoteException {
        return OzoAudioImpl.getFeaturePermissions();
    }
    Permissions getPermissions();
    /**
     * Takes a mask of type long, the same type as the RequestDataParams flags.
     */
    boolean requestProcessingData(long params);

    /**
     * The feature controls. Each switches its feature of the session on or off, as
     * MiwnsAudio.AudioWindscreen does.
     */
    interface AudioNoiseReduction {
        boolean enable();
        boolean disable();
    }

    interface AudioSourceTracking {
        boolean enable();
        boolean disable();
    }

    interface AGC {
        boolean enable();
        boolean disable();
    }

    interface AudioZoom {
        boolean enable();
        boolean disable();
    }

    interface AudioWindscreen {
        boolean enable();
        boolean disable();
    }

    interface AudioCustomProcessing {
        boolean enable();
        boolean disable();
    }

    /**
     * Both defaults log a warning and discard the byte array, so an implementer overrides only the
     * data it consumes.
     */
    interface TuneListener {
        default void onTuneAudioData(byte[] data) {
            Log.w("OzoAudio", "Using default implementation for TuneListener.onTuneData");
        }

        default void onTuneCtrlData(byte[] data) {
            Log.w("OzoAudio", "Using default implementation for TuneListener.onTuneCtrl");
        }
    }

    /**
     * Each callback has a default that logs a warning naming it and ignores its arguments, so a
     * listener can override just the events it needs, such as onWindLevel alone.
     */
    interface EventListener {

        default void onAudioZoom(AudioZoomData zoomData) {
            Log.w("OzoAudio", "Using default implementation for EventListener.onAudioZoom");
        }

        default void onWindLevel(int level) {
            Log.w("OzoAudio", "Using default implementation for EventListener.onWindLevel");
        }

        default void onAudioFraming(int arg0, int arg1, int arg2, int arg3) {
            Log.w("OzoAudio", "Using default implementation for EventListener.onAudioFraming");
        }

        default void onMicBlocking(int arg0, int arg1) {
            Log.w("OzoAudio", "Using default implementation for EventListener.onMicBlocking");
        }

        default void onAudioLevel(int arg0, int arg1) {
            Log.w("OzoAudio", "Using default implementation for EventListener.onAudioLevel");
        }

        default void onAudioFramingSectors(int arg0, int arg1, int arg2, int arg3, int arg4) {
            Log.w("OzoAudio", "Using default implementation for EventListener.onAudioFramingSectors");
        }

        default void onAudioSourceTracking(TrackerSource[] sources) {
            Log.w("OzoAudio", "Using default implementation for EventListener.onAudioSourceTracking");
        }
    }

    /**
     * Each flag is a distinct power of two, so flags combine without overlap: WIND | ZOOM is 1 +
     * 16 = 17, and all six together make 63.
     */
    public final static class RequestDataParams {
        private RequestDataParams() {}

        public static final long WIND = 1;
        public static final long LEVELS = 2;
        public static final long MICBLOCKING = 4;
        public static final long FRAMING = 8;
        public static final long ZOOM = 16;
        public static final long SOURCETRACKING = 32;
    }

    /**
     * Immutable zoom event payload; the constructor stores its ch argument in id, with gain,
     * azimuth and elevation kept as given.
     */
    class AudioZoomData {
        public final int id;
        public final double gain;
        public final double azimuth;
        public final double elevation;

        public AudioZoomData(int ch, double gain, double azimuth, double elevation) {
            this.id = ch;
            this.gain = gain;
            this.azimuth = azimuth;
            this.elevation = elevation;
        }
    }

    class TrackerSource {
        public final int trackerId;
        public final int visualId;
        public final double azimuth;
        public final double elevation;
        public final int dirConfidence;
        public final int audioStrength;
        public final int trackingStatus;
        public final ArrayList<ArrayList<Integer>> objectCategories;

        /**
         * Parameters map one to one onto fields, tracker_id to trackerId and visual_id to
         * visualId; the objectCategories list is stored by reference, so later changes to that
         * list stay visible through this object.
         */
        public TrackerSource(int tracker_id, int visual_id, double azimuth, double elevation, int dirConfidence, int audioStrength, int trackingStatus, ArrayList<ArrayList<Integer>> objectCategories) {
            this.trackerId = tracker_id;
            this.visualId = visual_id;
            this.azimuth = azimuth;
            this.elevation = elevation;
            this.dirConfidence = dirConfidence;
            this.audioStrength = audioStrength;
            this.trackingStatus = trackingStatus;
            this.objectCategories = objectCategories;
        }
    }

    /**
     * Holds an id with azimuth, elevation and a double confidence, all final and set once by the
     * constructor.
     */
    class VisualData {
        public final int id;
        public final double azimuth;
        public final double elevation;
        public final double confidence;

        public VisualData(int id, double azimuth, double elevation, double confidence) {
            this.id = id;
            this.azimuth = azimuth;
            this.elevation = elevation;
            this.confidence = confidence;
        }
    }

    /**
     * Feature permissions for OzoAudio
     *
     * This class contains feature permissions.
     */
    class Permissions {
        public final boolean zoom;              // AudioZoomControl
        public final boolean windscreen;        // WindScreeningControl
        public final boolean framing;           // AudioFraming
        public final boolean micblocking;       // MicBlockingDetection
        public final boolean ambientNoise;      // AudioNoiseReductionControl_Ambient
        public final boolean intelligentNoise;  // AudioNoiseReductionControl_Intelligent
        public final boolean aiIntelligentNoise;// NeuralNetworkNoiseReductionControl
        public final boolean customProcessing;  // CustomAudioProcessingControl
        public final boolean audioSourceTracking; // AudioSourceTracking
        public final boolean levelIndication;   // LevelIndication
        public final boolean tune;              // TuneMode

        /**
         * The constructor has no access modifier, so only code in com.android.ozoaudio.lib can
         * build a Permissions; other code only reads its eleven final flags, which are set in the
         * order the parameters list them.
         */
        Permissions(boolean zoom, boolean windscreen, boolean framing, boolean micblocking, boolean ambientNoise, boolean intelligentNoise, boolean aiIntelligentNoise, boolean customProcessing, boolean audioSourceTracking, boolean levelIndication, boolean tune) {
            this.zoom = zoom;
            this.windscreen = windscreen;
            this.framing = framing;
            this.micblocking = micblocking;
            this.ambientNoise = ambientNoise;
            this.intelligentNoise = intelligentNoise;
            this.aiIntelligentNoise = aiIntelligentNoise;
            this.customProcessing = customProcessing;
            this.audioSourceTracking = audioSourceTracking;
            this.levelIndication = levelIndication;
            this.tune = tune;
        }
    }

    /**
     * Nested classes of an interface are implicitly public and static; the private constructor
     * means OzoAudioParams only carries constants and is never instantiated.
     */
    final static class OzoAudioParams {
        private OzoAudioParams() {}

        // notification
        public static final String NOTIFICATION_PARAM = "notification";
        public static final String DUMMY = "-";
        /**
         * Some keys reuse one string: WINDSCREEN_NOTIFICATION and FEAT_WINDSCREEN are both wnr,
         * and ZOOM_NOTIFICATION and FEAT_ZOOM are both zoom, so a value alone does not tell a
         * control from a notification.
         */
        public static final String WINDSCREEN_NOTIFICATION = "wnr";
        public static final String MICBLOCKING_NOTIFICATION = "micblocking";
        public static final String FRAMING_NOTIFICATION = "audioframing";
        public static final String ZOOM_NOTIFICATION = "zoom";
        public static final String AUDIOLEVELS_NOTIFICATION = "audiolevels";
        public static final String AST_NOTIFICATION = "ast";
        public static final String ENABLED = "on";
        public static final String DISABLED = "off";

        // control
        public static final String CONTROL_PARAM = "control";
        public static final String FEAT_WINDSCREEN = "wnr";
        public static final String FEAT_NOISEREDUCTION = "ns";
        public static final String FEAT_NOISESUPPRESSIONGAIN = "ns-gain";
        /**
         * The gain levels rise from MIN_GAIN 1.0 to MAX_GAIN 5.0, with DEFAULT_GAIN 3.0 halfway
         * between LOW_GAIN 2.0 and HIGH_GAIN 4.0, and ZERO_GAIN 0.0 below the whole range.
         */
        public static final double MIN_GAIN = 1.0;
        public static final double LOW_GAIN = 2.0;
        public static final double HIGH_GAIN = 4.0;
        public static final double MAX_GAIN = 5.0;
        public static final double ZERO_GAIN = 0.0;       // No NoiseSuppression
        public static final double DEFAULT_GAIN = 3.0;    // Default Gain
        public static final String AST_AUTOMODE = "auto";
        public static final double DEFAULT_ELEVATION = 0.0;
        public static final double DEFAULT_AZIMUTH = 0.0;
        public static final String NS_INTELLIGENT = "smart";
        public static final String FEAT_ZOOM = "zoom";
        public static final String FEAT_CUSTOM = "custom";

        // visual sensors
        public static final String AST_RESET_SOURCES = "ast-reset-sources";
        /**
         * Every key from here down shares the ast- prefix; the groups under the comments are set
         * apart only by those comments, not by the strings.
         */
        public static final String AST_VISUAL_START = "ast-visual-start";
        public static final String AST_MODE = "ast-mode";
        public static final String AST_FOCUS_STOP = "ast-focus-stop";
        public static final String AST_VISUAL_UPDATE = "ast-visual-update";
        public static final String AST_FOCUS_START = "ast-focus-start";
        // source creation
        public static final String AST_CREATE_SOURCE = "ast-create-source";
        public static final String AST_CREATION_SENSITIVITY = "ast-creation-sensitivity";
        public static final String AST_REMOVAL_DELAY = "ast-removal-delay";
        public static final String AST_DEACTIVATION_DELAY = "ast-deactivation-delay";
        public static final String AST_SOURCE_STABILITY = "ast-source-stability";
        public static final String AST_MAX_SOURCES = "ast-max-sources";
        public static final String AST_DEVICE_ORIENTATION = "ast-device-orientation";
        // activity
        public static final String AST_NOISE_TOLERANCE = "ast-noise-tolerance";
        public static final String AST_REMOVE_SOURCE = "ast-remove-source";
        // audio source specific
        public static final String AST_FOCUS_AUTOGAIN = "ast-focus-autogain";
        // focus Zone
        public static final String AST_FOCUS_WIDTH= "ast-focus-width";
        public static final String AST_FOCUS_HEIGHT= "ast-focus-height";
    }
}
