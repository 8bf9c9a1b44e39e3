/*
 * Declares interfaces with extra methods for objects such as activities, windows, list views,
 * resolver adapters, scrollers, resources and the content service, plus shared constants: app-op
 * codes, ask-mode values, service name strings, a media metadata key and a profile flag. None of
 * it holds mutable state; callers reach objects through these interfaces, typically after
 * converting a plain object reference with the generic cast helper.
 */
package com.miui.internal.os;

import android.accounts.Account;
import android.app.Activity;
import android.app.MiuiNotification;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.MiuiConfiguration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.os.UserHandle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EdgeEffect;
import android.widget.OverScroller;

import com.android.internal.app.ResolverActivity;
import com.android.internal.app.ResolverListAdapter;
import com.android.internal.app.chooser.TargetInfo;

import java.util.List;

/**
 * Every member is static, either a nested interface or a constant, so callers never need an
 * instance of this class.
 */
public class MiuiHooks {

    /**
     * MODE_ASK and OP_MODE_ASK both hold 5, so a mode compared against either one matches the same
     * value; changing one without the other makes the two checks disagree.
     */
    public static final int MODE_ASK = 5;

    public final static int OP_MODE_ASK = 5;

    public interface IActivity {

        public int getWindowingMode();

    }

    public interface IActivityManager {

        public void setFreeformVideoWhiteList(List<String> list);

        public List<String> getFreeformBlackList();

        public void setFreeformBlackList(List<String> list);
    }

    public interface IActivityTaskManager {

        public boolean isInSplitScreenWindowingMode();

    }

    public interface IApplicationPackageManager {
        public Context getContext();
    }

    public interface IClientTransaction {
        public String toShortString();
    }

    public interface IConfiguration {
        public MiuiConfiguration getExtraConfig();
    }

    public interface Toast {
        public void setType(int type);
    }

    public interface IViewGroup {
        public void addViewWithoutAttached(
                View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout);
    }

    public interface IResolverActivityResolvedComponentInfo {
        public int getResolveInfoSize();
    }

    /**
     * getUnfilteredResolveList yields ResolvedComponentInfo entries, and
     * IResolverActivityResolvedComponentInfo.getResolveInfoSize reports how many resolve infos one
     * such entry carries.
     */
    public interface IResolverListAdapter {
        public TargetInfo getRecommendItem();

        public List<ResolverActivity.ResolvedComponentInfo> getUnfilteredResolveList();

        public int getPlaceholderCount();
    }

    public interface IResolverActivity {
        public String getReferrerPackage();

        public void setRegistered(boolean register);

        public void onPrepareAdapterView(
                AbsListView listView, ResolverListAdapter adapter);
    }

    public interface ITargetInfo {
        public Drawable getBadgeIcon();

        public CharSequence getBadgeContentDescription();
    }

    public interface IDisplayResolveInfo {
        public ResolveInfo getResolveInfo();

        public boolean getIsShowMore();
    }

    public interface IAbsListView {
        public void setDefaultOverflingDistance(int distance);

        public void setDefaultOverscrollDistance(int distance);

        public void setEdgeGlowTop(EdgeEffect edge);

        public void setEdgeGlowBottom(EdgeEffect edge);

        public boolean isUsingMiuiTheme();

        public void setUsingMiuiTheme(boolean use);

        /**
         * The runnable passed here has the type that newAbsListViewOverFlingRunnable returns, so a
         * view can build its own fling runnable and install it.
         */
        public void setOverFlingRunnable(IAbsListViewOverFlingRunnable runnable);

        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                boolean isTouchEvent);

        /**
         * It takes exactly the same nine parameters as overScrollBy, so an implementation can
         * forward its arguments unchanged: deltas, current scroll, scroll ranges, overscroll
         * limits and the touch flag.
         */
        public boolean superOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                boolean isTouchEvent);

        public IAbsListViewOverFlingRunnable newAbsListViewOverFlingRunnable();


    }

    /**
     * Extending Runnable lets the fling object be handed to anything that runs a Runnable; start
     * receives the initial velocity and getScroller exposes the OverScroller that carries the
     * fling state.
     */
    public interface IAbsListViewOverFlingRunnable extends Runnable {
        public void start(int initialVelocity);

        void endFling();

        void superDoAnimationFrame();

        OverScroller getScroller();
    }

    public interface IWindow {
        public void addExtraFlags(int extraFlags);

        public void clearExtraFlags(int extraFlags);
    }

    public interface IWindowManagerLayoutParams {
        public void setBlurRation(float ration);
    }

    public interface INotification {
        public MiuiNotification getExtraNotification();
    }

    public interface IDecorView {
        public Activity getAttachedActivity();
    }

    public interface IContext {
        public ContentResolver getContentResolverForUser(UserHandle user);
    }

    /**
     * Getters and setters come in pairs for start, final and current position, velocity, duration,
     * start time, state and finished, so a caller can read a scroller's spline state and write it
     * back. The start time is a long, while the duration and positions are ints.
     */
    public interface ISplineOverScroller {
        public int getStart();

        public float getCurrVelocity();

        public int getDuration();

        public long getStartTime();

        public int getCurrentPosition();

        public boolean isFinished();

        public void setStart(int start);

        public void setCurrVelocity(float currVelocity);

        public void setDuration(int duration);

        public void setStartTime(long startTime);

        public void setCurrentPosition(int currentPosition);

        public void setFinished(boolean finished);

        public int getFinal();

        public int getState();

        public void setFinal(int finalPosition);

        public void setState(int state);
    }

    /**
     * IResources also declares isPreloading, with the same signature, so one object can implement
     * both interfaces.
     */
    public interface IResourcesImpl {
        public boolean isPreloading();
    }

    public interface IResources {
        public void init();

        public void staticHooksClearPreloadedCache();

        public boolean isPreloading();

        public boolean isPreloadOverlayed(int id);

        public TypedArray loadOverlayTypedArray(TypedArray array);

        public Drawable loadOverlayDrawable(TypedValue value, int id);
    }

    /**
     * Every method takes the account and a user id and declares RemoteException, so each caller
     * must catch or rethrow it. The pause time is a long in milliseconds.
     */
    public interface IContentService {
        public void setMiSyncPauseToTime(Account account, long pauseToTimeMs, int userId)
                throws RemoteException;

        public long getMiSyncPauseToTime(Account account, int userId)
                throws RemoteException;

        public void setMiSyncStrategy(Account account, int strategy, int userId)
                throws RemoteException;

        public int getMiSyncStrategy(Account account, int userId)
                throws RemoteException;
    }

    /**
     * The cast is unchecked and erased at runtime, so a wrong type is not caught here; it fails
     * with ClassCastException where the result is used as a concrete type. For example, assigning
     * cast("x") to an Integer variable throws at that assignment. A null argument comes back as
     * null.
     */
    public static <T> T cast(Object object) {
        return (T) object;
    }

    /**
     * Custom op codes are offsets from 10000, so they cannot collide with any op numbered below
     * 10000: OP_WIFI_CHANGE is 10001 and OP_ACCESS_SOCIALITY is 10035.
     */
    public static final int MIUI_OP_START = 10000;

    public static final int OP_WIFI_CHANGE = MIUI_OP_START + 1;
    public static final int OP_BLUETOOTH_CHANGE = MIUI_OP_START + 2;
    public static final int OP_DATA_CONNECT_CHANGE = MIUI_OP_START + 3;
    public static final int OP_SEND_MMS = MIUI_OP_START + 4;
    public static final int OP_READ_MMS = MIUI_OP_START + 5;
    public static final int OP_WRITE_MMS = MIUI_OP_START + 6;
    public static final int OP_BOOT_COMPLETED = MIUI_OP_START + 7;
    public static final int OP_AUTO_START = MIUI_OP_START + 8;
    public static final int OP_NFC_CHANGE = MIUI_OP_START + 9;
    public static final int OP_DELETE_SMS = MIUI_OP_START + 10;
    public static final int OP_DELETE_MMS = MIUI_OP_START + 11;
    public static final int OP_DELETE_CONTACTS = MIUI_OP_START + 12;
    public static final int OP_DELETE_CALL_LOG = MIUI_OP_START + 13;
    public static final int OP_EXACT_ALARM = MIUI_OP_START + 14;
    public static final int OP_ACCESS_XIAOMI_ACCOUNT = MIUI_OP_START + 15;
    public static final int OP_NFC = MIUI_OP_START + 16;
    public static final int OP_INSTALL_SHORTCUT = MIUI_OP_START + 17;
    public static final int OP_READ_NOTIFICATION_SMS = MIUI_OP_START + 18;
    public static final int OP_GET_TASKS = MIUI_OP_START + 19;
    public static final int OP_SHOW_WHEN_LOCKED = MIUI_OP_START + 20;
    public static final int OP_BACKGROUND_START_ACTIVITY = MIUI_OP_START + 21;
    public static final int OP_GET_INSTALLED_APPS = MIUI_OP_START + 22;
    public static final int OP_SERVICE_FOREGROUND = MIUI_OP_START + 23;
    public static final int OP_GET_ANONYMOUS_ID = MIUI_OP_START + 24;
    public static final int OP_GET_UDEVICE_ID = MIUI_OP_START + 25;
    public static final int OP_SHOW_DEAMON_NOTIFICATION = MIUI_OP_START + 26;
    public static final int OP_BACKGROUND_LOCATION = MIUI_OP_START + 27;
    public static final int OP_READ_SMS_REAL = MIUI_OP_START + 28;
    public static final int OP_READ_CONTACTS_REAL = MIUI_OP_START + 29;
    public static final int OP_READ_CALENDAR_REAL = MIUI_OP_START + 30;
    public static final int OP_READ_CALL_LOG_REAL = MIUI_OP_START + 31;
    public static final int OP_READ_PHONE_STATE_REAL = MIUI_OP_START + 32;
    public static final int OP_POST_LOCAL_NOTIFICATION = MIUI_OP_START + 33;
    public static final int OP_ACCESS_GALLERY = MIUI_OP_START + 34;
    public static final int OP_ACCESS_SOCIALITY = MIUI_OP_START + 35;
    /**
     * MIUI_OP_END is 10036, one past the highest op, so the test MIUI_OP_START < op < MIUI_OP_END
     * accepts all 35 ops. A new op would take offset 36, and the end would then move to offset 37.
     */
    public static final int MIUI_OP_END = MIUI_OP_START + 36;

    /**
     * These are exact string constants, so any comparison or lookup against them depends on this
     * precise spelling and case.
     */
    public static final String HYPER_PACKAGE_SERVICE = "HyperPackageManager";
    public static final String SECURITY_SERVICE = "security";
    public static final String LOCATION_POLICY_SERVICE = "locationpolicy";

    /**
     * The key sits in the android.media.metadata namespace, next to the platform's own metadata
     * keys.
     */
    public static final String METADATA_KEY_LYRIC = "android.media.metadata.LYRIC";

    /**
     * 0x00800000 sets bit 23 and no other bit, so it can be ORed into a flags int and tested with
     * a bitwise AND without disturbing other bits.
     */
    public static final int FLAG_XSPACE_PROFILE = 0x00800000;
}
