/*
 * Process-wide singleton that decides whether this app gets low-latency touch. The constructor
 * loads a list of allowed packages from framework resources. For a listed package on a supporting
 * device, initAppConfig reads the current setting from MiuiInputManager. It then registers a
 * listener that keeps mLowLatencyEnable up to date, and getLowLatencyEnable returns that value.
 */
package android.view;

import android.app.ActivityThread;
import android.app.Application;
import android.miui.R;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

import miui.hardware.input.MiuiInputManager;
import miui.os.DeviceFeature;

public class LowLatency {
    private static final String TAG = LowLatency.class.getSimpleName();
    /**
     * volatile makes the double-checked locking in getInstance work, so other threads never see a
     * partly built object.
     */
    private static volatile LowLatency INSTANCE = null;
    /**
     * Set just before registering, so every later initAppConfig call returns early, even one for a
     * different package.
     */
    private boolean mListenerAlreadyRegister;
    private boolean mLowLatencyEnable;
    /**
     * Stays null if there was no current application at construction; in that case no package is
     * treated as supported.
     */
    private List<String> mSupportLowLatencyList;

    private LowLatency() {
        Application application = ActivityThread.currentApplication();
        if (application != null) {
            mSupportLowLatencyList = Arrays.asList(application.getResources().
                    getStringArray(R.array.support_low_latency_pkg_list));
        }
    }

    public static LowLatency getInstance() {
        if (INSTANCE == null) {
            synchronized(LowLatency.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LowLatency();
                }
            }
        }
        return INSTANCE;
    }

    private boolean isSupportLowLatency(String packageName) {
        if (mSupportLowLatencyList == null) return false;
        return mSupportLowLatencyList.contains(packageName);
    }

    public boolean getLowLatencyEnable() {
        return mLowLatencyEnable;
    }

    public void initAppConfig(String packageName) {
        if (!DeviceFeature.SUPPORT_LOW_LATENCY || TextUtils.isEmpty(packageName)) {
            return;
        }
        if (mListenerAlreadyRegister) {
            return;
        }
        if (isSupportLowLatency(packageName)) {
            MiuiInputManager miuiInputManager = MiuiInputManager.getInstance();
            // Returns without setting the registered flag, so a later call can try again.
            if (miuiInputManager == null) return;
            mListenerAlreadyRegister = true;
            mLowLatencyEnable = miuiInputManager.getLowLatencyTouchEnable(packageName);
            miuiInputManager.registerLowLatencyChangedListener(packageName,
                    (v) -> {
                        mLowLatencyEnable = v;
                        Log.d(TAG, "LowLatency change enable: " + v + " packageName: " + packageName);
                    }, null);
        }
    }
}
