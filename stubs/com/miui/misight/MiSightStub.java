/*
 * Stand-in for the device framework's MiSight hook (host code): framework code builds and sends
 * MiSight events through it. get() asks the registry.
 */
package com.miui.misight;

import com.miui.base.MiuiStubRegistry;

public abstract class MiSightStub {
    public static MiSightStub get() {
        return MiuiStubRegistry.get(MiSightStub.class);
    }

    public abstract MiEventStub constructEvent(int eventId, Object... args);

    public abstract void sendEvent(MiEventStub event);
}
