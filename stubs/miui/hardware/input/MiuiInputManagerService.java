/*
 * Stand-in for the device's input service, the binder service "MiuiInputManager" (host code) that
 * MiuiInputManager is the client of. It holds the user's handwriting switch, the handwriting app
 * config, the low-latency touch and scroller configs per package (telling their listeners of each
 * change) and the fling counts that apps report.
 */
package miui.hardware.input;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MiuiInputManagerService extends IMiuiInputManager.Stub {
    private boolean mHandwritingEnabled = true;
    private String mHandwritingAppConfig;
    private final Map<String, Boolean> mLowLatency = new HashMap<>();
    private final Map<String, List<ILowLatencyChangedListener>> mLowLatencyListeners = new HashMap<>();
    private final Map<String, String[]> mScrollerConfigs = new HashMap<>();
    private final Map<String, List<IAppScrollerOptimizationConfigListener>> mScrollerListeners = new HashMap<>();
    private final Map<String, int[]> mFlingCounts = new HashMap<>();

    public synchronized void setHandwritingEnabled(boolean enabled) {
        mHandwritingEnabled = enabled;
    }

    public synchronized void setHandwritingAppConfig(String config) {
        mHandwritingAppConfig = config;
    }

    /** Switches low-latency touch for the package and tells its listeners. */
    public synchronized void setLowLatencyTouchEnable(String packageName, boolean enable) throws RemoteException {
        mLowLatency.put(packageName, enable);
        for (ILowLatencyChangedListener listener : mLowLatencyListeners.getOrDefault(packageName, List.of())) {
            listener.onLowLatencyChanged(enable);
        }
    }

    /** Sets the package's scroller config ({mode, json}) and tells its listeners. */
    public synchronized void setAppScrollerOptimizationConfig(String packageName, String[] configData)
            throws RemoteException {
        mScrollerConfigs.put(packageName, configData);
        for (IAppScrollerOptimizationConfigListener listener : mScrollerListeners.getOrDefault(packageName, List.of())) {
            listener.onAppScrollerOptimizationConfigChanged(configData);
        }
    }

    /** The fling counts of both types that the package reported, summed. */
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
        return mLowLatency.getOrDefault(packageName, false);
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
