/*
 * Lets the registry get ProcessCpuTrackerImpl either as one shared instance, created when the
 * nested SINGLETON holder is first used, or as a new object per call.
 */
package com.android.internal.os;

import com.miui.base.MiuiStubRegistry;

public final class ProcessCpuTrackerImpl$Provider
        implements MiuiStubRegistry.ImplProvider<ProcessCpuTrackerImpl> {

    public ProcessCpuTrackerImpl provideSingleton() {
        return SINGLETON.INSTANCE;
    }

    public ProcessCpuTrackerImpl provideNewInstance() {
        return new ProcessCpuTrackerImpl();
    }

    public static final class SINGLETON {
        public static final ProcessCpuTrackerImpl INSTANCE = new ProcessCpuTrackerImpl();
    }
}
