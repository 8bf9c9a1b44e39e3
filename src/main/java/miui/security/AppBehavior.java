package miui.security;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A behavior record that is either a chain event, from caller to callee, or a counted event, a
 * package with a count. getBehaviorType decides which fields matter.
 */
public class AppBehavior implements Parcelable {
    public static final int BEHAVIOR_ALIVE_BACKEND_DURATION = 5;
    public static final int BEHAVIOR_ALIVE_CHAIN = 2;
    public static final int BEHAVIOR_ALIVE_CHAIN_DOWNSTREAM = 4;
    public static final int BEHAVIOR_ALIVE_CHAIN_UPSTREAM = 3;
    public static final int BEHAVIOR_ALIVE_SELF_START = 6;
    public static final int BEHAVIOR_ALL = 1;
    public static final int BEHAVIOR_APP_ACCESSIBILITY_ENABLED = 29;
    public static final int BEHAVIOR_APP_ADD_ANDROID_WIDGET = 31;
    public static final int BEHAVIOR_APP_BACKGROUND_START = 27;
    public static final int BEHAVIOR_APP_FOREGROUND_SERVICE_DURATION = 25;
    public static final int BEHAVIOR_APP_LAUNCHED_MODE = 24;
    public static final int BEHAVIOR_APP_RUNNING_BACKGROUND_DURATION = 23;
    public static final int BEHAVIOR_APP_RUNNING_FOREGROUND_DURATION = 22;
    public static final int BEHAVIOR_APP_RUNNING_TIME = 32;
    public static final int BEHAVIOR_APP_WAKELOCK_DURATION = 26;
    /**
     * Defined codes run from BEHAVIOR_CODE_START through 38, and BEHAVIOR_CODE_END is one past the
     * last.
     */
    public static final int BEHAVIOR_CODE_END = 39;
    public static final int BEHAVIOR_CODE_START = 2;
    public static final int BEHAVIOR_FOREGROUND_TOO_MANY = 35;
    public static final int BEHAVIOR_LEAD_CLOSE_OPTIMIZATION = 33;
    public static final int BEHAVIOR_NONE = 0;
    public static final int BEHAVIOR_NOTICE_PUSH = 19;
    public static final int BEHAVIOR_PAY_ACTIVITY_CALLUP = 7;
    public static final int BEHAVIOR_PERMISSION_CLOSE_MIUIOPTIM = 21;
    public static final int BEHAVIOR_PERMISSION_HIGH_AUTHORITY = 20;
    public static final int BEHAVIOR_PERMISSION_SYSTEM_GRANT_THIRD_URI = 30;
    public static final int BEHAVIOR_PRIVACY_ALBUM_READ = 9;
    public static final int BEHAVIOR_PRIVACY_AUDIO_RECORD = 17;
    public static final int BEHAVIOR_PRIVACY_CALENDAR_READ = 14;
    public static final int BEHAVIOR_PRIVACY_CALLLOG_READ = 11;
    public static final int BEHAVIOR_PRIVACY_CLIPBOARD_READ = 8;
    public static final int BEHAVIOR_PRIVACY_CONTACT_READ = 10;
    public static final int BEHAVIOR_PRIVACY_INSTALLEDAPPS_READ = 16;
    public static final int BEHAVIOR_PRIVACY_LOCATION_READ = 12;
    public static final int BEHAVIOR_PRIVACY_PHONESTATE_READ = 15;
    public static final int BEHAVIOR_PRIVACY_PROACTIVE_TURNON = 18;
    public static final int BEHAVIOR_PRIVACY_SMS_READ = 13;
    public static final int BEHAVIOR_START_NATIVE_PROCESS = 34;
    public static final int BEHAVIOR_SWITCH_ON_KEYGUARD = 36;
    public static final int BEHAVIOR_SYSTEM_CALL_THIRD = 28;
    public static final int BEHAVIOR_TOO_LARGE_WINDOW = 38;
    public static final int BEHAVIOR_TOO_SMALL_WINDOW = 37;
    public static final int BEHAVIOR_TYPE_ACTIVITY_COUNT = 3;
    public static final int BEHAVIOR_TYPE_CHAIN = 2;
    public static final int BEHAVIOR_TYPE_COUNT = 1;
    public static final int BEHAVIOR_TYPE_DURATION = 4;
    public static final int BEHAVIOR_TYPE_UNDEFINED = 0;
    public static final int COUNT_ONE = 1;
    public static final Parcelable.Creator<AppBehavior> CREATOR = new Parcelable.Creator<AppBehavior>() {
        @Override // android.os.Parcelable.Creator
        public AppBehavior createFromParcel(Parcel in) {
            // Reads fields in the same order writeToParcel writes them, so both must change
            // together. Any of the strings may be null.
            AppBehavior event = new AppBehavior();
            event.behavior = in.readInt();
            event.callerPkg = in.readString8();
            event.calleePkg = in.readString8();
            event.calleeData = in.readString8();
            event.extra = in.readString8();
            event.count = in.readLong();
            return event;
        }

        @Override // android.os.Parcelable.Creator
        public AppBehavior[] newArray(int size) {
            return new AppBehavior[size];
        }
    };
    public static final String SPLIT = "@";
    private int behavior;
    private String calleeData;
    private String calleePkg;
    private String callerPkg;
    private long count;
    private String extra;

    private AppBehavior() {
    }

    /**
     * Leaves count at 0 and extra null. isValid accepts this only for chain-type behaviors.
     */
    public static AppBehavior buildChainEvent(int behavior, String callerPkg, String calleePkg, String calleeData) {
        AppBehavior event = new AppBehavior();
        event.behavior = behavior;
        event.callerPkg = callerPkg;
        event.calleePkg = calleePkg;
        event.calleeData = calleeData;
        return event;
    }

    /**
     * Leaves calleePkg and calleeData null, so getChain() on such an event contains "null".
     */
    public static AppBehavior buildCountEvent(int behavior, String packageName, long count, String extra) {
        AppBehavior event = new AppBehavior();
        event.behavior = behavior;
        event.callerPkg = packageName;
        event.count = count;
        event.extra = extra;
        return event;
    }

    public int getBehavior() {
        return this.behavior;
    }

    public String getCallerPkg() {
        return this.callerPkg;
    }

    public String getCalleePkg() {
        return this.calleePkg;
    }

    public String getCalleeData() {
        return this.calleeData;
    }

    public String getExtra() {
        return this.extra;
    }

    public long getCount() {
        return this.count;
    }

    /**
     * Example: caller "a", callee "b" and data "c" give "a@b/c".
     */
    public String getChain() {
        return this.callerPkg + SPLIT + this.calleePkg + "/" + this.calleeData;
    }

    /**
     * callerPkg must be non-empty and the behavior must have a known type. Chain types also need a
     * callee package and data, and every other type needs a count above 0. Codes absent from
     * getBehaviorType, such as 5 or 33, are always invalid.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(this.callerPkg)) {
            return false;
        }
        int type = getBehaviorType(this.behavior);
        if (type == 0) {
            return false;
        }
        if (type == 2) {
            return (TextUtils.isEmpty(this.calleePkg) || TextUtils.isEmpty(this.calleeData)) ? false : true;
        }
        if (this.count > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 because the record holds no file descriptors.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public String toString() {
        // Chain types print caller and callee, and all other types print package and count.
        if (getBehaviorType(this.behavior) == 2) {
            return "behavior:" + behaviorToName(this.behavior) + " caller: " + this.callerPkg + " callee: " + this.calleePkg + " className: " + this.calleeData + " extra: " + this.extra;
        }
        return "behavior:" + behaviorToName(this.behavior) + " packageName: " + this.callerPkg + " times: " + this.count + " extra: " + this.extra;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.behavior);
        out.writeString8(this.callerPkg);
        out.writeString8(this.calleePkg);
        out.writeString8(this.calleeData);
        out.writeString8(this.extra);
        out.writeLong(this.count);
    }

    /**
     * Prefers the explicit component in short form, such as "pkg/.Main", then the action, then the
     * full intent URI. A null intent gives null.
     */
    public static String parseIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getComponent() != null) {
            return intent.getComponent().flattenToShortString();
        }
        if (intent.getAction() != null) {
            return intent.getAction();
        }
        return intent.toURI();
    }

    /**
     * Maps an op code to a privacy behavior: 12 location, 10 contacts, 14 calendar, 13 SMS, 15
     * phone state and 16 installed apps. Any other op gives BEHAVIOR_NONE.
     */
    public static int switchOpToBehavior(int op) {
        if (op == 0 || op == 1 || op == 2 || op == 41 || op == 42) {
            return 12;
        }
        if (op == 4) {
            return 10;
        }
        if (op == 8) {
            return 14;
        }
        if (op == 14) {
            return 13;
        }
        if (op == 51) {
            return 15;
        }
        if (op != 10022) {
            return 0;
        }
        return 16;
    }

    /**
     * Returns a BEHAVIOR_TYPE_* value: 1 count, 2 chain, 3 activity count, 4 duration, and 0 for
     * any code not listed.
     */
    public static int getBehaviorType(int behavior) {
        switch (behavior) {
            case 2:
            case 3:
            case 4:
            case 7:
            case 28:
                return 2;
            case 6:
            case 27:
            case 29:
            case 30:
            case 31:
            case 34:
            case 36:
            case 37:
            case 38:
                return 3;
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 19:
            case 35:
                return 1;
            case 22:
            case 23:
            case 26:
            case 32:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Codes without a name, such as 2, 20 or 24, come back as their decimal string, for example
     * "24".
     */
    public static String behaviorToName(int behavior) {
        if (behavior != 6) {
            if (behavior == 7) {
                return "Pay-CallPay";
            }
            if (behavior == 19) {
                return "PostNotification";
            }
            if (behavior == 22) {
                return "Alive-FgRunningTime";
            }
            if (behavior == 32) {
                return "Alive-RunningTime";
            }
            if (behavior != 33) {
                switch (behavior) {
                    case 3:
                        return "Alive-ChainUpstream";
                    case 4:
                        return "Alive-ChainDownstream";
                    case 5:
                        return "Alive-BgDuration";
                    default:
                        switch (behavior) {
                            case 8:
                                return "Privacy-ReadClipboard";
                            case 9:
                                return "Privacy-AccessAlbum";
                            case 10:
                                return "Privacy-AccessContacts";
                            case 11:
                                return "Privacy-AccessCallLog";
                            case 12:
                                return "Privacy-AccessLocation";
                            case 13:
                                return "Privacy-AccessSms";
                            case 14:
                                return "Privacy-AccessCalendar";
                            case 15:
                                return "Privacy-AccessPhoneInfo";
                            case 16:
                                return "Privacy-AccessInstalled";
                            case 17:
                                return "Privacy-AccessMic";
                            default:
                                switch (behavior) {
                                    case 23:
                                        return "Alive-BgRunningTime";
                                    case 25:
                                        return "Alive-FgsDuration";
                                    case 26:
                                        return "Alive-KeepWakeLockTime";
                                    case 27:
                                        return "Danger-TryBgStart";
                                    case 28:
                                        return "Danger-SystemCallThird";
                                    case 29:
                                        return "Safety-GetAccessibility";
                                    case 30:
                                        return "Safety-GetSystemUriPerm";
                                    case 31:
                                        return "Danger-SetAndroidWidget";
                                    default:
                                        switch (behavior) {
                                            case 34:
                                                return "Danger-NativeKeepAlive";
                                            case 35:
                                                return "Danger-ActivityTooMany";
                                            case 36:
                                                return "Alive_ShowOnKeyguard";
                                            case 37:
                                                return "Danger-WindowTooSmall";
                                            case 38:
                                                return "Danger-WindowTooLarge";
                                            default:
                                                return String.valueOf(behavior);
                                        }
                                }
                        }
                }
            } else {
                return "Danger-CloseMiuiOptimization";
            }
        } else {
            return "Alive-AutoStart";
        }
    }
}
