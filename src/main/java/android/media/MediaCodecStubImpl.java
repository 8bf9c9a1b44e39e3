/*
 * Per-codec helper that tags video codecs with the foreground activity name or a floating-window
 * scene, and turns render events from native code into permission-guarded broadcasts. init must
 * run first: it decides whether the codec is video and records the activity name and the
 * floating-window state. configure appends one extra key/value slot based on that state, and
 * configureCompleted arms a recheck when the applied scene is 128. checkActivity, called
 * repeatedly, refreshes the state periodically and, once the video is neither floating nor in
 * picture-in-picture, pushes the activity name to the codec and disarms. The static block caches
 * reflective field handles; without them the activity name is the string "null".
 */
package android.media;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.Pair;

import java.lang.reflect.Field;
import java.util.Map;

public class MediaCodecStubImpl implements MediaCodecStub {
    private static final String TAG = "MediaCodecStubImpl";

    private static final String MIUI_ACTION_VIDEO_INFO = "miui.intent.action.VIDEO_INFO";
    private static final String PERMISSION_ACCESS_VIDEO_INFO = "com.miui.permission.ACCESS_VIDEO_INFO";

    private static final String KEY_CODECID = "codec-id";
    private static final String KEY_PID = "pid";
    private static final String KEY_UID = "uid";

    private static final String KEY_RENDER_QUALITY = "render-quality";
    private static final String KEY_RENDER_START = "render-start";


    /**
     * Set only by init; every other entry point does nothing for non-video codecs.
     */
    private boolean mIsVideo = false;

    /**
     * Becomes true only after all three field lookups and setAccessible calls succeed.
     */
    private static boolean sReflectUseful = false;

    /**
     * Counts checkActivity calls since the last refresh, and resets to 0 at each refresh.
     */
    private int mReleaseNum = 0;

    /**
     * Set only in configure's floating branch, to twice the frame rate. At its default of 0, every
     * checkActivity call performs a refresh.
     */
    private int mCheckActivityTimes;

    private boolean mIsInFloatingWindow = false;

    private boolean mIsInPip = false;

    private boolean mNeedCheckFloatingWindow = false;

    private String mCfgActivityName;

    private static Field sActivitiesField;
    private static Field sPausedField;
    private static Field sActivityField;

    // event types reported from native
    private static final int CB_RENDER_QUALITY_CHANGED = 101;
    private static final int CB_RENDER_START_CHANGED = 102;

    static {
        try {
            sActivitiesField = ActivityThread.class.getDeclaredField("mActivities");
            sActivitiesField.setAccessible(true);
            sPausedField = ActivityThread.ActivityClientRecord.class.getDeclaredField("paused");
            sPausedField.setAccessible(true);
            sActivityField = ActivityThread.ActivityClientRecord.class.getDeclaredField("activity");
            sActivityField.setAccessible(true);
            sReflectUseful = true;
        } catch (NoSuchFieldException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Scans every activity record of the current process. Picture-in-picture is flagged if any
     * activity is in that mode. The name comes from an unpaused activity; if several are unpaused,
     * the last one in map iteration order wins. It returns the string "null" when reflection is
     * unavailable, there is no ActivityThread, or the map is null. mIsInPip is left unchanged on
     * those early returns and on IllegalAccessException.
     */
    private String getActivityNameAosp() {
        String value = "null";

        if (!sReflectUseful) {
            return value;
        }

        ActivityThread activityThread = ActivityThread.currentActivityThread();
        if (activityThread == null) {
            return value;
        }

        boolean blnIsInPip = false;
        try {
            Map activities = (Map) sActivitiesField.get(activityThread);
            if (null == activities) {
                return value;
            }

            for (Object entry : activities.values()) {
                ActivityThread.ActivityClientRecord record = (ActivityThread.ActivityClientRecord) entry;
                Activity activity = record == null ? null : (Activity) sActivityField.get(record);
                if (activity != null && activity.getComponentName() != null) {
                    if (activity.isInPictureInPictureMode()) {
                        blnIsInPip = true;
                    }
                    if (!sPausedField.getBoolean(record)) {
                        value = activity.getComponentName().getClassName();
                    }
                }
            }
            mIsInPip = blnIsInPip;
        } catch (IllegalAccessException e) {
            Log.e(TAG, e.toString());
            return "null";
        }
        return value;
    }

    /**
     * Returns null if codec-id, uid or pid is missing, so the caller drops the event. Each value
     * present must be an Integer.
     */
    private Intent getBaseIntent(Map<String, Object> data) {
        Object value = data.get(KEY_CODECID);
        if (null == value) {
            return null;
        }
        int codecid = ((Integer) value).intValue();
        value = data.get(KEY_UID);
        if (null == value) {
            return null;
        }
        int uid = ((Integer) value).intValue();
        value = data.get(KEY_PID);
        if (null == value) {
            return null;
        }
        int pid = ((Integer) value).intValue();
        Intent intent = new Intent();
        intent.setAction(MIUI_ACTION_VIDEO_INFO);
        intent.putExtra(KEY_CODECID, codecid);
        intent.putExtra(KEY_PID, pid);
        intent.putExtra(KEY_UID, uid);
        return intent;
    }

    /**
     * Falls back to 30 when the key is absent or of another type. Float and long values are
     * truncated, for example 29.97 becomes 29.
     */
    private int getFrameRate(MediaFormat format) {
        int frameRate = 30; //set default value
        int valueType = format.getValueTypeForKey(MediaFormat.KEY_FRAME_RATE);
        if (valueType == MediaFormat.TYPE_INTEGER) {
            frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
        } else if (valueType == MediaFormat.TYPE_FLOAT) {
            frameRate = (int) format.getFloat(MediaFormat.KEY_FRAME_RATE);
        } else if (valueType == MediaFormat.TYPE_LONG) {
            frameRate = (int) format.getLong(MediaFormat.KEY_FRAME_RATE);
        }
        return frameRate;
    }

    private boolean isInFloatingWindow() {
        return FloatingVideoDetectorStub.getInstance().isFloatingVideoExist();
    }

    public void checkActivity(MediaCodec codec) {
        if (!mIsVideo) {
            return;
        }

        if (!mNeedCheckFloatingWindow) {
            return;
        }

        // With mCheckActivityTimes at 60 (30 fps), the state is refreshed on every 60th call.
        // While the video stays floating or in picture-in-picture, checking continues each period.
        if (++mReleaseNum >= mCheckActivityTimes) {
            mReleaseNum = 0;
            mCfgActivityName = getActivityNameAosp();
            mIsInFloatingWindow = isInFloatingWindow();
            if (!mIsInFloatingWindow && !mIsInPip) { //for case that start focus window while in activity window
                Bundle params = new Bundle();
                params.putString("activity", mCfgActivityName);
                codec.setParameters(params);
                mNeedCheckFloatingWindow = false;
            }
        }
    }

    /**
     * The caller fills slots 0 to nparas-1. Only an extra slot is set here, at index nparas. For
     * example, nparas=3 in floating mode gives arrays of length 4 with "app-scene"=128 at index 3.
     * The floating check comes first, so the activity key is added only when the video is neither
     * floating nor in picture-in-picture.
     */
    public Pair<String[], Object[]> configure(MediaFormat format, int nparas) {
        String[] keys;
        Object[] values;
        if (mIsVideo && (mIsInFloatingWindow || mIsInPip)) {
            int frameRate = getFrameRate(format);
            mCheckActivityTimes = frameRate * 2;

            keys = new String[nparas + 1];
            values = new Object[nparas + 1];
            keys[nparas] = "app-scene";
            values[nparas] = 128; //floating window video scene

        } else if (mIsVideo && !mCfgActivityName.equals("null")) {
            keys = new String[nparas + 1];
            values = new Object[nparas + 1];
            keys[nparas] = "activity";
            values[nparas] = mCfgActivityName;
        } else {
            keys = new String[nparas];
            values = new Object[nparas];
        }
        return Pair.create(keys, values);
    }

    public void configureCompleted(int appscene) {
        // Any scene other than 128 disarms the periodic check in checkActivity.
        mNeedCheckFloatingWindow = appscene == 128 ? true : false;
    }

    /**
     * msg.obj must be a Map holding Integer values. Event codes other than 101 and 102 are
     * ignored. An event is dropped if a base key or its own key is missing, or if no Application
     * is available. Only receivers holding PERMISSION_ACCESS_VIDEO_INFO get the broadcast.
     */
    public void handleMiEventFromNative(int what, int arg1, int arg2, Object object) {
        Message msg = Message.obtain(null, what, arg1, arg2, object);
        switch (msg.what) {
            case CB_RENDER_QUALITY_CHANGED: {
                Map<String, Object> dataObject = (Map<String, Object>) msg.obj;
                Intent intent = getBaseIntent(dataObject);
                if (null == intent) {
                    return;
                }
                Object value = dataObject.get(KEY_RENDER_QUALITY);
                if (null == value) {
                    return;
                }
                int renderQuality = ((Integer)value).intValue();
                intent.putExtra(KEY_RENDER_QUALITY, renderQuality);
                Application app = ActivityThread.currentApplication();
                if (app != null) {
                    Log.v(TAG, "event 101: " + renderQuality);
                    app.sendBroadcast(intent, PERMISSION_ACCESS_VIDEO_INFO);
                }
                break;
            }
            case CB_RENDER_START_CHANGED: {
                Map<String, Object> dataObject = (Map<String, Object>) msg.obj;
                Intent intent = getBaseIntent(dataObject);
                if (null == intent) {
                    return;
                }
                Object value = dataObject.get(KEY_RENDER_START);
                if (null == value) {
                    return;
                }
                int renderState = ((Integer)value).intValue();
                intent.putExtra(KEY_RENDER_START, renderState);
                Application app = ActivityThread.currentApplication();
                if (app != null) {
                    Log.v(TAG, "event 102: " + renderState);
                    app.sendBroadcast(intent, PERMISSION_ACCESS_VIDEO_INFO);
                }
                break;
            }
        }
    }

    public void init(String mime, boolean isMimeStr) {
        if (isMimeStr) {
            // The mime match is case-sensitive, for example "video/avc" is video but "VIDEO/avc"
            // is not.
            mIsVideo = mime.contains("video");
        } else {
            // A codec name is lowercased and matched by substring, so "c2.android.hevc.decoder"
            // counts as video.
            String typeStr = mime.toLowerCase();
            mIsVideo = (typeStr.contains("avc") || typeStr.contains("hevc") ||
                        typeStr.contains("vp9") || typeStr.contains("av1"));
        }

        // Only video codecs take the activity and floating snapshot that configure reads.
        if (mIsVideo) {
            mCfgActivityName = getActivityNameAosp();
            mIsInFloatingWindow = isInFloatingWindow();
        }
    }
}
