/*
 * Stand-in for the device framework's hook com.android.internal.os.ZygoteProcessStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.os;

public abstract class ZygoteProcessStub {
    public abstract boolean checkIsTriggeredMiZygote32Start();

    public abstract boolean checkUsingFake32Bit();

    public abstract boolean checkUsingZygote32LazyLoad();

    public abstract void triggerMiZygote32StartState(boolean state);
}
