/*
 * Adapts a MiEvent to the MiEventStub API by holding one in miEvent and forwarding each add, dump
 * and query call to it. init must be called first. Until then the simple adders do nothing and the
 * getters fall back to the base class. Nested stubs are cast back to MiEventImpl so that their
 * inner MiEvent can be handed to the wrapped event.
 */
package com.miui.misight;

import java.io.PrintWriter;

public class MiEventImpl extends MiEventStub {
    /**
     * Stays null until init or MiSightImpl.constructEvent assigns it, and the null checks below
     * rely on that.
     */
    public MiEvent miEvent = null;

    public MiEventStub addBool(String paramName, boolean paramValue){
        if (miEvent != null) {
            miEvent.addBool(paramName,paramValue);
        }
        return this;
    }

    public MiEventStub addBoolArray(String paramName, boolean[] paramValues) {
        if (miEvent != null) {
            miEvent.addBoolArray(paramName, paramValues);
        }
        return this;
    }

    public MiEventStub addFloat(String paramName, float paramValue) {
        if (miEvent != null) {
            miEvent.addFloat(paramName, paramValue);
        }
        return this;
    }

    public MiEventStub addFloatArray(String paramName, float[] paramValues) {
        if (miEvent != null) {
            miEvent.addFloatArray(paramName, paramValues);
        }
        return this;
    }

    public MiEventStub addInt(String paramName, int paramValue) {
        if (miEvent != null) {
            miEvent.addInt(paramName, paramValue);
        }
        return this;
    }

    public MiEventStub addIntArray(String paramName, int[] paramValues) {
        if (miEvent != null) {
            miEvent.addIntArray(paramName, paramValues);
        }
        return this;
    }

    public MiEventStub addLong(String paramName, long paramValue) {
        if (miEvent != null) {
            miEvent.addLong(paramName, paramValue);
        }
        return this;
    }

    public MiEventStub addLongArray(String paramName, long[] paramValues) {
        if (miEvent != null) {
            miEvent.addLongArray(paramName, paramValues);
        }
        return this;
    }

    /**
     * Unlike the simple adders, this uses this.miEvent without a null check, so init must have
     * run. A child whose own miEvent is null is passed on and then ignored by MiEvent.
     */
    public MiEventStub addMiEvent(String paramName, MiEventStub miEventStub) {
        if (miEventStub != null) {
            MiEventImpl miEventExt = (MiEventImpl) miEventStub;
            this.miEvent.addMiEvent(paramName, miEventExt.miEvent);
        }
        return this;
    }

    /**
     * Builds a parallel MiEvent array. Null stubs and uninitialised ones leave null slots, which
     * MiEvent.addMiEventArray then drops. miEventExts must be non-null, and every non-null element
     * must be a MiEventImpl.
     */
    public MiEventStub addMiEventArray(String paramName, MiEventStub[] miEventExts) {
        MiEvent[] miEvents = new MiEvent[miEventExts.length];
        for (int i = 0; i < miEventExts.length; i++) {
            MiEventImpl miEventExt = (MiEventImpl) miEventExts[i];
            if (miEventExt != null) {
                miEvents[i] = miEventExt.miEvent;
            }
        }
        miEvent.addMiEventArray(paramName, miEvents);
        return this;
    }


    public MiEventStub addShort(String paramName, short paramValue) {
        if (miEvent != null) {
            miEvent.addShort(paramName, paramValue);
        }
        return this;
    }

    public MiEventStub addShortArray(String paramName, short[] paramValues) {
        if (miEvent != null) {
            miEvent.addShortArray(paramName, paramValues);
        }
        return this;
    }

    public MiEventStub addStr(String paramName, String paramValue) {
        if (miEvent != null) {
            miEvent.addStr(paramName, paramValue);
        }
        return this;
    }

    public MiEventStub addStrArray(String paramName, String[] paramValues) {
        if (miEvent != null) {
            miEvent.addStrArray(paramName, paramValues);
        }
        return this;
    }

    /**
     * Has no null fallback, so init must have run.
     */
    public void dump(PrintWriter printWriter) {
        miEvent.dump(printWriter);
    }

    public int getEventId() {
        if (miEvent != null) {
            return miEvent.getEventId();
        }
        return super.getEventId();
    }

    public String getMiEventStr() {
        if (miEvent != null) {
            return miEvent.getMiEventStr();
        }
        return super.getMiEventStr();
    }

    /**
     * Replaces any earlier wrapped event, which discards parameters added before, and returns this
     * for chaining.
     */
    public MiEventStub init(int eventId) {
        miEvent = new MiEvent(eventId);
        return this;
    }
}
