package android.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemProperties;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
     * Recording a view looks up its force-dark config in its force-dark state, the framework's
     * addition to View, absent here.
     */
    @Test
    public void recordingReadsViewConfig() {
        View view = new View(RuntimeEnvironment.getApplication());
        assertThrows(NoSuchMethodError.class, () -> mHelper.updateForceDarkBeginRecording(view, true, null));
    }
}
