/*
 * Stand-in for the analytics app's OneTrack service (com.miui.analytics/.onetrack.TrackService,
 * bound by its ITrackBinder): keeps each event it is sent, as "appId/sender/event/flags" in the
 * order received, where the real service queues them for upload.
 */
package com.miui.analytics;

import java.util.ArrayList;
import java.util.List;

public class TrackService extends ITrackBinder.Stub {
    private final List<String> mEvents = new ArrayList<>();

    @Override
    public synchronized void trackEvent(String appId, String sender, String event, int flags) {
        mEvents.add(appId + "/" + sender + "/" + event + "/" + flags);
    }

    @Override
    public synchronized void trackEvents(String appId, String sender, List<String> events, int flags) {
        for (String event : events) {
            trackEvent(appId, sender, event, flags);
        }
    }

    /** The events received so far. */
    public synchronized List<String> getEvents() {
        return new ArrayList<>(mEvents);
    }
}
