/*
 * Checks that the LayoutEngineStub hook reports the layout-engine setting that
 * LayoutEngineUtils.recordApplication reads from the System and Global tables. tearDown writes 1
 * to the Global table and records again, so the engine is left on for other tests.
 */
package miui.util.font;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.LayoutEngineStub;
import android.provider.Settings;

import com.miui.base.MiuiStubRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutEngineUtilsTest {
    @After
    public void tearDown() {
        Application application = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(application.getContentResolver(), "miui_layout_engine", 1);
        LayoutEngineUtils.recordApplication(application);
    }

    /** The engine is on by default; the Global setting wins over the System one. */
    @Test
    public void layoutHookFollowsTheSetting() {
        LayoutEngineStub engine = MiuiStubRegistry.get(LayoutEngineStub.class);
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(engine.isMiuiLayoutEnabled());

        Settings.System.putInt(application.getContentResolver(), "miui_layout_engine", 0);
        // The setting is read only when recordApplication runs, so every change is followed by a
        // call to it.
        LayoutEngineUtils.recordApplication(application);
        assertFalse(engine.isMiuiLayoutEnabled());
        // With both tables set, the Global value 1 overrides the System value 0.
        Settings.Global.putInt(application.getContentResolver(), "miui_layout_engine", 1);
        LayoutEngineUtils.recordApplication(application);
        assertTrue(engine.isMiuiLayoutEnabled());
    }
}
