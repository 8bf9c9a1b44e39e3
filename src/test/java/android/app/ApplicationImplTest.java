/*
 * Checks that the registered ApplicationStub's onCreate gives TypefaceUtils the application
 * context and installs AppWatcher.
 */
package android.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.miui.base.MiuiStubRegistry;
import com.miui.leakcanary.AppWatcher;

import miui.util.TypefaceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationImplTest {
    /** As stock Application.onCreate: the fonts learn the application and the leak watcher is installed. */
    @Test
    public void onCreateRecordsTheApplication() {
        Application application = RuntimeEnvironment.getApplication();

        MiuiStubRegistry.get(ApplicationStub.class).onCreate(application);

        // assertSame checks that the stored context is the same object as the application's own
        // context.
        assertSame(application.getApplicationContext(), TypefaceUtils.getContext());
        assertTrue(AppWatcher.isInstalled());
    }
}
