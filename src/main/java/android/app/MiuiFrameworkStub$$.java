/*
 * Lists the framework's hook implementations for the stub registry. collectImplProviders fills the
 * map it is given with one provider per hook interface, keyed by that interface's fully qualified
 * name. The manifest holds no state. Each call builds new provider objects and puts them into the
 * caller's map, so any entries already there under the same keys are replaced.
 */
package android.app;

import android.content.pm.PackageManagerImpl$Provider;
import android.content.pm.PackageParserImpl$Provider;
import android.os.BaseBundleMonitorImpl$Provider;
import android.os.BinderAllocationTracker$Provider;
import android.os.BinderProxyExtStubImpl$Provider;
import android.os.BinderProxyLogStubImpl$Provider;
import android.os.CombinedVibrationStubImpl$Provider;
import android.os.ProcessImpl$Provider;
import android.provider.SettingsImpl$Provider;
import android.telephony.MiuiSignalStrengthImpl$Provider;
import android.telephony.TelephonyBaseUtilsImpl$Provider;
import android.util.FeatureFlagUtilsStubImpl$Provider;
import android.util.HapticFeedbackUtilStubImpl$Provider;
import android.util.apk.ApkSignatureVerifierStubImpl$Provider;
import android.view.BackFocusKeeperStubImpl$Provider;
import android.view.ChoreographerInjectorStubImpl$Provider;
import android.view.InputEventManagerImpl$Provider;
import android.view.KeyboardShortcutInfoStubImpl$Provider;
import android.view.PreRenderScrollOptimizerImpl$Provider;
import android.view.TextureViewStubImpl$ChoreographerInfoStubImpl$Provider;
import android.view.TextureViewStubImpl$Provider;
import android.view.VelocityTrackerStubImpl$Provider;
import android.view.ViewRootImplStubImpl$MutableViewRootImplStubImpl$Provider;
import android.view.ViewRootImplStubImpl$Provider;
import android.view.ViewScrollStubImpl$Provider;
import android.view.ViewStubImpl$MutableViewStubImpl$Provider;
import android.view.ViewStubImpl$Provider;
import android.view.VsyncRateControllerStubImpl$Provider;
import android.view.WindowStubImpl$Provider;
import android.view.animation.AnimationUtilsImpl$Provider;

import com.android.internal.accessibility.AccessibilityShortcutStubImpl$Provider;
import com.android.internal.app.SuspendedAppActivityStubImpl$Provider;
import com.android.internal.graphics.drawable.BackgroundBlurDrawableImpl$Provider;
import com.android.internal.os.ProcessCpuTrackerImpl$Provider;
import com.android.internal.os.ZygoteInitImpl$Provider;
import com.android.internal.os.ZygoteProcessImpl$Provider;
import com.android.internal.util.ScreenshotHelperStubImpl$Provider;
import com.miui.base.MiuiStubRegistry;

import java.util.Map;

import miui.util.GetCameraOccupierStubImpl$Provider;

/**
 * Final and stateless: an instance carries nothing but the mapping coded in collectImplProviders,
 * so any instance gives the same 45 keys.
 */
public final class MiuiFrameworkStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    /**
     * Fills the map in place and returns nothing. The map must accept put, since an unmodifiable
     * map throws UnsupportedOperationException on the first call. Each key is written once here,
     * so no entry in this method overwrites another.
     */
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        // Keys are plain strings rather than class literals, so a misspelt key still compiles.
        // Each one must match the hook interface's name exactly for a lookup by that name to find
        // it.
        map.put("android.app.ActivityStub", new ActivityImpl$Provider());
        map.put("android.app.ActivityThreadStub", new ActivityThreadImpl$Provider());
        map.put("android.app.ActivityTransitionCoordinatorStub", new ActivityTransitionCoordinatorImpl$Provider());
        // This provider is a member class reached by its source name with a dot. The others are
        // classes whose own names contain a $.
        map.put("android.app.AppOpsManagerStub", new AppOpsManagerStubImpl.Provider());
        map.put("android.app.ApplicationStub", new ApplicationImpl$Provider());
        map.put("android.app.SystemServiceRegistryStub", new SystemServiceRegistryImpl$Provider());
        map.put("android.app.TaskSnapshotHelperStub", new TaskSnapshotHelperImpl$Provider());
        // Hooks from packages other than android.app come in through the imports above. An import
        // such as PackageManagerImpl$Provider names a type whose simple name contains the $.
        map.put("android.content.pm.PackageManagerStub", new PackageManagerImpl$Provider());
        map.put("android.content.pm.PackageParserStub", new PackageParserImpl$Provider());
        map.put("android.os.BaseBundleMonitorStub", new BaseBundleMonitorImpl$Provider());
        map.put("android.os.BinderAllocationTrackerStub", new BinderAllocationTracker$Provider());
        map.put("android.os.BinderProxyExtStub", new BinderProxyExtStubImpl$Provider());
        map.put("android.os.BinderProxyLogStub", new BinderProxyLogStubImpl$Provider());
        map.put("android.os.CombinedVibrationStub", new CombinedVibrationStubImpl$Provider());
        map.put("android.os.ProcessStub", new ProcessImpl$Provider());
        map.put("android.provider.SettingsStub", new SettingsImpl$Provider());
        map.put("android.telephony.MiuiSignalStrengthStub", new MiuiSignalStrengthImpl$Provider());
        map.put("android.telephony.TelephonyBaseUtilsStub", new TelephonyBaseUtilsImpl$Provider());
        map.put("android.util.FeatureFlagUtilsStub", new FeatureFlagUtilsStubImpl$Provider());
        map.put("android.util.HapticFeedbackUtilStub", new HapticFeedbackUtilStubImpl$Provider());
        map.put("android.util.apk.ApkSignatureVerifierStub", new ApkSignatureVerifierStubImpl$Provider());
        map.put("android.view.BackFocusKeeperStub", new BackFocusKeeperStubImpl$Provider());
        // The hook and its mutable variant get separate keys, so a lookup of either one gives its
        // own provider.
        map.put("android.view.IViewStub", new ViewStubImpl$Provider());
        // Nested hook interfaces are keyed by their binary name, with $ between the outer and
        // inner name, the form Class.getName() gives. For example,
        // "android.view.IViewStub$MutableIViewStub" stands for the nested type that the source
        // writes as IViewStub.MutableIViewStub.
        map.put("android.view.IViewStub$MutableIViewStub", new ViewStubImpl$MutableViewStubImpl$Provider());
        map.put("android.view.InputEventManagerStub", new InputEventManagerImpl$Provider());
        map.put("android.view.KeyboardShortcutInfoStub", new KeyboardShortcutInfoStubImpl$Provider());
        map.put("android.view.PreRenderScrollOptimizerStub", new PreRenderScrollOptimizerImpl$Provider());
        map.put("android.view.TextureViewStub", new TextureViewStubImpl$Provider());
        // Same binary-name form for a nested interface. The provider class name repeats the
        // nesting with $ as well.
        map.put("android.view.TextureViewStub$ChoreographerInfoStub", new TextureViewStubImpl$ChoreographerInfoStubImpl$Provider());
        map.put("android.view.VelocityTrackerStub", new VelocityTrackerStubImpl$Provider());
        map.put("android.view.ViewRootImplStub", new ViewRootImplStubImpl$Provider());
        map.put("android.view.ViewRootImplStub$MutableViewRootImplStub", new ViewRootImplStubImpl$MutableViewRootImplStubImpl$Provider());
        map.put("android.view.ViewScrollStub", new ViewScrollStubImpl$Provider());
        map.put("android.view.VsyncRateControllerStub", new VsyncRateControllerStubImpl$Provider());
        map.put("android.view.WindowStub", new WindowStubImpl$Provider());
        map.put("android.view.animation.AnimationUtilsStub", new AnimationUtilsImpl$Provider());
        map.put("android.view.animation.ChoreographerInjectorStub", new ChoreographerInjectorStubImpl$Provider());
        // Hooks in com.android.internal are keyed under their internal package, like the public
        // ones above.
        map.put("com.android.internal.accessibility.AccessibilityShortcutStub", new AccessibilityShortcutStubImpl$Provider());
        map.put("com.android.internal.app.SuspendedAppActivityStub", new SuspendedAppActivityStubImpl$Provider());
        map.put("com.android.internal.graphics.drawable.BackgroundBlurDrawableStub", new BackgroundBlurDrawableImpl$Provider());
        map.put("com.android.internal.os.ProcessCpuTrackerStub", new ProcessCpuTrackerImpl$Provider());
        map.put("com.android.internal.os.ZygoteInitStub", new ZygoteInitImpl$Provider());
        map.put("com.android.internal.os.ZygoteProcessStub", new ZygoteProcessImpl$Provider());
        map.put("com.android.internal.util.ScreenshotHelperStub", new ScreenshotHelperStubImpl$Provider());
        // Last entry: the put calls run in source order, but the order only matters if two of them
        // share a key.
        map.put("miui.utils.GetCameraOccupierStub", new GetCameraOccupierStubImpl$Provider());
    }
}
