/*
 * Registers extra system-service managers by name with SystemServiceRegistry, so a Context lookup
 * by that name returns the matching manager. Each fetcher is a CachedServiceFetcher: the framework
 * runs its createService on the first lookup and caches the result per context. Most fetchers get
 * a binder from ServiceManager and wrap it, while several return a process-wide getInstance object
 * instead. Wifi, slave wifi, P2p and dual cellular registrations are handed to
 * MiuiWifiManagerServiceRegistryStub in between the direct ones.
 */
package android.app;

import android.appcompat.ContinuityManager;
import android.content.pm.HyperPackageManager;
import android.content.pm.IHyperPackageManager;
import android.hardware.face.BaseMiuiFaceManager;
import android.hardware.face.IFaceService;
import android.hardware.face.MiuiFaceManager;
import android.location.ILocationPolicyManager;
import android.location.LocationPolicyManager;
import android.net.AmlConnectivityManager;
import android.net.IAmlConnectivityManager;
import android.os.IBinder;
import android.os.ServiceManager;
import android.util.Slog;

import miui.anrrescue.AnrRescueManager;
import miui.car.IMiuiCarManager;
import miui.car.MiuiCarManager;
import miui.hardware.display.DisplayFeatureManager;
import miui.hardware.input.MiuiInputManager;
import miui.hardware.shoulderkey.ShoulderKeyManager;
import miui.security.ISecurityManager;
import miui.util.FeatureParser;
import miui.webview.MiuiWebViewManager;

class SystemServiceRegistryImpl implements SystemServiceRegistryStub {
    private static final String TAG = "SystemServiceRegistry";

    @Override // android.app.SystemServiceRegistryStub
    public void registerMiuiServices() {
        SystemServiceRegistry.registerService("miuiwebview", MiuiWebViewManager.class, new SystemServiceRegistry.CachedServiceFetcher<MiuiWebViewManager>() {
            public MiuiWebViewManager createService(ContextImpl ctx) {
                // Returns the library singleton and ignores ctx, so every context shares one
                // manager.
                return MiuiWebViewManager.getInstance();
            }
        });
        SystemServiceRegistry.registerService("security", miui.security.SecurityManager.class, new SystemServiceRegistry.CachedServiceFetcher<miui.security.SecurityManager>() {
            public miui.security.SecurityManager createService(ContextImpl ctx) {
                IBinder b = ServiceManager.getService("security");
                // If the security service is not published, lookups get null rather than a manager
                // wrapping a null interface.
                if (b == null) {
                    return null;
                }
                ISecurityManager service = ISecurityManager.Stub.asInterface(b);
                // The outer context is passed, so the manager holds the caller-facing context
                // rather than the ContextImpl.
                return new miui.security.SecurityManager(service, ctx.getOuterContext());
            }
        });
        SystemServiceRegistry.registerService("HyperPackageManager", HyperPackageManager.class, new SystemServiceRegistry.CachedServiceFetcher<HyperPackageManager>() {
            public HyperPackageManager createService(ContextImpl ctx) {
                IBinder b = ServiceManager.getService("HyperPackageManager");
                if (b == null) {
                    return null;
                }
                IHyperPackageManager service = IHyperPackageManager.Stub.asInterface(b);
                return new HyperPackageManager(service);
            }
        });
        SystemServiceRegistry.registerService("locationpolicy", LocationPolicyManager.class, new SystemServiceRegistry.CachedServiceFetcher<LocationPolicyManager>() {
            public LocationPolicyManager createService(ContextImpl ctx) {
                IBinder b = ServiceManager.getService("locationpolicy");
                // There is no null check here: with no published binder, the generated asInterface
                // returns null and the manager is built around it.
                return new LocationPolicyManager(ILocationPolicyManager.Stub.asInterface(b));
            }
        });
        // Read once at registration and captured by the fetcher, so a later change to the feature
        // flag in this process is not seen.
        final boolean isSupportTee = FeatureParser.getBoolean("support_tee_face_unlock", false);
        SystemServiceRegistry.registerService("miui_face", BaseMiuiFaceManager.class, new SystemServiceRegistry.CachedServiceFetcher<BaseMiuiFaceManager>() {
            public BaseMiuiFaceManager createService(ContextImpl ctx) throws ServiceManager.ServiceNotFoundException {
                Slog.w("SystemServiceRegistry", "faceService() miuiface, isSupportTee: " + isSupportTee);
                // Without TEE face unlock, the face binder is never looked up and the manager gets
                // a null service.
                if (!isSupportTee) {
                    return new MiuiFaceManager(ctx.getOuterContext(), null);
                }
                IBinder b = ServiceManager.getService("face");
                // With TEE support, a missing face binder still produces a manager, because
                // getService returns null rather than throwing.
                return new MiuiFaceManager(ctx.getOuterContext(), IFaceService.Stub.asInterface(b));
            }
        });
        SystemServiceRegistry.registerService("AmlConnectivityService", AmlConnectivityManager.class, new SystemServiceRegistry.CachedServiceFetcher<AmlConnectivityManager>() {
            public AmlConnectivityManager createService(ContextImpl ctx) {
                IBinder b = ServiceManager.getService("AmlConnectivityService");
                // Same null-binder rule as the security fetcher: an absent service yields null.
                if (b == null) {
                    return null;
                }
                IAmlConnectivityManager service = IAmlConnectivityManager.Stub.asInterface(b);
                return new AmlConnectivityManager(service);
            }
        });
        // These delegated calls register their own names; which managers they add is decided
        // inside MiuiWifiManagerServiceRegistryStub.
        MiuiWifiManagerServiceRegistryStub.get().registerMiuiWifiManagerService();
        SystemServiceRegistry.registerService("MiuiCarService", MiuiCarManager.class, new SystemServiceRegistry.CachedServiceFetcher<MiuiCarManager>() {
            public MiuiCarManager createService(ContextImpl ctx) throws ServiceManager.ServiceNotFoundException {
                // getServiceOrThrow throws ServiceNotFoundException when the car service is
                // absent, which is why createService declares it.
                IBinder b = ServiceManager.getServiceOrThrow("MiuiCarService");
                return new MiuiCarManager(ctx, IMiuiCarManager.Stub.asInterface(b));
            }
        });
        MiuiWifiManagerServiceRegistryStub.get().registerSlaveWifiManagerService();
        MiuiWifiManagerServiceRegistryStub.get().registerSlaveWifiP2pManagerService();
        SystemServiceRegistry.registerService("shoulderkey", ShoulderKeyManager.class, new SystemServiceRegistry.CachedServiceFetcher<ShoulderKeyManager>() {
            public ShoulderKeyManager createService(ContextImpl ctx) {
                // A new object is made for each cache fill, unlike the getInstance singletons used
                // for the input, display and ANR managers.
                return new ShoulderKeyManager();
            }
        });
        SystemServiceRegistry.registerService("MiuiInputManager", MiuiInputManager.class, new SystemServiceRegistry.CachedServiceFetcher<MiuiInputManager>() {
            public MiuiInputManager createService(ContextImpl ctx) throws ServiceManager.ServiceNotFoundException {
                return MiuiInputManager.getInstance();
            }
        });
        MiuiWifiManagerServiceRegistryStub.get().registerDualCelluarDataManagerService();
        SystemServiceRegistry.registerService("displayfeature", DisplayFeatureManager.class, new SystemServiceRegistry.CachedServiceFetcher<DisplayFeatureManager>() {
            public DisplayFeatureManager createService(ContextImpl ctx) throws ServiceManager.ServiceNotFoundException {
                return DisplayFeatureManager.getInstance();
            }
        });
        SystemServiceRegistry.registerService("continuity", ContinuityManager.class, new SystemServiceRegistry.CachedServiceFetcher<ContinuityManager>() {
            public ContinuityManager createService(ContextImpl ctx) {
                // The binder is only checked for presence; the manager returned comes from
                // getInstance and is never given the binder.
                IBinder b = ServiceManager.getService("continuity");
                if (b == null) {
                    return null;
                }
                return ContinuityManager.getInstance();
            }
        });
        SystemServiceRegistry.registerService("anrrescue", AnrRescueManager.class, new SystemServiceRegistry.CachedServiceFetcher<AnrRescueManager>() {
            public AnrRescueManager createService(ContextImpl ctx) throws ServiceManager.ServiceNotFoundException {
                // Like the display and input fetchers, this declares ServiceNotFoundException, and
                // whatever getInstance returns is cached for the context.
                return AnrRescueManager.getInstance();
            }
        });
    }
}
