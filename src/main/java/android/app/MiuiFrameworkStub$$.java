package android.app;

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

public final class MiuiFrameworkStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        map.put("android.util.FeatureFlagUtilsStub", new FeatureFlagUtilsStubImpl$Provider());
        map.put("android.util.HapticFeedbackUtilStub", new HapticFeedbackUtilStubImpl$Provider());
        map.put("android.util.apk.ApkSignatureVerifierStub", new ApkSignatureVerifierStubImpl$Provider());
        map.put("android.view.BackFocusKeeperStub", new BackFocusKeeperStubImpl$Provider());
        map.put("android.view.IViewStub", new ViewStubImpl$Provider());
        map.put("android.view.IViewStub$MutableIViewStub", new ViewStubImpl$MutableViewStubImpl$Provider());
        map.put("android.view.InputEventManagerStub", new InputEventManagerImpl$Provider());
        map.put("android.view.KeyboardShortcutInfoStub", new KeyboardShortcutInfoStubImpl$Provider());
        map.put("android.view.PreRenderScrollOptimizerStub", new PreRenderScrollOptimizerImpl$Provider());
        map.put("android.view.TextureViewStub", new TextureViewStubImpl$Provider());
        map.put("android.view.TextureViewStub$ChoreographerInfoStub", new TextureViewStubImpl$ChoreographerInfoStubImpl$Provider());
        map.put("android.view.VelocityTrackerStub", new VelocityTrackerStubImpl$Provider());
        map.put("android.view.ViewRootImplStub", new ViewRootImplStubImpl$Provider());
        map.put("android.view.ViewRootImplStub$MutableViewRootImplStub", new ViewRootImplStubImpl$MutableViewRootImplStubImpl$Provider());
        map.put("android.view.ViewScrollStub", new ViewScrollStubImpl$Provider());
        map.put("android.view.VsyncRateControllerStub", new VsyncRateControllerStubImpl$Provider());
        map.put("android.view.WindowStub", new WindowStubImpl$Provider());
        map.put("android.view.animation.AnimationUtilsStub", new AnimationUtilsImpl$Provider());
        map.put("android.view.animation.ChoreographerInjectorStub", new ChoreographerInjectorStubImpl$Provider());
        map.put("com.android.internal.accessibility.AccessibilityShortcutStub", new AccessibilityShortcutStubImpl$Provider());
        map.put("com.android.internal.app.SuspendedAppActivityStub", new SuspendedAppActivityStubImpl$Provider());
        map.put("com.android.internal.graphics.drawable.BackgroundBlurDrawableStub", new BackgroundBlurDrawableImpl$Provider());
        map.put("com.android.internal.os.ProcessCpuTrackerStub", new ProcessCpuTrackerImpl$Provider());
        map.put("com.android.internal.os.ZygoteInitStub", new ZygoteInitImpl$Provider());
        map.put("com.android.internal.os.ZygoteProcessStub", new ZygoteProcessImpl$Provider());
        map.put("com.android.internal.util.ScreenshotHelperStub", new ScreenshotHelperStubImpl$Provider());
        map.put("miui.utils.GetCameraOccupierStub", new GetCameraOccupierStubImpl$Provider());
    }
}
