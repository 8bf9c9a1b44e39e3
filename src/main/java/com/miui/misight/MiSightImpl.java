/*
 * Bridges the stub API to MiSight. constructEvent wraps the MiEvent that MiSight returns in a
 * MiEventImpl, and sendEvent unwraps that same field. A null event is ignored, and any other stub
 * type fails the cast.
 */
package com.miui.misight;

import android.util.Log;

import com.miui.base.annotations.MiuiStubHead;

@MiuiStubHead(manifestName = "com.miui.misight.MiSightStub$$")
public class MiSightImpl extends MiSightStub {
    public MiEventStub constructEvent(int eventId, Object... args) {
        Log.d("MiSightImpl:", " constructEvent id=" + eventId);
        MiEventImpl miEventStub = new MiEventImpl();
        miEventStub.miEvent = MiSight.constructEvent(eventId, args);
        return miEventStub;
    }

    public void sendEvent(MiEventStub event) {
        if (event != null) {
            MiEventImpl miEventStub = (MiEventImpl) event;
            MiSight.sendEvent(miEventStub.miEvent);
        }
    }
}
