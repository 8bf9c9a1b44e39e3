/*
 * Holds the current app's scroller tuning in one process-wide instance and tells registered
 * listeners when it changes. On first use, and only when the device feature flag is set, it reads
 * a debug level from a system property, fetches the calling package's config from the input
 * manager and subscribes to later pushes. Each push goes through parseRemoteData, which sets the
 * scroller mode and, in normal mode, parses the JSON and derives the reverse flag. Every live
 * listener is then called. Listeners are held weakly, and the getters return the last parsed
 * state.
 */
package miui.hardware.input.overscroller;

import android.app.ActivityThread;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import miui.hardware.input.MiuiInputManager;
import miui.os.DeviceFeature;

public class ScrollerOptimizationManager {
    private static volatile ScrollerOptimizationManager INSTANCE = null;
    private static final int OPTIMIZE_STATUS_OPEN = 1;
    public static final int SCROLLER_MODE_UN_KNOWN = -1;
    public static final int SCROLLER_NORMAL_MODE = 0;
    private static final String SCROLLER_NORMAL_MODE_STR = "0";
    public static final int SCROLLER_POWER_MODE = 1;
    private static final String SCROLLER_POWER_MODE_STR = "1";
    private static final String TAG = ScrollerOptimizationManager.class.getSimpleName();
    private String mAppConfig = null;
    private List<WeakReference<ConfigChangedListener>> mConfigChangedListeners;
    private final Object mConfigListenerLock;
    private MiuiInputManager mMiuiInputManager;
    private ScrollerOptimizationConfig mScrollerOptimizationConfig = null;
    private int mScrollerOptimizationDebug = 0;
    private boolean mReverseOptimizeEnable = false;
    private int mScrollerMode = SCROLLER_NORMAL_MODE;

    public interface ConfigChangedListener {
        void onConfigChanged();
    }

    private ScrollerOptimizationManager() {
        // The listener list is created before the feature check, so registering works on
        // unsupported devices, where no change is ever reported. Copy-on-write lets notification
        // iterate while another thread registers.
        this.mConfigChangedListeners = new CopyOnWriteArrayList<>();
        this.mConfigListenerLock = new Object();
        if (!DeviceFeature.SCROLLER_OPTIMIZATION_SUPPORT) {
            return;
        }
        // Any nonzero value turns on the extra logging in this class.
        this.mScrollerOptimizationDebug = SystemProperties.getInt("sys.scrolleroptimization.debug", 0);
        initAppOptimizationConfig();
    }

    public static ScrollerOptimizationManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ScrollerOptimizationManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ScrollerOptimizationManager();
                }
            }
        }
        return INSTANCE;
    }

    private void initAppOptimizationConfig() {
        this.mMiuiInputManager = MiuiInputManager.getInstance();
        final String currentPackageName = ActivityThread.currentPackageName();
        // Without a package name there is nothing to query or subscribe for, so the mode stays
        // normal and no config is loaded.
        if (TextUtils.isEmpty(currentPackageName)) {
            return;
        }
        if (this.mMiuiInputManager != null) {
            // The stored config is fetched synchronously first so the getters have data before any
            // push arrives.
            parseRemoteData(this.mMiuiInputManager.getAppScrollerOptimizationConfig(currentPackageName));
            this.mMiuiInputManager.registerAppScrollerOptimizationConfigListener(currentPackageName, configData -> {
                parseRemoteData(configData);
                if (mScrollerOptimizationDebug != 0) {
                    if (configData != null && configData.length == 2) {
                        Log.i(TAG, "packageName:" + currentPackageName + ", configData[0]:" + configData[0] + ", configData[1]:" + configData[1]);
                    } else {
                        Log.i(TAG, "packageName:" + currentPackageName + ", configData is null or invalid");
                    }
                }
                // Runs after parseRemoteData has updated the fields, so onConfigChanged can read
                // the new values through the getters.
                notifyAllConfigChangedListeners();
            }, null);
        }
    }

    private void notifyAllConfigChangedListeners() {
        Iterator<WeakReference<ConfigChangedListener>> it = this.mConfigChangedListeners.iterator();
        while (it.hasNext()) {
            // Collected listeners return null and are skipped; their references are pruned only
            // when registerConfigChangedListener runs.
            ConfigChangedListener configChangedListener = it.next().get();
            if (configChangedListener != null) {
                configChangedListener.onConfigChanged();
            }
        }
    }

    /**
     * configData[0] selects the mode and configData[1] holds the raw config string. Null sets the
     * mode to unknown and clears mAppConfig but keeps the last parsed config and reverse flag. A
     * first element other than "0" or "1" changes nothing. In power mode the raw string is stored
     * without parsing, so getAppOptimizationConfig still returns the config from the last
     * normal-mode update.
     */
    private void parseRemoteData(String[] configData) {
        if (configData == null) {
            this.mScrollerMode = SCROLLER_MODE_UN_KNOWN;
            this.mAppConfig = null;
        } else if ("0".equals(configData[0])) {
            this.mScrollerMode = SCROLLER_NORMAL_MODE;
            this.mAppConfig = configData[1];
            this.mScrollerOptimizationConfig = ScrollerOptimizationConfigUtils.parseAppOptimizationConfig(this.mAppConfig);
            if (this.mScrollerOptimizationConfig != null) {
                // Both flags must equal 1: isOptimizeEnable 1 with isReverseOptimizeEnable 0 gives
                // false. When parsing returns null for an empty string, the flag keeps its
                // previous value.
                this.mReverseOptimizeEnable = this.mScrollerOptimizationConfig.getIsOptimizeEnable() == OPTIMIZE_STATUS_OPEN && this.mScrollerOptimizationConfig.getIsReverseOptimizeEnable() == OPTIMIZE_STATUS_OPEN;
            }
            if (this.mScrollerOptimizationDebug != 0) {
                Log.i(TAG, "parseRemoteData: config:" + this.mScrollerOptimizationConfig);
            }
        } else if ("1".equals(configData[0])) {
            this.mScrollerMode = SCROLLER_POWER_MODE;
            this.mAppConfig = configData[1];
        }
    }

    public ScrollerOptimizationConfig getAppOptimizationConfig() {
        return this.mScrollerOptimizationConfig;
    }

    public boolean getReverseOptimizeEnableStatus() {
        return this.mReverseOptimizeEnable;
    }

    public int getScrollerMode() {
        return this.mScrollerMode;
    }

    public boolean isDebugEnable() {
        return this.mScrollerOptimizationDebug != 0;
    }

    /**
     * Identity comparison keeps the same listener from being added twice. References whose
     * listener was collected are gathered during the scan and removed with one removeAll call.
     */
    public void registerConfigChangedListener(ConfigChangedListener configChangedListener) {
        Log.d(TAG, "registerConfigChangedListener");
        ArrayList<WeakReference<ConfigChangedListener>> clearedReferences = null;
        boolean alreadyRegistered = false;
        for (WeakReference<ConfigChangedListener> weakReference : this.mConfigChangedListeners) {
            ConfigChangedListener registered = weakReference.get();
            if (registered != null) {
                if (registered == configChangedListener) {
                    alreadyRegistered = true;
                }
            } else if (clearedReferences == null) {
                clearedReferences = new ArrayList<>();
                clearedReferences.add(weakReference);
            } else {
                clearedReferences.add(weakReference);
            }
        }
        if (clearedReferences != null) {
            this.mConfigChangedListeners.removeAll(clearedReferences);
        }
        if (!alreadyRegistered) {
            this.mConfigChangedListeners.add(new WeakReference<>(configChangedListener));
        }
    }
}
