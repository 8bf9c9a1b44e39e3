/*
 * Builds one JSON event describing the audio settings of a camera recording and sends it through
 * mMiuiXlog. The constructor keeps the AudioManager from the given context.
 * reportCameraRecordDailyUse first turns three integer codes into strings and stops at the first
 * unknown one. It then reads the karaoke state and the camera gain from audio parameter queries
 * and a system property. Finally it formats the JSON and sends it, catching any failure of the
 * send.
 */
package android.media;

import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;

public class MQSUtils {
    private static final String TAG = "AudioParaManger.MQSUtils";

    private AudioManager mAudioManager;
    private MiuiXlog mMiuiXlog = new MiuiXlog();

    private static final String AUDIO_CAMERA_GAIN_SUPPORT = "audio_camera_gain_support";
    private static final String AUDIO_CAMERA_LOOPBACK_SUPPORT = "audio_camera_loopback_support";
    private static final String AUDIO_CAMERA_GAIN = "audio_camera_gain";
    private static final String AUDIO_KARAOK_ENABLE = "vendor.audio.karaoke.enable";

    public MQSUtils(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    //get camera MIC gain
    private String getCameraGain() {
        // getParameters replies as "key=value", so the text after the first '=' is the gain, for
        // example "audio_camera_gain=12" gives "12". A reply without the key, such as an empty
        // string, is returned unchanged.
        String para = mAudioManager.getParameters(AUDIO_CAMERA_GAIN);
        String cameraGain = para;
        if(para.contains(AUDIO_CAMERA_GAIN)) {
            cameraGain = para.substring(para.indexOf("=") + 1);
            Log.d(TAG, "getCameraGain = " + cameraGain);
        }
        return cameraGain;
    }

    /**
     * Returns the string "true" only when loopback support is reported and the property reads
     * exactly "true". Any other property value, including an empty one, becomes "false", and so
     * does every case where support is not reported.
     */
    private String isAudioKaraokeOpen() {
        String audioKaraokeOpen = "false";

        if(isAudioKaraokeSupport()) {
            audioKaraokeOpen = SystemProperties.get(AUDIO_KARAOK_ENABLE);
            Log.d(TAG, "isAudioKaraokeOpen :" + audioKaraokeOpen);

            if("true".equals(audioKaraokeOpen)) {
                Log.d(TAG, "isAudioKaraokeOpen is open");

            } else {
                audioKaraokeOpen = "false";
            }
            Log.d(TAG, "isAudioKaraokeOpen is false");
        }
        return audioKaraokeOpen;
    }

    /**
     * Support requires the reply to equal "audio_camera_loopback_support=true" exactly. Any other
     * form, such as "=1" or added spaces, counts as unsupported.
     */
    private boolean isAudioKaraokeSupport() {
        String para = mAudioManager.getParameters(AUDIO_CAMERA_LOOPBACK_SUPPORT);
        boolean isAudioKaraokeSupport = false;

        if ((AUDIO_CAMERA_LOOPBACK_SUPPORT + "=true").equals(para)) {
            isAudioKaraokeSupport = true;
            Log.d(TAG, "isCameraLoopbackSupport:" + para);
        } else {
            isAudioKaraokeSupport = false;
            Log.d(TAG, "isAudioKaraokeSupport is not support");
        }
        return isAudioKaraokeSupport;
    }

    /**
     * Uses the same exact "key=true" match against the camera gain support query.
     */
    private boolean isCameraGainSupport() {
        boolean isCameraGainSupport = false;
        String para = mAudioManager.getParameters(AUDIO_CAMERA_GAIN_SUPPORT);

        if ((AUDIO_CAMERA_GAIN_SUPPORT + "=true").equals(para)) {
            isCameraGainSupport = true;
            Log.d(TAG, "isCameraGainSupport is support");
        } else {
            isCameraGainSupport = false;
            Log.d(TAG, "isCameraGainSupport is not support");
        }
        return isCameraGainSupport;
    }

    /**
     * All three codes are checked before any audio parameter is queried, so an unknown code
     * returns without a query and without sending. For example, vendor=1, wnd_ns=0 and recType=2
     * give vendor "forte", noise reduction "close" and 3D stereo "audio_zoom".
     */
    public void reportCameraRecordDailyUse(int vendor, int wnd_ns, int recType){
        String vendorMSG = null;
        String camIntelligentNoiseReductionMSG = null;
        String recording3DStereoMSG = null;
        String audioKaraokeMSG = null;
        String recordingGainMSG = null;
        Log.d(TAG,"reportCameraRecordDailyUse start");

        switch(vendor){
            case 1:vendorMSG = "forte";break;
            case 2:vendorMSG = "nokia";break;
            default:
                Log.d(TAG,"the vendor is " + vendor);
                return;
        }

        switch(wnd_ns){
            case 0:camIntelligentNoiseReductionMSG = "close";break;
            case 1:camIntelligentNoiseReductionMSG = "open";break;
            default:
                Log.d(TAG,"the wnd_ns is " + wnd_ns );
                return;
        }

        switch(recType){
            case 0:recording3DStereoMSG = "front_fixed_focus";break;
            case 1:recording3DStereoMSG = "standard";break;
            case 2:recording3DStereoMSG = "audio_zoom";break;
            case 3:recording3DStereoMSG = "3d_stereo";break;
            default:
                Log.d(TAG,"the recType is " + recType );
                return;
        }

        audioKaraokeMSG = isAudioKaraokeOpen();
        recordingGainMSG = getCameraGain();

         // The five %s slots are filled in this order: vendor, noise reduction, 3D stereo,
         // karaoke, gain. "dgt" and "audio_ext" always carry the literal string "null".
         String MSG = String.format(
                "{\"name\":\"camera_record\",\"audio_event\":{\"camera_record_vendor\":\"%s\"," +
                "\"cam_intelligent_noise_reduction\":\"%s\",\"cam_record_3d_stereo\":\"%s\"," +
                "\"cam_audio_karaoke\":\"%s\",\"camera_record_gain\":\"%s\"},\"dgt\":\"null\",\"audio_ext\":\"null\" }",
                vendorMSG, camIntelligentNoiseReductionMSG, recording3DStereoMSG, audioKaraokeMSG, recordingGainMSG);

        Log.d(TAG,"reportCameraRecordDailyUse:" + MSG );
        // Catching Throwable means any error from the sender, including a linkage error, is only
        // logged and never reaches the caller.
        try{
            mMiuiXlog.miuiXlogSend(MSG);
            }catch(Throwable e){
                Log.e(TAG,"can not use miuiXlogSend!!!");
            }
    }
}
