package android.app;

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
