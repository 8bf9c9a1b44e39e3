/*
 * Adapts the visibility listener interface by passing each visible or hidden change straight to
 * HeapDumpTrigger.onApplicationVisibilityChanged, which is what schedules checks once the app is
 * hidden.
 */
package com.miui.leakcanary;

/**
 * Forwards application visibility changes to a {@link HeapDumpTrigger}.
 */
final class ApplicationVisibilityListener implements OnVisibilityChangedListener {

    private final HeapDumpTrigger heapDumpTrigger;

    public ApplicationVisibilityListener(HeapDumpTrigger heapDumpTrigger) {
        this.heapDumpTrigger = heapDumpTrigger;
    }

    @Override public final void onVisibilityChanged(boolean visible) {
        heapDumpTrigger.onApplicationVisibilityChanged(visible);
    }
}
