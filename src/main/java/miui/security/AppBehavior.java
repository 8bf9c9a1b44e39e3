/*
 * Describes one recorded app behavior event and carries it between processes as a Parcelable.
 * buildChainEvent records a caller package reaching a callee package and its data, and
 * buildCountEvent records one package with a count and extra text. getBehaviorType sorts each
 * behavior code into the chain, activity-count, count or duration group, and isValid and toString
 * pick their rules by that group. Static helpers map an Intent to a short callee string, an
 * AppOpsManager op to a behavior code, and a code to a readable name.
 */
package miui.security;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class AppBehavior implements Parcelable {
    /**
     * Behavior codes stored in the behavior field. Not every code has a type: for example,
     * BEHAVIOR_PRIVACY_CLIPBOARD_READ (8) gets BEHAVIOR_TYPE_UNDEFINED from getBehaviorType, so
     * isValid rejects every event that carries it.
     */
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
    /**
     * Groups returned by getBehaviorType; BEHAVIOR_TYPE_UNDEFINED (0) marks codes that isValid
     * rejects.
     */
    public static final int BEHAVIOR_TYPE_ACTIVITY_COUNT = 3;
    public static final int BEHAVIOR_TYPE_CHAIN = 2;
    public static final int BEHAVIOR_TYPE_COUNT = 1;
    public static final int BEHAVIOR_TYPE_DURATION = 4;
    public static final int BEHAVIOR_TYPE_UNDEFINED = 0;
    public static final int COUNT_ONE = 1;
    /**
     * Reads the fields in exactly the order writeToParcel writes them: behavior, callerPkg,
     * calleePkg, calleeData, extra, then count. Changing one side without the other shifts every
     * later field.
     */
    public static final Parcelable.Creator<AppBehavior> CREATOR = new Parcelable.Creator<AppBehavior>() {
        @Override // android.os.Parcelable.Creator
        public AppBehavior createFromParcel(Parcel in) {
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
    /**
     * Separator between caller and callee in getChain.
     */
    public static final String SPLIT = "@";
    /**
     * Chain events set the callee fields and leave count at 0 and extra null; count events set
     * count and extra and leave both callee fields null.
     */
    private int behavior;
    private String calleeData;
    private String calleePkg;
    private String callerPkg;
    private long count;
    private String extra;

    /**
     * Private, so instances come only from the two builders and from CREATOR.
     */
    private AppBehavior() {
    }

    /**
     * Example: buildChainEvent(BEHAVIOR_ALIVE_CHAIN, "a", "b", "c") gives the chain "a@b/c". The
     * code is not checked here; a non-chain code leaves count at 0 and then fails isValid.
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
     * packageName is stored as callerPkg, so getCallerPkg returns it. isValid later requires count
     * above 0 for every non-chain type.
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
     * Example: caller "a", callee "b" and data "c" give "a@b/c"; a null field appears as the text
     * "null", as Java string concatenation renders it.
     */
    public String getChain() {
        return this.callerPkg + SPLIT + this.calleePkg + "/" + this.calleeData;
    }

    /**
     * Checks run in order: a non-empty caller, then a defined type, then the rule for that type.
     * Example: a count event with count 0 fails even when it has a caller package and a counted
     * type.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(this.callerPkg)) {
            return false;
        }
        int type = getBehaviorType(this.behavior);
        if (type == BEHAVIOR_TYPE_UNDEFINED) {
            return false;
        }
        // Chain events need both callee fields, and their count is not looked at.
        if (type == BEHAVIOR_TYPE_CHAIN) {
            return (TextUtils.isEmpty(this.calleePkg) || TextUtils.isEmpty(this.calleeData)) ? false : true;
        }
        if (this.count > 0) {
            return true;
        }
        return false;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public String toString() {
        // Chain events print the caller, the callee and calleeData labelled as className; every
        // other type, undefined included, prints the package and the count labelled as times.
        if (getBehaviorType(this.behavior) == BEHAVIOR_TYPE_CHAIN) {
            return "behavior:" + behaviorToName(this.behavior) + " caller: " + this.callerPkg + " callee: " + this.calleePkg + " className: " + this.calleeData + " extra: " + this.extra;
        }
        return "behavior:" + behaviorToName(this.behavior) + " packageName: " + this.callerPkg + " times: " + this.count + " extra: " + this.extra;
    }

    /**
     * writeString8 accepts null, so the null fields of either kind of event survive the round trip
     * through CREATOR.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.behavior);
        out.writeString8(this.callerPkg);
        out.writeString8(this.calleePkg);
        out.writeString8(this.calleeData);
        out.writeString8(this.extra);
        out.writeLong(this.count);
    }

    /**
     * Picks the most specific description: the component in short form if set, else the action,
     * else the whole intent as a URI; a null intent gives null. Example: an intent aimed at
     * component pkg/.Main returns "pkg/.Main" even if it also has an action.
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
     * Five location ops map to one location behavior, while contacts, calendar, SMS and phone
     * state each get their own. Each result other than BEHAVIOR_NONE has BEHAVIOR_TYPE_COUNT, so
     * it pairs with buildCountEvent and needs a count above 0 to be valid.
     */
    public static int switchOpToBehavior(int op) {
        if (op == AppOpsManager.OP_COARSE_LOCATION || op == AppOpsManager.OP_FINE_LOCATION || op == AppOpsManager.OP_GPS || op == AppOpsManager.OP_MONITOR_LOCATION || op == AppOpsManager.OP_MONITOR_HIGH_POWER_LOCATION) {
            return BEHAVIOR_PRIVACY_LOCATION_READ;
        }
        if (op == AppOpsManager.OP_READ_CONTACTS) {
            return BEHAVIOR_PRIVACY_CONTACT_READ;
        }
        if (op == AppOpsManager.OP_READ_CALENDAR) {
            return BEHAVIOR_PRIVACY_CALENDAR_READ;
        }
        if (op == AppOpsManager.OP_READ_SMS) {
            return BEHAVIOR_PRIVACY_SMS_READ;
        }
        if (op == AppOpsManager.OP_READ_PHONE_STATE) {
            return BEHAVIOR_PRIVACY_PHONESTATE_READ;
        }
        // The test is inverted: only op 10022 reaches the installed-apps result, and any other
        // unmatched op gives BEHAVIOR_NONE.
        if (op != 10022) {
            return BEHAVIOR_NONE;
        }
        return BEHAVIOR_PRIVACY_INSTALLEDAPPS_READ;
    }

    /**
     * Unlisted codes return BEHAVIOR_TYPE_UNDEFINED, for example BEHAVIOR_ALL,
     * BEHAVIOR_ALIVE_BACKEND_DURATION and the clipboard, album, call-log and audio reads.
     * BEHAVIOR_APP_FOREGROUND_SERVICE_DURATION is also unlisted, so despite its name it is
     * undefined rather than a duration type.
     */
    public static int getBehaviorType(int behavior) {
        switch (behavior) {
            case BEHAVIOR_ALIVE_CHAIN:
            case BEHAVIOR_ALIVE_CHAIN_UPSTREAM:
            case BEHAVIOR_ALIVE_CHAIN_DOWNSTREAM:
            case BEHAVIOR_PAY_ACTIVITY_CALLUP:
            case BEHAVIOR_SYSTEM_CALL_THIRD:
                return BEHAVIOR_TYPE_CHAIN;
            case BEHAVIOR_ALIVE_SELF_START:
            case BEHAVIOR_APP_BACKGROUND_START:
            case BEHAVIOR_APP_ACCESSIBILITY_ENABLED:
            case BEHAVIOR_PERMISSION_SYSTEM_GRANT_THIRD_URI:
            case BEHAVIOR_APP_ADD_ANDROID_WIDGET:
            case BEHAVIOR_START_NATIVE_PROCESS:
            case BEHAVIOR_SWITCH_ON_KEYGUARD:
            case BEHAVIOR_TOO_SMALL_WINDOW:
            case BEHAVIOR_TOO_LARGE_WINDOW:
                return BEHAVIOR_TYPE_ACTIVITY_COUNT;
            case BEHAVIOR_PRIVACY_CONTACT_READ:
            case BEHAVIOR_PRIVACY_LOCATION_READ:
            case BEHAVIOR_PRIVACY_SMS_READ:
            case BEHAVIOR_PRIVACY_CALENDAR_READ:
            case BEHAVIOR_PRIVACY_PHONESTATE_READ:
            case BEHAVIOR_PRIVACY_INSTALLEDAPPS_READ:
            case BEHAVIOR_NOTICE_PUSH:
            case BEHAVIOR_FOREGROUND_TOO_MANY:
                return BEHAVIOR_TYPE_COUNT;
            case BEHAVIOR_APP_RUNNING_FOREGROUND_DURATION:
            case BEHAVIOR_APP_RUNNING_BACKGROUND_DURATION:
            case BEHAVIOR_APP_WAKELOCK_DURATION:
            case BEHAVIOR_APP_RUNNING_TIME:
                return BEHAVIOR_TYPE_DURATION;
            default:
                return BEHAVIOR_TYPE_UNDEFINED;
        }
    }

    /**
     * The nested ifs and switches act as one lookup from code to label. Codes without a label fall
     * through every level and come back as their number in text: BEHAVIOR_ALIVE_CHAIN (2) gives
     * "2", and BEHAVIOR_PERMISSION_HIGH_AUTHORITY (20) gives "20".
     */
    public static String behaviorToName(int behavior) {
        if (behavior != BEHAVIOR_ALIVE_SELF_START) {
            if (behavior == BEHAVIOR_PAY_ACTIVITY_CALLUP) {
                return "Pay-CallPay";
            }
            if (behavior == BEHAVIOR_NOTICE_PUSH) {
                return "PostNotification";
            }
            if (behavior == BEHAVIOR_APP_RUNNING_FOREGROUND_DURATION) {
                return "Alive-FgRunningTime";
            }
            if (behavior == BEHAVIOR_APP_RUNNING_TIME) {
                return "Alive-RunningTime";
            }
            // BEHAVIOR_LEAD_CLOSE_OPTIMIZATION is answered by the matching else further down, and
            // BEHAVIOR_ALIVE_SELF_START by the outer else at the end.
            if (behavior != BEHAVIOR_LEAD_CLOSE_OPTIMIZATION) {
                switch (behavior) {
                    case BEHAVIOR_ALIVE_CHAIN_UPSTREAM:
                        return "Alive-ChainUpstream";
                    case BEHAVIOR_ALIVE_CHAIN_DOWNSTREAM:
                        return "Alive-ChainDownstream";
                    case BEHAVIOR_ALIVE_BACKEND_DURATION:
                        return "Alive-BgDuration";
                    default:
                        switch (behavior) {
                            case BEHAVIOR_PRIVACY_CLIPBOARD_READ:
                                return "Privacy-ReadClipboard";
                            case BEHAVIOR_PRIVACY_ALBUM_READ:
                                return "Privacy-AccessAlbum";
                            case BEHAVIOR_PRIVACY_CONTACT_READ:
                                return "Privacy-AccessContacts";
                            case BEHAVIOR_PRIVACY_CALLLOG_READ:
                                return "Privacy-AccessCallLog";
                            case BEHAVIOR_PRIVACY_LOCATION_READ:
                                return "Privacy-AccessLocation";
                            case BEHAVIOR_PRIVACY_SMS_READ:
                                return "Privacy-AccessSms";
                            case BEHAVIOR_PRIVACY_CALENDAR_READ:
                                return "Privacy-AccessCalendar";
                            case BEHAVIOR_PRIVACY_PHONESTATE_READ:
                                return "Privacy-AccessPhoneInfo";
                            case BEHAVIOR_PRIVACY_INSTALLEDAPPS_READ:
                                return "Privacy-AccessInstalled";
                            case BEHAVIOR_PRIVACY_AUDIO_RECORD:
                                return "Privacy-AccessMic";
                            default:
                                switch (behavior) {
                                    case BEHAVIOR_APP_RUNNING_BACKGROUND_DURATION:
                                        return "Alive-BgRunningTime";
                                    case BEHAVIOR_APP_FOREGROUND_SERVICE_DURATION:
                                        return "Alive-FgsDuration";
                                    case BEHAVIOR_APP_WAKELOCK_DURATION:
                                        return "Alive-KeepWakeLockTime";
                                    case BEHAVIOR_APP_BACKGROUND_START:
                                        return "Danger-TryBgStart";
                                    case BEHAVIOR_SYSTEM_CALL_THIRD:
                                        return "Danger-SystemCallThird";
                                    case BEHAVIOR_APP_ACCESSIBILITY_ENABLED:
                                        return "Safety-GetAccessibility";
                                    case BEHAVIOR_PERMISSION_SYSTEM_GRANT_THIRD_URI:
                                        return "Safety-GetSystemUriPerm";
                                    case BEHAVIOR_APP_ADD_ANDROID_WIDGET:
                                        return "Danger-SetAndroidWidget";
                                    default:
                                        switch (behavior) {
                                            case BEHAVIOR_START_NATIVE_PROCESS:
                                                return "Danger-NativeKeepAlive";
                                            case BEHAVIOR_FOREGROUND_TOO_MANY:
                                                return "Danger-ActivityTooMany";
                                            case BEHAVIOR_SWITCH_ON_KEYGUARD:
                                                return "Alive_ShowOnKeyguard";
                                            case BEHAVIOR_TOO_SMALL_WINDOW:
                                                return "Danger-WindowTooSmall";
                                            case BEHAVIOR_TOO_LARGE_WINDOW:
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
