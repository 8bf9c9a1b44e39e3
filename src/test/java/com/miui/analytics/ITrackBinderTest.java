/*
 * Checks a call round trip through ITrackBinder. A Stub implementation records each call as one
 * string, RemoteBinder.of wraps the Stub, and Stub.asInterface turns that binder into the
 * ITrackBinder the test calls. The service also appends to the list it receives, and the test then
 * checks what the caller's batch holds after the call.
 */
package com.miui.analytics;

import static org.junit.Assert.assertEquals;

import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ITrackBinderTest {
    /** Events reach the analytics service in order, and the batch comes back as the service left it. */
    @Test
    public void eventsReachTheTrackServiceAndTheBatchComesBack() throws Exception {
        List<String> tracked = new ArrayList<>();
        ITrackBinder.Stub service = new ITrackBinder.Stub() {
            @Override
            public void trackEvent(String packageName, String category, String event, int type) {
                tracked.add(packageName + "/" + category + "/" + event + "/" + type);
            }

            @Override
            public void trackEvents(String packageName, String category, List<String> events, int type) {
                tracked.add(packageName + "/" + category + "/" + events + "/" + type);
                // Appended after recording, so the tracked string shows the batch as sent ([a, b])
                // while the caller's list is expected to end with stored.
                events.add("stored");
            }
        };
        // Calls go through the binder returned by RemoteBinder.of rather than straight to the Stub
        // object.
        ITrackBinder track = ITrackBinder.Stub.asInterface(RemoteBinder.of(service));
        List<String> batch = new ArrayList<>(List.of("a", "b"));

        // The event text holds JSON with quotes, and it must reach the service unchanged.
        track.trackEvent("com.example", "ui", "{\"k\":1}", 2);
        track.trackEvents("com.example", "perf", batch, 3);

        assertEquals(List.of("com.example/ui/{\"k\":1}/2", "com.example/perf/[a, b]/3"), tracked);
        assertEquals(List.of("a", "b", "stored"), batch);
    }
}
