/*
 * Checks that an OzoAudio session switches its features through vendor HAL parameter strings and
 * turns HAL notification strings into listener callbacks. AudioHalShadow holds the parameters: the
 * test seeds the permissions answer, creates a session with both listeners, fixes the session id,
 * and then runs prepare, the windscreen and zoom controls, and release in order. Between these
 * steps it plants notification data for every kind and asks for some bits. It then compares every
 * callback heard, in order, against one expected list. The second test runs without the shadow and
 * expects create and getFeaturePermissions to fail with RemoteException.
 */
package com.android.ozoaudio.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.AudioHalShadow;
import android.media.AudioManager;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class OzoAudioTest {
    @After
    public void tearDown() {
        // The shadow keeps its parameters across calls, so it is cleared after each test to stop
        // keys carrying over.
        AudioHalShadow.reset();
    }

    /**
     * A recording app starts a session in the vendor HAL, switches its features there, and hears
     * the data the HAL reports for the bits it asks for (and the tune data).
     */
    @Test
    @Config(shadows = AudioHalShadow.class)
    public void sessionRunsInTheVendorHal() throws Exception {
        AudioManager hal = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // getPermissions later maps these three names to zoom, windscreen and tune set, with
        // framing and audioSourceTracking left unset.
        hal.setParameters("vendor.ozoaudio.permissions=AudioZoomControl,WindScreeningControl,TuneMode");
        // Each callback appends one string, so both the order of delivery and the values are
        // checked by a single list comparison.
        List<String> heard = new ArrayList<>();
        OzoAudio session = OzoAudio.create(new OzoAudio.EventListener() {
            @Override
            public void onWindLevel(int level) {
                heard.add("wind " + level);
            }

            @Override
            public void onAudioLevel(int left, int right) {
                heard.add("levels " + left + " " + right);
            }

            @Override
            public void onMicBlocking(int mic, int blocked) {
                heard.add("micblocking " + mic + " " + blocked);
            }

            @Override
            public void onAudioFraming(int a, int b, int c, int d) {
                heard.add("framing");
            }

            @Override
            public void onAudioZoom(OzoAudio.AudioZoomData zoom) {
                heard.add("zoom " + zoom.id + " " + zoom.gain + " " + zoom.azimuth + " " + zoom.elevation);
            }

            @Override
            public void onAudioSourceTracking(OzoAudio.TrackerSource[] sources) {
                // Only the first source is formatted, but the array length goes into the string
                // too, so an extra or missing source still fails the comparison.
                OzoAudio.TrackerSource s = sources[0];
                heard.add("ast " + sources.length + " " + s.trackerId + " " + s.visualId + " " + s.azimuth + " "
                        + s.elevation + " " + s.dirConfidence + " " + s.audioStrength + " " + s.trackingStatus
                        + " " + s.objectCategories);
            }
        }, new OzoAudio.TuneListener() {
            @Override
            public void onTuneAudioData(byte[] data) {
                heard.add("tune audio " + Arrays.toString(data));
            }

            @Override
            public void onTuneCtrlData(byte[] data) {
                heard.add("tune ctrl " + Arrays.toString(data));
            }
        });

        // The id is set before prepare, so every key below is built on vendor.ozoaudio.7.
        session.setSessionId(7);
        assertEquals("vendor.ozoaudio.session-id.value=7", session.getSessionIdMediaRecorderParameter());
        assertTrue(session.prepare());
        assertEquals("vendor.ozoaudio.7=on", hal.getParameters("vendor.ozoaudio.7"));
        assertTrue(session.getWindscreenControl().enable());
        assertEquals("vendor.ozoaudio.7.control.wnr=on", hal.getParameters("vendor.ozoaudio.7.control.wnr"));
        assertTrue(session.getWindscreenControl().disable());
        assertEquals("vendor.ozoaudio.7.control.wnr=off", hal.getParameters("vendor.ozoaudio.7.control.wnr"));
        // The zoom index becomes the last part of the key, here control.zoom.2.
        assertTrue(session.getZoomControl(2).enable());
        assertEquals("vendor.ozoaudio.7.control.zoom.2=on", hal.getParameters("vendor.ozoaudio.7.control.zoom.2"));

        OzoAudio.Permissions permissions = session.getPermissions();
        assertTrue(permissions.zoom && permissions.windscreen && permissions.tune);
        assertFalse(permissions.framing || permissions.audioSourceTracking);

        String data = "vendor.ozoaudio.7.notification.";
        // Each notification value is a bracketed list under the session's notification prefix. The
        // planted data includes audioframing, even though framing is neither asked for below nor
        // permitted.
        hal.setParameters(data + "wnr=[3];" + data + "audiolevels=[-20,-18];" + data + "micblocking=[1,0];"
                + data + "audioframing=[0,0,9,9];" + data + "zoom=[2,1.5,30,0];"
                + data + "ast=[[1,4,30.5,-10,80,60,1,[[3,4],[5]]]];" + data + "tune-audio=[1,-1];" + data + "tune-ctrl=[2]");
        // No framing bit is asked for here, and the tune data needs no bit: it is expected anyway
        // through the TuneListener.
        assertTrue(session.requestProcessingData(OzoAudio.RequestDataParams.WIND | OzoAudio.RequestDataParams.LEVELS
                | OzoAudio.RequestDataParams.MICBLOCKING | OzoAudio.RequestDataParams.ZOOM
                | OzoAudio.RequestDataParams.SOURCETRACKING));
        // The zoom values 30 and 0 come back as 30.0 and 0.0, and the ast elevation -10 comes back
        // as -10.0, so those fields are parsed as floating point. The object categories keep their
        // nesting as [[3, 4], [5]]. No framing entry is expected.
        assertEquals(Arrays.asList("wind 3", "levels -20 -18", "micblocking 1 0", "zoom 2 1.5 30.0 0.0",
                "ast 1 1 4 30.5 -10.0 80 60 1 [[3, 4], [5]]", "tune audio [1, -1]", "tune ctrl [2]"), heard);

        assertTrue(session.release());
        assertEquals("vendor.ozoaudio.7=off", hal.getParameters("vendor.ozoaudio.7"));
    }

    /** Without the vendor audio HAL (no answer to its permissions) no session is created. */
    @Test
    public void withoutTheVendorHalNoSessionIsCreated() {
        // An empty listener is enough, because create is expected to throw before any callback
        // could be reached.
        OzoAudio.EventListener listener = new OzoAudio.EventListener() {};

        assertThrows(RemoteException.class, () -> OzoAudio.create(listener));
        assertThrows(RemoteException.class, () -> OzoAudio.create(listener, new OzoAudio.TuneListener() {}));
        // The static permissions query asks the same HAL and fails the same way.
        assertThrows(RemoteException.class, OzoAudio::getFeaturePermissions);
    }
}
