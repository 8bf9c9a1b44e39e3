/*
 * Sends one-time permission session timeouts to a separate permission controller service when
 * optimization mode is on and the package is not excepted by test policy. init copies the handler,
 * context and default connector out of a PermissionControllerManager by reflection, and it must
 * run before any notify call, because the notify path dereferences all three. The connector to the
 * separate service is looked up in the framework's static connector cache under the framework's
 * lock, or built and added there, and is then kept in mMiuiRemoteService for later calls. If the
 * target package has no matching service, the timeout goes to the default connector instead.
 */
package android.permission;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManagerStub;
import android.content.pm.ResolveInfo;
import android.miui.AppOpsUtils;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;

import com.android.internal.infra.ServiceConnector;

import miui.util.ReflectionUtils;

public class MutablePermissionControllerManagerImpl extends MutablePermissionControllerManagerStub {

    private static final String TAG = "PermissionControllerMgr";
    /**
     * These are read reflectively from PermissionControllerManager's static fields, so this class
     * works with the same cache map and lock object and the same timeout values as the framework
     * manager.
     */
    private static final ArrayMap<Pair<Integer, Thread>, ServiceConnector<IPermissionController>> sRemoteServices =
            ReflectionUtils.tryGetStaticObjectField(PermissionControllerManager.class, "sRemoteServices", ArrayMap.class).get();
    private static final Object sLock = ReflectionUtils.tryGetStaticObjectField(PermissionControllerManager.class, "sLock", Object.class).get();
    private static final long UNBIND_TIMEOUT_MILLIS = (long) ReflectionUtils.tryGetStaticObjectField(PermissionControllerManager.class, "UNBIND_TIMEOUT_MILLIS", long.class).get();
    private static final long REQUEST_TIMEOUT_MILLIS = (long) ReflectionUtils.tryGetStaticObjectField(PermissionControllerManager.class, "REQUEST_TIMEOUT_MILLIS", long.class).get();

    private Handler mHandler;
    private Context mContext;
    private ServiceConnector<IPermissionController> mRemoteService;
    private ServiceConnector<IPermissionController> mMiuiRemoteService = null;

    @Override
    public void init(PermissionControllerManager manager) {
        mHandler = ReflectionUtils.tryGetObjectField(manager, "mHandler", Handler.class).get();
        mContext = ReflectionUtils.tryGetObjectField(manager, "mContext", Context.class).get();
        mRemoteService = ReflectionUtils.tryGetObjectField(manager, "mRemoteService", ServiceConnector.class).get();
    }

    /**
     * Returns true only when the timeout was sent from here; false means this method sent nothing.
     */
    @Override
    public boolean notifyMiuiOneTimePermissionSessionTimeout(String packageName, int userId) {
        if (PackageManagerStub.get().isOptimizationMode() && !AppOpsUtils.isExceptionByTestPolicy(packageName)) {
            notifyOneTimeSessionTimeout(packageName, userId);
            return true;
        }
        return false;
    }

    private void notifyOneTimeSessionTimeout(String packageName, int userId) {
        // Holding sLock keeps the cache lookup and put atomic for all holders of that lock, so two
        // callers can't build two connectors for one key.
        synchronized (sLock) {
            if (mMiuiRemoteService == null) {
                // The key holds -1 minus the context's user id and the handler's looper thread, so
                // instances for the same user on that thread share one connector.
                Pair<Integer, Thread> key = new Pair<>(-1 - mContext.getUserId(), mHandler.getLooper().getThread());
                ServiceConnector<IPermissionController> newConnector = sRemoteServices.get(key);
                if (newConnector == null) {
                    final Intent intent = new Intent(PermissionControllerService.SERVICE_INTERFACE);
                    // The service is resolved in the package that PackageManagerStub names for
                    // one-time permissions, not in the default controller's package.
                    intent.setPackage(PackageManagerStub.get().getOneTimeManagerPackageName(mContext));
                    ResolveInfo resolveInfo = mContext.getPackageManager().resolveService(intent, 0);
                    if (resolveInfo == null) {
                        Log.e(TAG, "AuthManager has not been installed yet");
                        // fall back to the default permission controller
                        mRemoteService.run(service -> service.notifyOneTimePermissionSessionTimeout(packageName, userId));
                        // Returning here leaves mMiuiRemoteService null and caches nothing, so the
                        // next call resolves the service again.
                        return;
                    }
                    // Setting the explicit component pins the connector to the resolved service
                    // rather than to any other handler of the action.
                    final Intent miuiIntent = new Intent(PermissionControllerService.SERVICE_INTERFACE).setComponent(resolveInfo.getComponentInfo().getComponentName());
                    // The connector binds with the application context for the manager's user,
                    // runs its jobs on the manager's handler, and uses the framework's unbind and
                    // request timeouts.
                    newConnector = new ServiceConnector.Impl<IPermissionController>(ActivityThread.currentApplication(),
                            miuiIntent, 0, mContext.getUserId(),
                            IPermissionController.Stub::asInterface) {
                        @Override
                        protected Handler getJobHandler() {
                            return MutablePermissionControllerManagerImpl.this.mHandler;
                        }

                        @Override
                        protected long getAutoDisconnectTimeoutMs() {
                            return UNBIND_TIMEOUT_MILLIS;
                        }

                        @Override
                        protected long getRequestTimeoutMs() {
                            return REQUEST_TIMEOUT_MILLIS;
                        }
                    };
                    // Cached so later instances for the same user on the same looper thread reuse
                    // this connector.
                    sRemoteServices.put(key, newConnector);
                }
                // Later calls on this instance skip the lock section's lookup and go straight to
                // this connector.
                mMiuiRemoteService = newConnector;
            }
        }
        // The request is made after sLock is released, so the lock covers only the lookup.
        mMiuiRemoteService.run(service -> service.notifyOneTimePermissionSessionTimeout(packageName, userId));
    }
}
