package com.miui.misight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.EventLog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiSightImplTest {
    /** An event built and sent the way DecorViewStubImpl does reaches the event log under its id. */
    @Test
    public void sentEventIsLoggedUnderItsIdAsJson() throws Exception {
        MiEventStub event = MiEventStub.newInstance().init(901003006).addInt("Duration", 12)
                .addStr("pkg", "com.example");

        MiSightStub.get().sendEvent(event);

        List<EventLog.Event> logged = new ArrayList<>();
        EventLog.readEvents(new int[] {901003006}, logged);
        assertEquals(1, logged.size());
        assertEquals("{\"Duration\":12,\"pkg\":\"com.example\"}", logged.get(0).getData());
    }

    /**
     * constructEvent reads name and value pairs and skips values of other types and a trailing
     * name; an event wrapping nothing yet keeps the defaults and ignores what is added.
     */
    @Test
    public void constructEventPairsNamesWithValues() {
        MiEventStub child = MiSightStub.get().constructEvent(1, "level", 3L);
        MiEventStub event = MiSightStub.get().constructEvent(907002003, "on", true, "skipped", new Object(),
                "ids", new int[] {1, 2}, "trailing");
        event.addMiEvent("child", child);

        assertEquals(907002003, event.getEventId());
        assertEquals("{\"on\":true,\"ids\":[1,2],\"child\":{\"level\":3}}", event.getMiEventStr());
        MiEventStub empty = MiEventStub.newInstance().addInt("Duration", 12);
        assertEquals(0, empty.getEventId());
        assertNull(empty.getMiEventStr());
    }
}
