package miui.snapshot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.memory.MiuiSnapshotStub;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class SnapshotImplTest {
    /** The snapshot hook asks the snapshot service to save, and to drop, the process's snapshot. */
    @Test
    public void savesAndDropsThroughTheService() {
        SnapshotService service = new SnapshotService();
        ShadowServiceManager.addBinderService("miui.snapshot", ISnapshotService.class, service);
        MiuiSnapshotStub stub = MiuiStubRegistry.get(MiuiSnapshotStub.class);

        stub.startSnapshotBack();
        assertTrue(service.isSaved());
        stub.dropSnapshotBack();
        assertFalse(service.isSaved());
        assertTrue(stub.startSnapshotBackonSpecialScene(1));
        assertTrue(service.isSaved());
    }

    /** Without the service nothing is saved and the special scene is refused. */
    @Test
    public void noServiceRefuses() {
        MiuiSnapshotStub stub = MiuiStubRegistry.get(MiuiSnapshotStub.class);
        ShadowServiceManager.setServiceAvailability("miui.snapshot", false);
        try {
            stub.startSnapshotBack();
            assertFalse(stub.startSnapshotBackonSpecialScene(1));
        } finally {
            ShadowServiceManager.setServiceAvailability("miui.snapshot", true);
        }
    }
}
