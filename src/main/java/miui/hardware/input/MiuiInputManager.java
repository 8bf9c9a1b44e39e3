/*
 * Wraps the input service's binder interface for in-process callers. A lazily created singleton
 * holds the service proxy, and each query or report is forwarded as one binder call whose
 * RemoteException is rethrown unchecked through rethrowFromSystemServer. A registration wraps the
 * caller's listener in a binder stub delegate. When the service calls back, the delegate passes
 * the call to deliver, which either posts it to the caller's handler or runs it at once on the
 * incoming binder thread.
 */
package miui.hardware.input;

import android.os.Handler;
import android.os.RemoteException;
import android.os.ServiceManager;

/**
 * Client of the device's input service (binder service "MiuiInputManager"): handwriting state
 * and config, low-latency touch per package, fling reports and per-app scroller configs. Listeners
 * are told on the given handler's thread, or on a binder thread when the handler is null.
 */
public class MiuiInputManager {
    public static final String SERVICE_NAME = "MiuiInputManager";
    /**
     * Assigned only once a lookup succeeds, so while the service is absent it stays null and every
     * later getInstance call tries the lookup again.
     */
    private static MiuiInputManager sInstance;

    private final IMiuiInputManager mService;

    /** Told when low-latency touch is switched on or off for the package. */
    public interface MiLowLatencyChangeListener {
        void onLowLatencyChanged(boolean enable);
    }

    /** Told when the package's scroller config changes; the data is {mode, json} or null. */
    public interface MiuiAppScrollerOptimizationConfigListener {
        void onAppScrollerOptimizationConfigChanged(String[] configData);
    }

    private MiuiInputManager(IMiuiInputManager service) {
        mService = service;
    }

    /** The client, or null while the input service is not running. */
    public static synchronized MiuiInputManager getInstance() {
        if (sInstance == null) {
            // asInterface returns null for a null binder, which is how an absent service leaves
            // sInstance unset.
            IMiuiInputManager service =
                    IMiuiInputManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
            if (service != null) {
                sInstance = new MiuiInputManager(service);
            }
        }
        return sInstance;
    }

    public String[] getAppScrollerOptimizationConfig(String packageName) {
        try {
            return mService.getAppScrollerOptimizationConfig(packageName);
        } catch (RemoteException e) {
            // The checked RemoteException becomes an unchecked one, so none of these getters falls
            // back to a default value when the call fails; the caller gets the exception instead.
            throw e.rethrowFromSystemServer();
        }
    }

    public String getHandwritingAppConfig() {
        try {
            return mService.getHandwritingAppConfig();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public boolean getLowLatencyTouchEnable(String packageName) {
        try {
            return mService.getLowLatencyTouchEnable(packageName);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public boolean isHandwritingEnabled() {
        try {
            return mService.isHandwritingEnabled();
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void registerAppScrollerOptimizationConfigListener(String packageName,
            MiuiAppScrollerOptimizationConfigListener listener, Handler handler) {
        try {
            // A new delegate is made on every call, so registering the same listener twice hands
            // the service two distinct binder objects.
            mService.registerAppScrollerOptimizationConfigListener(packageName,
                    new AppScrollerOptimizationConfigListenerDelegate(listener, handler));
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void registerLowLatencyChangedListener(String packageName,
            MiLowLatencyChangeListener listener, Handler handler) {
        try {
            mService.registerLowLatencyChangedListener(packageName,
                    new LowLatencyChangeListenerDelegate(listener, handler));
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    public void reportFlingEvent(String packageName, int type0Count, int type1Count) {
        try {
            mService.reportFlingEvent(packageName, type0Count, type1Count);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        }
    }

    /**
     * With no handler the listener runs synchronously on the binder thread that carried the
     * callback, so a slow listener holds that thread; with a handler the call is queued and runs
     * later on the handler's thread.
     */
    private static void deliver(Handler handler, Runnable call) {
        if (handler == null) {
            call.run();
        } else {
            handler.post(call);
        }
    }

    /**
     * The class is static, so it keeps no reference to a MiuiInputManager, only to the listener
     * and handler it was built with.
     */
    private static final class AppScrollerOptimizationConfigListenerDelegate
            extends IAppScrollerOptimizationConfigListener.Stub {
        private final MiuiAppScrollerOptimizationConfigListener mListener;
        private final Handler mHandler;

        AppScrollerOptimizationConfigListenerDelegate(
                MiuiAppScrollerOptimizationConfigListener listener, Handler handler) {
            mListener = listener;
            mHandler = handler;
        }

        @Override
        public void onAppScrollerOptimizationConfigChanged(String[] configData) {
            // The lambda captures the incoming array itself; with a handler, the listener sees it
            // only when the posted call runs.
            deliver(mHandler, () -> mListener.onAppScrollerOptimizationConfigChanged(configData));
        }
    }

    private static final class LowLatencyChangeListenerDelegate extends ILowLatencyChangedListener.Stub {
        private final MiLowLatencyChangeListener mListener;
        private final Handler mHandler;

        LowLatencyChangeListenerDelegate(MiLowLatencyChangeListener listener, Handler handler) {
            mListener = listener;
            mHandler = handler;
        }

        @Override
        public void onLowLatencyChanged(boolean enable) {
            // The flag is captured by value, so a posted call reports the state as of this
            // callback even if a newer one arrives before it runs.
            deliver(mHandler, () -> mListener.onLowLatencyChanged(enable));
        }
    }
}
