/*
 * Checks that a MiwnsAudio session controls the vendor audio HAL only through AudioManager
 * parameter strings, with AudioHalShadow answering getParameters from what setParameters stored.
 * The first test seeds the features answer, then runs the calls in the order a session needs:
 * create, prepare, windscreen enable and disable, release. After each step it reads back the key
 * the session wrote. The second test has no shadow, so create gets no features answer and must
 * throw RemoteException.
 */
package com.android.miwnsaudio.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.AudioHalShadow;
import android.media.AudioManager;
import android.os.RemoteException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MiwnsAudioTest {
    @After
    public void tearDown() {
        // The shadow's state is reached through static calls, so resetting it after each test
        // keeps one test's keys from leaking into the next.
        AudioHalShadow.reset();
    }

    /** A recording app starts a session in the vendor HAL and switches its wind screen there. */
    @Test
    @Config(shadows = AudioHalShadow.class)
    public void sessionSwitchesTheWindScreenInTheVendorHal() throws Exception {
        AudioManager hal = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // create reads this features answer; without it create throws, as the second test shows.
        hal.setParameters("vendor.miwnsaudio.features=wnr");
        MiwnsAudio session = MiwnsAudio.create();
        // Every per-session key hangs off this prefix plus the session id; for example, id 7 gives
        // vendor.miwnsaudio.7.
        String key = "vendor.miwnsaudio." + session.getSessionId();

        assertEquals("vendor.miwnsaudio.session-id.value=" + session.getSessionId(),
                session.getSessionIdMediaRecorderParameter());
        assertTrue(session.prepare());
        assertEquals(key + "=on", hal.getParameters(key));
        assertTrue(session.getWindscreenControl().enable());
        assertEquals(key + ".control.wnr=on", hal.getParameters(key + ".control.wnr"));
        assertTrue(session.getWindscreenControl().disable());
        assertEquals(key + ".control.wnr=off", hal.getParameters(key + ".control.wnr"));
        assertTrue(session.release());
        assertEquals(key + "=off", hal.getParameters(key));
    }

    /** Without the vendor audio HAL (no answer to its features) no session is created. */
    @Test
    public void withoutTheVendorHalNoSessionIsCreated() {
        // No shadow is configured here, so no features answer exists.
        assertThrows(RemoteException.class, MiwnsAudio::create);
    }
}
