/*
 * Stand-in for the device's input service behind MiuiInputManager (a system service on the
 * device, registered as "MiuiInputManager"). It keeps what its clients read: the handwriting
 * switch and the handwriting app config, the packages with low-latency touch and the scroller
 * config of each package ({mode, json}); a change of a package's entry is told to the listeners
 * registered for it. Fling reports add up per package. Tests register it and set its answers.
 */
package miui.hardware.input;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MiuiInputService extends IMiuiInputManager.Stub {
    private boolean mHandwritingEnabled;
    private String mHandwritingAppConfig;
    private final Set<String> mLowLatencyPackages = new HashSet<>();
    private final Map<String, List<ILowLatencyChangedListener>> mLowLatencyListeners = new HashMap<>();
    private final Map<String, String[]> mScrollerConfigs = new HashMap<>();
    private final Map<String, List<IAppScrollerOptimizationConfigListener>> mScrollerListeners = new HashMap<>();
    private final Map<String, int[]> mFlingCounts = new HashMap<>();

    public synchronized void setHandwriting(boolean enabled, String appConfig) {
        mHandwritingEnabled = enabled;
        mHandwritingAppConfig = appConfig;
    }

    public void setLowLatencyTouchEnable(String packageName, boolean enable) throws RemoteException {
        List<ILowLatencyChangedListener> listeners;
        synchronized (this) {
            if (enable) {
                mLowLatencyPackages.add(packageName);
            } else {
                mLowLatencyPackages.remove(packageName);
            }
            listeners = new ArrayList<>(mLowLatencyListeners.getOrDefault(packageName, List.of()));
        }
        for (ILowLatencyChangedListener listener : listeners) {
            listener.onLowLatencyChanged(enable);
        }
    }

    /** Sets the package's {mode, json}, or null for none. */
    public void setAppScrollerOptimizationConfig(String packageName, String[] configData) throws RemoteException {
        List<IAppScrollerOptimizationConfigListener> listeners;
        synchronized (this) {
            mScrollerConfigs.put(packageName, configData);
            listeners = new ArrayList<>(mScrollerListeners.getOrDefault(packageName, List.of()));
        }
        for (IAppScrollerOptimizationConfigListener listener : listeners) {
            listener.onAppScrollerOptimizationConfigChanged(configData);
        }
    }

    /** The flings reported for the package so far, {type 0, type 1}. */
    public synchronized int[] getFlingCounts(String packageName) {
        return mFlingCounts.getOrDefault(packageName, new int[2]).clone();
    }

    @Override
    public synchronized String[] getAppScrollerOptimizationConfig(String packageName) {
        return mScrollerConfigs.get(packageName);
    }

    @Override
    public synchronized String getHandwritingAppConfig() {
        return mHandwritingAppConfig;
    }

    @Override
    public synchronized boolean getLowLatencyTouchEnable(String packageName) {
        return mLowLatencyPackages.contains(packageName);
    }

    @Override
    public synchronized boolean isHandwritingEnabled() {
        return mHandwritingEnabled;
    }

    @Override
    public synchronized void registerAppScrollerOptimizationConfigListener(String packageName,
            IAppScrollerOptimizationConfigListener listener) {
        mScrollerListeners.computeIfAbsent(packageName, name -> new ArrayList<>()).add(listener);
    }

    @Override
    public synchronized void registerLowLatencyChangedListener(String packageName,
            ILowLatencyChangedListener listener) {
        mLowLatencyListeners.computeIfAbsent(packageName, name -> new ArrayList<>()).add(listener);
    }

    @Override
    public synchronized void reportFlingEvent(String packageName, int type0Count, int type1Count) {
        int[] counts = mFlingCounts.computeIfAbsent(packageName, name -> new int[2]);
        counts[0] += type0Count;
        counts[1] += type1Count;
    }
}
