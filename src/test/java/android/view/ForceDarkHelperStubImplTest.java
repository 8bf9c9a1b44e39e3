package android.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.config.ForceDarkViewConfig;
import android.content.Context;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.RobolectricInternals;

@RunWith(RobolectricTestRunner.class)
public class ForceDarkHelperStubImplTest {
    private ForceDarkHelperStub mHelper;

    /** A fresh process: the helper watches the app dark mode setting of this application. */
    @Before
    public void setUp() throws Exception {
        RobolectricInternals.performStaticInitialization(ForceDarkHelperStubImpl$Provider.SINGLETON.class);
        mHelper = ForceDarkHelperStub.getInstance();
    }

    /** System night mode, the stock force-dark switch and the user's app dark mode list. */
    @Test
    public void darkModeSources() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(mHelper.isDarkModeEnabled());
        RuntimeEnvironment.setQualifiers("+night");
        assertTrue(mHelper.isDarkModeEnabled());

        assertFalse(mHelper.isForceDarkOrigin());
        SystemProperties.set("debug.hwui.force_dark", "true");
        assertTrue(mHelper.isForceDarkOrigin());

        assertFalse(mHelper.isAppDarkModeEnable());
        Settings.System.putString(context.getContentResolver(), "app_dark_mode_packages",
                "com.other," + context.getPackageName());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mHelper.isAppDarkModeEnable());
        Settings.System.putString(context.getContentResolver(), "app_dark_mode_packages", "com.other");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mHelper.isAppDarkModeEnable());
    }

    /**
     * A view without a config is recorded as it is; one with a config keeps its own force-dark
     * switch until app dark mode turns on, then takes the config's. Turning it on resets the
     * window's state, so that the configs are applied again from the root down.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordingReadsViewConfig() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewForceDarkStateImpl windowState = ForceDarkHost.stateOf(activity.getWindow().getDecorView());
        View view = new View(activity);
        ForceDarkHost.stateOf(view);
        view.mRenderNode.setForceDarkAllowed(false);
        mHelper.updateForceDarkBeginRecording(view, true, null);
        assertFalse(view.mRenderNode.isForceDarkAllowed());

        ForceDarkViewTagUtils.setForceDarkViewConfig(view, new ForceDarkViewConfig());
        mHelper.updateForceDarkBeginRecording(view, true, null);
        assertTrue(view.mRenderNode.isForceDarkAllowed());

        windowState.markApplyForceDarkConfig();
        Settings.System.putString(activity.getContentResolver(), "app_dark_mode_packages", activity.getPackageName());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(windowState.isApplyForceDarkConfig());
        mHelper.updateForceDarkBeginRecording(view, true, null);
        assertFalse(view.mRenderNode.isForceDarkAllowed());
    }
}
