/*
 * Stand-in for the device framework's MiSight event hook (host code): the type that framework code
 * builds events with. newInstance() asks the registry for a fresh implementation each time.
 */
package com.miui.misight;

import com.miui.base.MiuiStubRegistry;

import java.io.PrintWriter;

public abstract class MiEventStub {
    public static MiEventStub newInstance() {
        MiuiStubRegistry.ImplProvider<?> provider = MiuiStubRegistry.getProviders().get(MiEventStub.class.getName());
        return provider == null ? null : (MiEventStub) provider.provideNewInstance();
    }

    public abstract MiEventStub addBool(String paramName, boolean paramValue);

    public abstract MiEventStub addBoolArray(String paramName, boolean[] paramValues);

    public abstract MiEventStub addFloat(String paramName, float paramValue);

    public abstract MiEventStub addFloatArray(String paramName, float[] paramValues);

    public abstract MiEventStub addInt(String paramName, int paramValue);

    public abstract MiEventStub addIntArray(String paramName, int[] paramValues);

    public abstract MiEventStub addLong(String paramName, long paramValue);

    public abstract MiEventStub addLongArray(String paramName, long[] paramValues);

    public abstract MiEventStub addMiEvent(String paramName, MiEventStub miEventStub);

    public abstract MiEventStub addMiEventArray(String paramName, MiEventStub[] miEventStubs);

    public abstract MiEventStub addShort(String paramName, short paramValue);

    public abstract MiEventStub addShortArray(String paramName, short[] paramValues);

    public abstract MiEventStub addStr(String paramName, String paramValue);

    public abstract MiEventStub addStrArray(String paramName, String[] paramValues);

    public abstract void dump(PrintWriter printWriter);

    /** No event id when nothing is wrapped. */
    public int getEventId() {
        return 0;
    }

    /** No parameters when nothing is wrapped. */
    public String getMiEventStr() {
        return null;
    }

    public abstract MiEventStub init(int eventId);
}
