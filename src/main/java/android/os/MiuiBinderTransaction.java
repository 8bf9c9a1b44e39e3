/*
 * Collects transaction codes and descriptor strings for several binder interfaces, grouping them
 * in one nested class per interface. The descriptor strings match what MiuiBinderProxy's
 * constructor takes, and the codes match the code argument of its call methods. Most codes are
 * offsets from IBinder.FIRST_CALL_TRANSACTION (1) or from IBinder.LAST_CALL_TRANSACTION
 * (0x00FFFFFF), which places them at the top of the user code range. A new code has to differ from
 * every other code sent to the same interface.
 */
package android.os;

/** @hide */
public final class MiuiBinderTransaction {
    /**
     * 1 + 0x00FFFFFD gives 0x00FFFFFE, one below LAST_CALL_TRANSACTION.
     */
    public final class IClipboard {
        public static final String DESCRIPTOR = "android.content.IClipboard";
        public static final int GET_CLIPBOARD_CLICKTRACE = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFD;
    }

    /**
     * The codes come out as 0x00FFFFFD and 0x00FFFFFE. The descriptor field here is named
     * INTERFACE_DESCRIPTOR instead of DESCRIPTOR.
     */
    public final class ITofManager {
        public static final String INTERFACE_DESCRIPTOR = "com.miui.tof.TofManager";
        public static final int TRANSACT_ID_GET_AIR_GESTURE_SETTINGS_APP_LIST = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFC;
        public static final int TRANSACT_ID_SET_APP_AIR_GESTURE_ENABLE = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFD;
    }

    /**
     * Equals FIRST_CALL_TRANSACTION, so this is code 1, the lowest user transaction code.
     */
    public final class IMiuiSynergy {
        public static final String DESCRIPTOR = "com.android.synergy.Callback";
        public static final int CODE_INPUT_STATUS = IBinder.FIRST_CALL_TRANSACTION;
    }

    /**
     * Four consecutive codes count down from LAST_CALL_TRANSACTION: 0x00FFFFFC, 0x00FFFFFD,
     * 0x00FFFFFE and 0x00FFFFFF.
     */
    public final class IMiuiHeartRate {
        public static final String DESCRIPTOR = "com.android.app.HeartRate";
        public static final int HEARTBEAT_RATE_DATA = IBinder.LAST_CALL_TRANSACTION - 0x00000003;
        public static final int HEARTBEAT_RATE_UNREGISTER = IBinder.LAST_CALL_TRANSACTION - 0x00000002;
        public static final int HEARTBEAT_RATE_REGISTER = IBinder.LAST_CALL_TRANSACTION - 0x00000001;
        public static final int HEARTBEAT_RATE_SEND_CMD = IBinder.LAST_CALL_TRANSACTION - 0x00000000;
    }

    /**
     * The offsets 0x00FFFFF6 to 0x00FFFFFD give eight distinct codes, 0x00FFFFF7 through
     * 0x00FFFFFE, with no gaps.
     */
    public final class IUiModeManager {
         public static final String DESCRIPTOR = "android.app.IUiModeManager";
         public static final int GET_SHOULD_INTERCEPT_RELAUNCH = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF7;
         public static final int GET_FORCE_DARK_FOR_SPLASH_SCREEN = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF6;
         public static final int GET_APP_DARK_MODE_ENABLE = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFC;
         public static final int SET_APP_DARK_MODE_ENABLE = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFD;
         public static final int GET_FORCE_DARK_CHECK_APP_ORIGIN_STATE = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF8;
         public static final int GET_FORCE_DARK_SETTINGS_APP_LIST = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF9;
         public static final int GET_FORCE_DARK_CONFIG_INFO = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFA;
         public static final int REGISTER_APP_DARK_MODE_OBSERVER = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFB;
    }

    /**
     * The codes come out as 0x00FFFFFE for checking and 0x00FFFFFD for saving.
     */
    public final class ILockSettings {
         public static final String DESCRIPTOR = "com.android.internal.widget.ILockSettings";
         public static final int CHECK_PRIVACY_PASSWORD_PATTERN = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFD;
         public static final int SAVE_PRIVACY_PASSWORD_PATTERN = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFC;
    }

    /**
     * Five codes run from 0x00FFFFFA to 0x00FFFFFE.
     */
    public final class IInputMethodManager {
         public static final String DESCRIPTOR = "com.android.internal.view.IInputMethodManager";
         public static final int CODE_INPUT_REMOTE = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF9;
         public static final int CODE_SYNERGY_OPERATE = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFA;
         public static final int CODE_UNREGISTER_MONITER = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFB;
         public static final int CODE_REGISTER_MONITER = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFC;
         public static final int CODE_INPUT_TEXT = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFD;
    }

    /**
     * There is no descriptor here. TRANSACT_ID_SWITCH_RESOLUTION is 1 + 0xFE = 0xFF, well below
     * the other three, 0x00FFFC16, 0x00FFFFFD and 0x00FFFFFE.
     */
    public final class IWindowManager {
         public static final int TRANSACT_ID_SHOW_FLOAT_WINDOW = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFC15;
         public static final int TRANSACT_ID_SWITCH_RESOLUTION = IBinder.FIRST_CALL_TRANSACTION + 0x000000FE;
         public static final int TRANSACT_ID_SET_SPLITTABLE = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFC;
         public static final int TRANSACT_ID_SIMULATE_SLIDE_EVENT = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFD;
    }

    /**
     * The offsets 0x00FFFFF1 to 0x00FFFFFD give thirteen consecutive codes, 0x00FFFFF2 through
     * 0x00FFFFFE, so any new code must fall outside that block.
     */
    public final class IDisplayManager {
        public static final String INTERFACE_DESCRIPTOR =
            "android.view.android.hardware.display.IDisplayManager";
        public static final int TRANSACT_ID_GET_DOZE_BRIGHTNESS_THRESHOLD = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF6;
        public static final int TRANSACT_ID_NOTIFY_SCREEN_OFF_ANIMATOR_END = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF2;
        public static final int TRANSACT_ID_SET_MULTI_DISPLAYS_LIMIT = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF3;
        public static final int TRANSACT_ID_SET_BRIGHTNESS_BOOST = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF4;
        public static final int TRANSACT_ID_UPDATE_CINE_LOOK_BOOST_STATE = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF5;
        public static final int TRANSACT_ID_GET_BRIGHTNESS_ANIMATE_VALUE = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF1;
        public static final int TRANSACT_ID_GET_SCREEN_EFFECT_DISPLAY = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFB;
        public static final int TRANSACT_ID_GET_SCREEN_EFFECT_DISPLAY_INDEX = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFA;
        public static final int TRANSACT_ID_SET_VIDEO_INFORMATION = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF9;
        public static final int TRANSACT_ID_SET_BRIGHTNESS = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF8;
        public static final int TRANSACT_ID_SET_SCENE_FRAME_RATE = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFF7;
        public static final int TRANSACT_ID_RESET_SHORT_MODEL = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFD;
        public static final int TRANSACT_ID_SET_BRIGHTNESS_RATE = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFC;
    }

    /**
     * These are plain values 1 to 6 rather than offsets from FIRST_CALL_TRANSACTION, and no
     * descriptor is declared.
     */
    public final class IOpsCallback {
        public static final int ON_APP_APPLY_OPERATION = 0x4;
        public static final int APP_PERM_FLAGS_MODIFIED = 0x6;
        public static final int ASK_OPERATION = 0x1;
        public static final int UPDATE_PROCESSSTATE = 0x5;
        public static final int GET_DEFAULT_OP = 0x2;
        public static final int IS_APP_PERMISSION_CONTROL_OPEN = 0x3;
    }

    /**
     * The code comes out as 0x00FFFFFE.
     */
    public final class ITelephonyRegistry {
        public static final String DESCRIPTOR = "com.android.internal.telephony.ITelephonyRegistry";
        public static final int TRANSACT_ID_GET_MIUI_TELEPHONY = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFFFD;
    }

    /**
     * Eight offsets 0x00FFFD9E to 0x00FFFDA5 give codes 0x00FFFD9F to 0x00FFFDA6. Three more count
     * down from LAST_CALL_TRANSACTION to 0x00FFFFFC, 0x00FFFFFD and 0x00FFFFFE.
     */
    public final class IActivityManager {
        public static final String ACTIVITYMANAGER_DESCRIPTOR = "android.app.IActivityManager";
        public static final int CLEAR_ENTRY_STACK_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFDA2;
        public static final int REMOVE_FROM_ENTRY_STACK_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFDA1;
        public static final int ADD_TO_ENTRY_STACK_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFDA3;
        public static final int GET_LAST_SPLIT_ACTIVITY_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFDA4;
        public static final int SET_LAST_SPLIT_ACTIVITY_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFDA5;
        public static final int GET_LAST_RESUMED_ACTIVITY_TRANSACTION = IBinder.LAST_CALL_TRANSACTION - 0x00000003;
        public static final int GET_TOP_SPLIT_ACTIVITY_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFD9F;
        public static final int GET_SPLIT_TASK_INFO_TRANSACTION  = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFD9E;
        public static final int IS_TOP_SPLIT_ACTIVITY_TRANSACTION = IBinder.FIRST_CALL_TRANSACTION + 0x00FFFDA0;
        public static final int TRANSACT_ID_GET_PACKAGE_HOLD_ON = IBinder.LAST_CALL_TRANSACTION - 0x00000002;
        public static final int TRANSACT_ID_SET_PACKAGE_HOLD_ON = IBinder.LAST_CALL_TRANSACTION - 0x00000001;
    }

    /**
     * The codes are plain numbers. CODE_ values lie between 2 and 17, with 101 for the extra
     * command, and RECEIVER_ values lie between 201 and 207, plus 261 and 301. SERVICE_NAME and
     * SERVICE_DESCRIPTOR hold the same string.
     */
    public final class IMiuiFaceManager {
        public static final String SERVICE_NAME = "miui.face.FaceService";
        public static final String RECEIVER_DESCRIPTOR = "receiver.FaceService";
        public static final String SERVICE_DESCRIPTOR = "miui.face.FaceService";
        public static final int RECEIVER_ON_ERROR = 205;
        public static final int RECEIVER_ON_AUTHENTICATION_FAILED = 204;
        public static final int CODE_ENROLL = 5;
        public static final int CODE_EXT_CMD = 101;
        public static final int CODE_REMOVE = 7;
        public static final int RECEIVER_ON_ON_ACQUIRED = 202;
        public static final int RECEIVER_ON_LOCKOUT_RESET = 261;
        public static final int CODE_RENAME = 8;
        public static final int CODE_PRE_INIT_AUTHEN = 2;
        public static final int CODE_GET_ENROLLED_FACE_LIST = 9;
        public static final int CODE_POST_ENROLL = 11;
        public static final int RECEIVER_ON_ENROLL_RESULT = 201;
        public static final int RECEIVER_ON_AUTHENTICATION_SUCCEEDED = 203;
        public static final int RECEIVER_ON_PRE_INIT = 207;
        public static final int CODE_RESET_TIMEOUT = 15;
        public static final int CODE_GET_AUTHENTICATOR_ID = 14;
        public static final int CODE_HAS_ENROLLED_FACES = 12;
        public static final int CODE_CANCEL_ENROLL = 6;
        public static final int CODE_ADD_LOCKOUT_RESET_CALLBACK = 16;
        public static final int CODE_CANCEL_AUTHENTICATE = 4;
        public static final int RECEIVER_ON_EXT_CMD = 301;
        public static final int RECEIVER_ON_REMOVED = 206;
        public static final int CODE_AUTHENTICATE = 3;
        public static final int CODE_GET_VENDOR_INFO = 17;
        public static final int CODE_PRE_ENROLL = 10;
    }
}
