/*
 * Tests the camera extension's per-app and per-camera policies. These cover hiding
 * auxiliary-camera status from other clients, the tip broadcast and cloud-info read on open and
 * close, and the device's stream-size, ISO and sensor-size rules. setUp sets the features and
 * tearDown clears them, so each test starts from the same rule list. CameraService entries built
 * with characteristics() carry the two flags that skipStatusChange reads.
 */
package android.hardware.camera2.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.CameraService;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import miui.util.DeviceFeatures;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraExtImplXiaoMiTest {
    private static final String APP = "org.robolectric.default";

    @Before
    public void setUp() {
        DeviceFeatures.set("camera_adjust_picture_size_enabled", true);
        // Each entry lists packages (';'-separated) before ':', then ';'-separated rules of camera
        // id, kind and numbers. limit and ssize take width and height, iso takes a low and high
        // bound, and add takes width, height, format and a flag. The bare "com.foo" entry has no
        // rules, and the last entry holds non-decimal numbers.
        DeviceFeatures.setStringArray("camera_adjust_picture_size_cmd_list",
                "com.foo;com.bar:0,limit,4000,3000;0,iso,100,3200;1,ssize,4000,3000;0,add,1920,1080,35,false",
                "com.foo", "com.foo:0,add,1920,1080,0x22,false;0,limit,x,3000");
    }

    @After
    public void tearDown() {
        DeviceFeatures.clear();
    }

    /**
     * Either flag may be passed as true or false per camera, which is how cameras 2 to 4 differ
     * below.
     */
    private static CameraMetadataNative characteristics(Boolean expose, Boolean virtual) {
        CameraMetadataNative metadata = new CameraMetadataNative();
        metadata.set(new CameraCharacteristics.Key<>("xiaomi.camera.exposeCamera", Boolean.class), expose);
        metadata.set(new CameraCharacteristics.Key<>("xiaomi.camera.virtualCamera", Boolean.class), virtual);
        return metadata;
    }

    /**
     * Status updates of cameras 2 and up reach auxiliary-camera clients only, and, where the
     * device hides cameras, only for the exposed cameras that are not virtual.
     */
    @Test
    public void auxiliaryCamerasAreHiddenFromOtherClients() {
        CameraService service = new CameraService();
        service.addCamera("2", characteristics(true, false));
        service.addCamera("3", characteristics(false, false));
        service.addCamera("4", characteristics(true, true));
        CameraExtImplXiaoMi ext = new CameraExtImplXiaoMi();

        // Camera 1 is below 2 and is not skipped; camera 2 is skipped for com.other while no aux
        // package list is set.
        assertFalse(ext.skipStatusChange("1", "com.other", service));
        assertTrue(ext.skipStatusChange("2", "com.other", service));
        // With com.other in the aux package list and hiding off, camera 3 passes even though it
        // isn't exposed.
        SystemProperties.set("vendor.camera.aux.packagelist", "com.aux,com.other");
        assertFalse(ext.skipStatusChange("3", "com.other", service));
        // With hiding on, only camera 2 (exposed, not virtual) passes; camera 3 fails on the
        // exposed flag and camera 4 on the virtual flag.
        DeviceFeatures.set("support_hide_camera", true);
        assertFalse(ext.skipStatusChange("2", "com.other", service));
        assertTrue(ext.skipStatusChange("3", "com.other", service));
        assertTrue(ext.skipStatusChange("4", "com.other", service));
    }

    /**
     * Opening a camera shows the tip in the system UI and reads the cloud info again, which can
     * make the app an auxiliary-camera client; closing it hides the tip.
     */
    @Test
    public void openingACameraShowsTheTipAndReadsTheCloudInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The cloud setting is a comma-separated list, with a space after the comma, that includes
        // this test's own package.
        Settings.Global.putString(app.getContentResolver(), "camera_controller_info", "com.aux, " + APP);
        CameraExtImplXiaoMi ext = new CameraExtImplXiaoMi();
        Camera camera = Camera.open(0);
        ext.initCamera(camera, 0);
        // Broadcast 0 is sent on open and broadcast 1 on close, both aimed at the system UI
        // package.
        Intent tip = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("miui.intent.action.CAMERA_TIP", tip.getAction());
        assertEquals("com.android.systemui", tip.getPackage());
        assertEquals(APP, tip.getStringExtra("package_name"));
        assertTrue(tip.getBooleanExtra("show", false));
        // The cloud info answer for com.other changes only after a later read, so the test polls
        // every 20 ms until it does.
        while (!ext.isAuxCameraClient("com.other")) {
            Thread.sleep(20);
        }
        assertTrue(ext.isAuxCameraClient("com.other"));

        ext.releaseCamera(camera);
        assertFalse(shadowOf(app).getBroadcastIntents().get(1).getBooleanExtra("show", true));
        // The close broadcast carries the camera id as the string "0", from the id passed to
        // initCamera.
        assertEquals("0", shadowOf(app).getBroadcastIntents().get(1).getStringExtra("camera_id"));
        Settings.Global.putString(app.getContentResolver(), "camera_controller_info", "");
        // Opening camera "2" through initCameraDevice, with a null device, reads the now empty
        // setting again, and com.other stops being a client.
        ext.initCameraDevice(null, "2");
        while (ext.isAuxCameraClient("com.other")) {
            Thread.sleep(20);
        }
        assertFalse(ext.isAuxCameraClient("com.other"));
    }

    /**
     * The device's rules for an app (matched by package prefix) and camera limit its stream
     * sizes, add sizes, and limit its sensor ISO and size; malformed rules are left out.
     */
    @Test
    public void perAppStreamRules() {
        CameraExtImplXiaoMi ext = new CameraExtImplXiaoMi();
        assertTrue(ext.isCustomStreamConfigurationEnabled());
        List<StreamConfiguration> outputs = new ArrayList<>(Arrays.asList(
                new StreamConfiguration(35, 4000, 3000, false), new StreamConfiguration(35, 4608, 3456, false)));
        List<StreamConfigurationDuration> frames = new ArrayList<>(Arrays.asList(
                new StreamConfigurationDuration(35, 4608, 3456, 1L)));
        List<StreamConfigurationDuration> stalls = new ArrayList<>();

        // Camera 1 has only the ssize rule, so nothing is limited and the lists stay as they are.
        assertFalse(ext.limitMiResolution("1", "com.foo.app", outputs, frames, stalls));
        // The 4000 x 3000 limit keeps the 4000 x 3000 output and drops 4608 x 3456, together with
        // its only frame-duration entry.
        assertTrue(ext.limitMiResolution("0", "com.foo.app", outputs, frames, stalls));
        assertEquals(1, outputs.size());
        assertEquals(0, frames.size());
        // The add rule for com.bar appends 1920 x 1080 at index 1, a frame duration of 50,000,000
        // and one stall entry.
        assertTrue(ext.addMiResolution("0", "com.bar", outputs, frames, stalls));
        assertEquals(2, outputs.size());
        assertEquals(1080, outputs.get(1).getHeight());
        assertEquals(50_000_000L, frames.get(0).getDuration());
        assertEquals(1, stalls.size());

        // ISO and sensor size are looked up per camera: com.bar's ssize rule is on camera 1, so
        // camera 0 gives null, and com.other matches no entry at all.
        assertEquals(Range.create(100, 3200), ext.getLimitedSensorIso("0", "com.foo"));
        assertEquals(new Size(4000, 3000), ext.getLimitedSensorSize("1", "com.bar"));
        assertNull(ext.getLimitedSensorSize("0", "com.bar"));
        assertNull(ext.getLimitedSensorIso("0", "com.other"));
    }
}
