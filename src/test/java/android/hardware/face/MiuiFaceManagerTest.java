/*
 * Tests MiuiFaceManager in three setups. First it is obtained through the system-service registry
 * with a MiuiFaceService registered under the manager's service name; then it runs with no
 * service; finally its region and feature checks run against device features. Callbacks append to
 * mEvents in the order they fire, and answers arrive through the main looper, so the tests idle it
 * before asserting. tearDown clears the features and restores the registry and services, so each
 * test starts with no service.
 */
package android.hardware.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SystemServiceRegistryHost;
import android.app.SystemServiceRegistryStub;
import android.os.Looper;
import android.os.MiuiBinderTransaction.IMiuiFaceManager;
import android.os.StandInServices;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;
import java.util.List;

import miui.util.DeviceFeatures;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiuiFaceManagerTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new test instance for each test method, so every test starts with an empty
     * event list.
     */
    private final List<String> mEvents = new ArrayList<>();

    @After
    public void tearDown() {
        DeviceFeatures.clear();
        SystemServiceRegistryHost.restore();
        StandInServices.restore();
    }

    /**
     * Each callback records one line: the face's biometric id on success, the code and text on
     * error.
     */
    private FaceManager.AuthenticationCallback authentication() {
        return new FaceManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FaceManager.AuthenticationResult result) {
                mEvents.add("succeeded " + result.getFace().getBiometricId());
            }

            @Override
            public void onAuthenticationFailed() {
                mEvents.add("failed");
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                mEvents.add("error " + errorCode + " " + errString);
            }
        };
    }

    /**
     * Keyguard, without a TEE face unlock, gets the manager from its context and enrolls,
     * authenticates and removes a face through the maker's face service; the answers come back
     * through the receiver to the callbacks.
     */
    @Test
    public void enrollAuthenticateRemoveThroughTheFaceService() {
        StandInServices.add(IMiuiFaceManager.SERVICE_NAME, new MiuiFaceService());
        MiuiFaceManager manager = (MiuiFaceManager) SystemServiceRegistryHost.register(
                MiuiStubRegistry.get(SystemServiceRegistryStub.class)::registerMiuiServices)
                .getSystemService(BaseMiuiFaceManager.MIUI_FACE);
        assertTrue(manager.isHardwareDetected());
        assertFalse(manager.isFaceUnlockInited());
        // preInitAuthen changes isFaceUnlockInited from false to true before any authentication is
        // issued.
        manager.preInitAuthen();
        assertTrue(manager.isFaceUnlockInited());

        // This authentication comes before any enrollment, so it yields "failed", the first
        // recorded event.
        manager.authenticate(null, null, 0, authentication(), null);
        // Enrollment with an empty token and no disabled features reports 0 remaining steps.
        manager.enroll(0, new byte[0], null, new FaceManager.EnrollmentCallback() {
            @Override
            public void onEnrollmentProgress(int remaining) {
                mEvents.add("enrolled " + remaining);
            }
        }, new int[0]);
        // Idling the main looper delivers the queued answers in the order they were issued.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.hasEnrolledTemplates());
        Face face = manager.getEnrolledFaces().get(0);

        // With one face enrolled, this authentication succeeds with biometric id 1, and removing
        // that face leaves 0.
        manager.authenticate(null, null, 0, authentication(), null);
        manager.remove(face, 0, new FaceManager.RemovalCallback() {
            @Override
            public void onRemovalSucceeded(Face removed, int remaining) {
                mEvents.add("removed " + removed.getBiometricId() + " " + remaining);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed", "enrolled 0", "succeeded 1", "removed 1 0"), mEvents);
        assertFalse(manager.hasEnrolledTemplates());
    }

    /** Without the face service, an authentication ends with the binder error and its text. */
    @Test
    public void noFaceServiceEndsWithTheBinderError() {
        // The manager is built directly, with null as its second argument and no service
        // registered.
        MiuiFaceManager manager = new MiuiFaceManager(mApp, null);
        assertFalse(manager.isHardwareDetected());
        manager.authenticate(null, null, 0, authentication(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // Error code 2100 and its text come from the failed binder call through the main looper;
        // extCmd answers -1 without a service.
        assertEquals(List.of("error 2100 binder调用异常"), mEvents);
        assertEquals(-1, manager.extCmd(1, 0));
        assertFalse(manager.hasEnrolledTemplates());
    }

    /** Face unlock is offered in the regions the device lists, or everywhere with "ALL". */
    @Test
    public void featureChecksAndMessages() {
        MiuiFaceManager manager = new MiuiFaceManager(mApp, null);
        // With no region list set, the check is false.
        assertFalse(manager.isFaceFeatureSupport());
        DeviceFeatures.setStringArray("support_face_unlock_region_dom", "IN", "CN");
        assertTrue(manager.isFaceFeatureSupport());
        DeviceFeatures.setStringArray("support_face_unlock_region_dom", "ALL");
        assertTrue(manager.isFaceFeatureSupport());
        // A global list of CN doesn't help once the domestic list drops CN, so the domestic list
        // decides here.
        DeviceFeatures.setStringArray("support_face_unlock_region_global", "CN");
        DeviceFeatures.setStringArray("support_face_unlock_region_dom", "IN");
        assertFalse(manager.isFaceFeatureSupport());

        assertFalse(manager.isSupportMultiFaceInput());
        DeviceFeatures.set("support_multi_face_input", true);
        assertTrue(manager.isSupportMultiFaceInput());
        // Message ids map to fixed texts: id 5 has its own message, while 33 gives "define by
        // client".
        assertEquals("未检测到人脸", manager.getMessageInfo(5));
        assertEquals("define by client", manager.getMessageInfo(33));
        // With no device feature set for it, the enroll timeout limit is 60.
        assertEquals(60, manager.getEnrollTimeoutLimits());
    }
}
