/*
 * Holds a name and a boolean result and, for each DragListenerDelegate passed to accept, forwards
 * both with that delegate to a static MirrorManager drag-finish method.
 */
package com.xiaomi.mirror;

import java.util.function.Consumer;

public final class MirrorManager$$ExternalSyntheticLambda1 implements Consumer {
    public final String f$0;
    public final boolean f$1;

    public MirrorManager$$ExternalSyntheticLambda1(String name, boolean result) {
        this.f$0 = name;
        this.f$1 = result;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        MirrorManager._lambda$deliverDragFinish$2(this.f$0, this.f$1, (MirrorManager.DragListenerDelegate) obj);
    }
}
