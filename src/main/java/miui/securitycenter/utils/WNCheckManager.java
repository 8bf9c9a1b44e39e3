/*
 * Asks a checker content provider in the com.lbe.security.miui package for results through
 * ContentResolver.call, choosing the provider method by a numeric string: "0" for a cached
 * synchronous lookup, "1" for an asynchronous network check and "2" for scheduling. The three
 * getCheckResult methods first call supportWNChecker, which reads a boolean meta-data flag from
 * that package; without it they never contact the provider. Asynchronous replies reach the
 * caller's Handler through a Messenger carried in the extras, while local failures post a
 * KEY_STATE of -1 to the same handler. The synchronous lookup instead returns a two-element array.
 */
package miui.securitycenter.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

public class WNCheckManager {
    public static final String ACTION_WN_CHECK_RESULT = "miui.intent.action.wn.check.result";
    private static final String KEY_CALLBACK = "callback";
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_HAS_QUES = "key_has_ques";
    public static final String KEY_IS_CACHE = "key_is_cache";
    private static final String KEY_META_DATA_WN_CHECKER = "miui.supportWNChecker";
    public static final String KEY_STATE = "key_state";
    public static final String KEY_TYPE = "key_type";
    private static final int METHOD_WN_CHECKER_CACHE = 0;
    private static final int METHOD_WN_CHECKER_NETWORK = 1;
    private static final int METHOD_WN_CHECKER_SCHEDULE = 2;
    public static final int RESULT_TYPE_FAILED = -1;
    public static final int RESULT_TYPE_NOT_ALLOWED_NETWORK = -3;
    public static final int RESULT_TYPE_NO_NETWORK = -2;
    public static final int RESULT_TYPE_SUCCESS = 0;
    public static final String TAG = "WNCheckManager";
    public static final int TYPE_BLUETOOTH = 1;
    public static final int TYPE_BLUETOOTH_HEADSET = 5;
    public static final int TYPE_DEVICE = 4;
    public static final int TYPE_P2P = 2;
    public static final int TYPE_P2P1 = 3;
    public static final int TYPE_WIFI = 0;
    private static final String URI_WN_CHECKER = "content://com.lbe.security.miui.wnmgr";

    /**
     * Carries the same content and type keys as the synchronous extras, plus a Messenger wrapping
     * the handler so the provider can reply to it from its own process.
     */
    private static Bundle getASyncBundle(int type, String content, Handler handler) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        bundle.putInt(KEY_TYPE, type);
        bundle.putParcelable(KEY_CALLBACK, new Messenger(handler));
        return bundle;
    }

    /**
     * Returns at once without waiting; the caller's handler later receives either the provider's
     * reply or the local failure message.
     */
    public static void getCheckResultASync(Context context, int type, String content, Handler handler) {
        if (supportWNChecker(context)) {
            ContentResolver resolver = context.getContentResolver();
            Bundle extras = getASyncBundle(type, content, handler);
            try {
                // If this call throws, the error is logged and the handler gets the failure message,
                // as on the unsupported path.
                resolver.call(Uri.parse(URI_WN_CHECKER), String.valueOf(METHOD_WN_CHECKER_NETWORK), null, extras);
            } catch (Exception e) {
                Log.d(TAG, "resolver call error", e);
                sendFailStateMessage(handler);
            }
        } else {
            Log.d(TAG, "not support wn check");
            sendFailStateMessage(handler);
        }
    }

    /**
     * True only when the provider accepted the request without throwing; the Bundle the provider
     * returns is ignored, and an unsupported device gives false.
     */
    public static boolean getCheckResultSchedule(Context context) {
        if (supportWNChecker(context)) {
            ContentResolver resolver = context.getContentResolver();
            try {
                resolver.call(Uri.parse(URI_WN_CHECKER), String.valueOf(METHOD_WN_CHECKER_SCHEDULE), null, null);
                return true;
            } catch (Exception e) {
                Log.d(TAG, "resolver call error", e);
                return false;
            }
        }
        return false;
    }

    // Returns {state, hasQuestion}; defaults to {RESULT_TYPE_FAILED, false} when the check cannot run.
    public static Object[] getCheckResultSync(Context context, int type, String content) {
        // The defaults match RESULT_TYPE_FAILED and "no question", so every failure path below
        // simply returns this array unchanged.
        Object[] result = new Object[]{Integer.valueOf(-1), Boolean.valueOf(false)};
        if (supportWNChecker(context)) {
            ContentResolver resolver = context.getContentResolver();
            Bundle extras = new Bundle();
            extras.putString(KEY_CONTENT, content);
            extras.putInt(KEY_TYPE, type);
            try {
                Bundle retBundle = resolver.call(Uri.parse(URI_WN_CHECKER), String.valueOf(METHOD_WN_CHECKER_CACHE), null, extras);
                // If the provider returns a null Bundle, this line throws and the catch leaves
                // both defaults in place; a missing KEY_STATE also yields -1.
                result[0] = Integer.valueOf(retBundle.getInt(KEY_STATE, -1));
                result[1] = Boolean.valueOf(retBundle.getBoolean(KEY_HAS_QUES, false));
            } catch (Exception e) {
                Log.d(TAG, "resolver call error", e);
            }
        } else {
            Log.d(TAG, "not support wn check");
        }
        return result;
    }

    /**
     * Sets only KEY_STATE, so a receiver reading KEY_HAS_QUES from this message gets its own
     * default; with a null handler nothing is sent.
     */
    private static void sendFailStateMessage(Handler handler) {
        if (handler != null) {
            // Takes a Message from the shared pool rather than allocating a new one.
            Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.putInt(KEY_STATE, -1);
            msg.setData(data);
            handler.sendMessage(msg);
        }
    }

    public static boolean supportWNChecker(Context context) {
        PackageInfo pkgInfo = null;
        try {
            // GET_META_DATA is what fills applicationInfo.metaData; without the flag metaData
            // stays null and the check below returns false.
            pkgInfo = context.getPackageManager().getPackageInfo("com.lbe.security.miui", PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e) {
            // A missing package is only logged; pkgInfo stays null, so the method returns false.
            e.printStackTrace();
        }
        if (pkgInfo == null || pkgInfo.applicationInfo == null || pkgInfo.applicationInfo.metaData == null) {
            return false;
        }
        return pkgInfo.applicationInfo.metaData.getBoolean(KEY_META_DATA_WN_CHECKER, false);
    }
}
