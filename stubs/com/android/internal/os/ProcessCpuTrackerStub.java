/*
 * Stand-in for the device framework's hook com.android.internal.os.ProcessCpuTrackerStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package com.android.internal.os;

public abstract class ProcessCpuTrackerStub {
    public abstract boolean isDisableThread(ProcessCpuTracker.Stats main, ProcessCpuTracker.Stats stats);
}
