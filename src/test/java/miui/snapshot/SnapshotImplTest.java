/*
 * Drives the MiuiSnapshotStub hook twice: once with a SnapshotService registered under
 * "miui.snapshot", and once with that service made unavailable. With the service present, the hook
 * passes scenes, saves and drops through, and reports whether a special scene was accepted.
 * Without it, every call must return quietly and no special scene is accepted.
 */
package miui.snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.memory.MiuiSnapshotStub;
import android.os.RemoteBinder;
import android.os.StandInServices;

import com.miui.base.MiuiStubRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class SnapshotImplTest {
    @Test
    public void hookSavesAndDropsTheSnapshotThroughTheService() {
        SnapshotService service = new SnapshotService();
        StandInServices.add("miui.snapshot", RemoteBinder.of(service));
        MiuiSnapshotStub hook = MiuiStubRegistry.get(MiuiSnapshotStub.class);

        // Scene 3 is accepted and reaches the service; scene 4 is refused.
        assertTrue(hook.startSnapshotBackonSpecialScene(3));
        assertEquals(3, service.getScene());
        assertFalse(hook.startSnapshotBackonSpecialScene(4));
        // Dropping clears the saved state, and a plain start sets it again.
        hook.dropSnapshotBack();
        assertFalse(service.isSaved());
        hook.startSnapshotBack();
        assertTrue(service.isSaved());
    }

    @After
    public void tearDown() {
        StandInServices.restore();
    }

    @Test
    public void withoutTheServiceNothingIsSaved() {
        // The hook finds no service, so the calls below must not throw.
        ShadowServiceManager.setServiceAvailability("miui.snapshot", false);
        MiuiSnapshotStub hook = MiuiStubRegistry.get(MiuiSnapshotStub.class);

        hook.startSnapshotBack();
        assertFalse(hook.startSnapshotBackonSpecialScene(3));
        hook.dropSnapshotBack();
    }
}
