/*
 * Hooks decor-view key dispatch and action-mode creation. The before and after key hooks share
 * mExecuteVolumeKeyBeginTime: the first records when a volume-key dispatch starts, and the second
 * measures the delay, logs or reports it, then clears the record. createActionMode builds floating
 * action modes through reflection on a helper class loaded from another package, and caches the
 * class, constructor and method in fields after the first lookup. getAttachedActivity relies on
 * getWindowContext to reach the window's own context.
 */
package com.android.internal.policy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.View;

import com.miui.misight.MiEventStub;
import com.miui.misight.MiSightStub;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class DecorViewStubImpl implements DecorViewStub {

    private static final long EXECUTE_VOLUME_KEY_MAX_TIME_VALUE = 5;
    //Add logs whose ExecuteVolumeKey execution time exceeds EXECUTE_VOLUME_KEY_MAX_TIME_VALUE.
    private static final String TAG = "DecorViewStubImpl";
    private static final String TAG_INPUT_KEY = "MiuiInputKey";
    /**
     * Start time in epoch milliseconds of the volume-key dispatch being timed. A value of 0 means
     * nothing is being timed, so afterDispatchKeyEvent does nothing.
     */
    private long mExecuteVolumeKeyBeginTime;
    /**
     * Reflection targets cached per instance. Each is filled once while null and then reused by
     * every later createActionMode call.
     */
    private Class mToolbarHelperClass;
    private Method mActionModeMethod;
    private Constructor mFloatingActionModeHelperConstructor;

    public void afterDispatchKeyEvent(KeyEvent event, Activity activity) {
        // Only volume keys with a recorded start are measured. For example, a start of 1000 and a
        // current time of 1600 gives 600 ms, which is above 5 and so is logged, and above 500 and
        // so is also reported as an event.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
                && mExecuteVolumeKeyBeginTime > 0) {
            long executeVolumeKeyTime = System.currentTimeMillis() - mExecuteVolumeKeyBeginTime;
            String pkn = activity != null ? activity.getPackageName() : "";
            if(executeVolumeKeyTime > EXECUTE_VOLUME_KEY_MAX_TIME_VALUE) {
                Log.d(TAG_INPUT_KEY, "The app '" + pkn + "' execute event keycode:" + event.getKeyCode() + " action: "+ event.getAction() + " spend time:" + executeVolumeKeyTime);
            }
            if(executeVolumeKeyTime > 500){
                MiEventStub miEvent = MiEventStub.newInstance().init(907002003);
                miEvent.addStr("packageName", pkn);
                miEvent.addInt("keyCode", event.getKeyCode());
                miEvent.addInt("action", event.getAction());
                miEvent.addLong("timeOut", executeVolumeKeyTime);
                MiSightStub.get().sendEvent(miEvent);
            }
            // Clearing the start time means a second after-call with no new before-call is
            // ignored.
            mExecuteVolumeKeyBeginTime = 0;
        }
    }

    public void beforeDispatchKeyEvent(KeyEvent event) {
        // Other actions, such as multiple-key events, leave any earlier start time in place.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) &&
                (event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_UP)) {
            mExecuteVolumeKeyBeginTime = System.currentTimeMillis();
        }
    }

    public void interceptDispatchKeyEvent(KeyEvent event, Activity activity) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            String packageName = activity != null ? activity.getPackageName() : "";
            Log.d(TAG_INPUT_KEY, "The event keycode:" + event.getKeyCode() + " action: "+ event.getAction() + " has been intercepted by the app '" + packageName + ", and the volume panel won't show up");
        }
    }

    public ActionMode createActionMode(int type, ActionMode.Callback callback, View decorView) {
        if (type == ActionMode.TYPE_FLOATING && callback instanceof ActionMode.Callback2) {
            ActionMode result = null;
            try {
                // A package context that includes code is created on every call. Any failure here
                // or in the reflection below is caught and logged, and the method then returns
                // null.
                Context remoteContext = decorView.getContext().createPackageContext(("com.miuix.editor"), Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                if (mToolbarHelperClass == null) {
                    ClassLoader loader = remoteContext.getClassLoader();
                    mToolbarHelperClass = loader.loadClass("miuix.toolbar.FloatingActionModeHelper");
                }
                if (mFloatingActionModeHelperConstructor == null) {
                    mFloatingActionModeHelperConstructor = mToolbarHelperClass.getConstructor(Context.class);
                }
                // A new helper object is built for each action mode; only the reflection handles
                // are reused.
                Object helperObject = mFloatingActionModeHelperConstructor.newInstance(remoteContext);
                if (mActionModeMethod == null) {
                    mActionModeMethod = mToolbarHelperClass.getMethod("startActionMode", View.class, ActionMode.Callback2.class);
                }
                Object actionMode = mActionModeMethod.invoke(helperObject, decorView, callback);
                if (actionMode == null) {
                    return null;
                }
                result = (ActionMode)actionMode;
            } catch (Exception e) {
                Log.w(TAG, "try catch editor reflect exception", e);
            }
            return result;
        }
        return null;
    }

    public Activity getAttachedActivity(PhoneWindow phoneWindow, View decorView, Activity attachedActivity) {
        if (decorView == null) {
            return null;
        }
        // When the decor view's context is a DecorContext, the window's context is returned if it
        // is an Activity. Otherwise the caller's activity is returned.
        if (decorView.getContext() instanceof DecorContext) {
            Context context = getWindowContext(phoneWindow);
            if (context instanceof Activity) {
                return (Activity) context;
            }
        }
        return attachedActivity;
    }
    @Override
    public Context getWindowContext(PhoneWindow phoneWindow) {
        return phoneWindow != null? phoneWindow.getContext() : null;
    }
}
