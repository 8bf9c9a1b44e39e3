/*
 * Checks that the IMiuiHoverMode binder interface carries HoverModeInfo values and null answers
 * intact across a proxy. The nested Service is a Stub whose answers come from a single map field.
 * Each test wraps that stub in a Proxy, so every call is marshalled through transact and then
 * unmarshalled by the stub's onTransact inside the same process. A third test checks that the
 * HoverModeInfo builder refuses to build without a package name.
 */
package android.hovermode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.os.IBinder;
import android.view.SurfaceControl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMiuiHoverModeTest {
    /** A hover-mode service that knows one package, or none when apps is null. */
    static class Service extends IMiuiHoverMode.Stub {
        /**
         * Left null by default, which the second test uses to check null answers.
         */
        Map<String, HoverModeInfo> apps;

        @Override
        public Map<String, HoverModeInfo> getMiuiHoverModeApps() {
            return apps;
        }

        @Override
        public HoverModeInfo getMiuiHoverModeForPackage(String packageName) {
            // A missing package gives null, the same answer as having no map at all.
            return apps == null ? null : apps.get(packageName);
        }

        @Override
        public boolean inMiuiHoverEnableList(ComponentName component) {
            // A null component is turned down here before the map is touched.
            return component != null && apps.containsKey(component.getPackageName());
        }

        @Override
        public boolean addHoverContentLayer(IBinder windowToken, SurfaceControl sc, String name) {
            return false;
        }

        @Override
        public boolean removeHoverContentLayer(IBinder windowToken, String name, boolean immediate) {
            return false;
        }

        @Override
        public void resetAnimMode() {
        }

        @Override
        public void finishHoverNotify() {
        }

        @Override
        public void startHoverNotify(boolean finished) {
        }
    }

    /**
     * Sets every field, so the first test can confirm each one survives being written to and read
     * back from a parcel.
     */
    private static HoverModeInfo video() {
        return new HoverModeInfo.Builder().setPackageName("com.example.video")
                .setApplicationName("Video").setEnableTouchPanel(true).setDisableVersionCode(42)
                .setActivities(new ArrayList<>(Arrays.asList("PlayerActivity"))).setViews("surface")
                .build();
    }

    @Test
    public void proxyReadsTheServiceAppsAcrossTheBinder() throws Exception {
        Service service = new Service();
        service.apps = Map.of("com.example.video", video());
        // The stub is itself a Binder, so the proxy can use it as its remote end without any
        // service manager.
        IMiuiHoverMode client = new IMiuiHoverMode.Stub.Proxy(service);

        // The map and its value come back rebuilt from the parcel, so the assertions below check
        // the parcelling of each HoverModeInfo field.
        HoverModeInfo info = client.getMiuiHoverModeApps().get("com.example.video");
        assertEquals("Video", info.getApplicationName());
        assertTrue(info.isEnableTouchPanel());
        assertEquals(42, info.getDisableVersionCode());
        assertEquals(Arrays.asList("PlayerActivity"), info.getActivities());
        assertEquals("surface", info.getViews());
        assertEquals("com.example.video",
                client.getMiuiHoverModeForPackage("com.example.video").getPackageName());
        assertTrue(client.inMiuiHoverEnableList(new ComponentName("com.example.video", "A")));
        // The null component has to cross the binder as null and reach the service's null check,
        // which answers false.
        assertFalse(client.inMiuiHoverEnableList(null));
    }

    @Test
    public void nullAnswersStayNullAcrossTheBinder() throws Exception {
        IMiuiHoverMode client = new IMiuiHoverMode.Stub.Proxy(new Service());

        // A null map stays null after the round trip rather than coming back as an empty map.
        assertNull(client.getMiuiHoverModeApps());
        assertNull(client.getMiuiHoverModeForPackage("com.example.video"));
    }

    @Test
    public void builderWithoutPackageGivesNull() {
        // Building returns null, not an object, when no package name was set.
        assertNull(new HoverModeInfo.Builder().setApplicationName("Video").build());
    }
}
