package android.inputmethodservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.SystemProperties;
import android.view.ViewTreeObserver;

import com.miui.base.MiuiStubRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InputMethodServiceInjectorTest {
    private static final String IME = "com.baidu.input_mi";

    /** An input method app of the listed package. */
    public static class Ime extends InputMethodService {
        @Override
        public Context getApplicationContext() {
            return imeContext();
        }
    }

    private static Context imeContext() {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return IME;
            }
        };
    }

    private InputMethodServiceStub mStub;

    @Before
    public void setUp() throws Exception {
        SystemProperties.set("ro.miui.support_miui_ime_bottom", "1");
        // a fresh IME process: the injector reads the property and caches the version once
        RobolectricInternals.performStaticInitialization(InputMethodServiceInjector.class);
        mStub = MiuiStubRegistry.get(InputMethodServiceStub.class);
    }

    private static void installIme(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = IME;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Split IME needs the listed package at its split version on the fold device. */
    @Test
    public void splitImeNeedsVersionAndFoldDevice() throws Exception {
        installIme(1415);
        ShadowBuild.setDevice("babylon");
        assertTrue(mStub.isSplitImeSupport(imeContext()));
        ShadowBuild.setDevice("other");
        assertFalse(mStub.isSplitImeSupport(imeContext()));
        assertFalse(mStub.isSplitImeSupport(RuntimeEnvironment.getApplication()));
        assertFalse(mStub.isSplitImeSupport(null));
    }

    /** The window-shown events an IME of the version forwards to the plugin (each lookup fails and is logged). */
    private long forwardedWindowShown(int versionCode) {
        installIme(versionCode);
        Ime ime = Robolectric.buildService(Ime.class).get();
        mStub.addMiuiBottomView(null, null, null, null, null, null, ime);
        mStub.onWindowShown(ime);
        return ShadowLog.getLogsForTag(InputMethodServiceInjector.TAG).stream()
                .filter(log -> "onWindowShown".equals(log.msg)).count();
    }

    /**
     * A supported IME loads the bottom-bar plugin from com.miui.phrase (not installed here) and
     * then forwards its window events to it.
     */
    @Test
    public void supportedImeForwardsWindowEventsToPlugin() {
        assertEquals(1, forwardedWindowShown(477));
    }

    /** An IME below the bottom-bar version forwards nothing. */
    @Test
    public void olderImeForwardsNothing() {
        assertEquals(0, forwardedWindowShown(476));
    }

    /** The IME's touchable region, and the reflective call of a declared method. */
    @Test
    public void insetsRegionAndInvoke() {
        ViewTreeObserver.InternalInsetsInfo info = new ViewTreeObserver.InternalInsetsInfo();
        ViewTreeObserver.InternalInsetsInfo expected = new ViewTreeObserver.InternalInsetsInfo();
        expected.touchableRegion.set(0, 0, 100, 50);
        expected.setTouchableInsets(ViewTreeObserver.InternalInsetsInfo.TOUCHABLE_INSETS_REGION);
        InputMethodServiceInjector.setInternalInsetsInfoRegion(info, new Region(0, 0, 100, 50));
        assertEquals(expected, info);
        InputMethodServiceInjector.setInternalInsetsInfoRegion(info, null);
        expected.setTouchableInsets(ViewTreeObserver.InternalInsetsInfo.TOUCHABLE_INSETS_FRAME);
        assertEquals(expected, info);

        Rect rect = new Rect(0, 0, 10, 10);
        InputMethodServiceInjector.invoke(rect, "offset", 5, 6);
        assertEquals(new Rect(5, 6, 15, 16), rect);
        assertEquals(10, InputMethodServiceInjector.invoke(rect, "width", (Object[]) null));
    }
}
