/*
 * Holds an int and two float values and, for each CursorPositionListenerDelegate passed to accept,
 * hands them together with that delegate to a static MirrorManager method.
 */
package com.xiaomi.mirror;

import java.util.function.Consumer;

public final class MirrorManager$$ExternalSyntheticLambda0 implements Consumer {
    public final int f$0;
    public final float f$1;
    public final float f$2;

    public MirrorManager$$ExternalSyntheticLambda0(int value, float x, float y) {
        this.f$0 = value;
        this.f$1 = x;
        this.f$2 = y;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The cast means any argument that is not a CursorPositionListenerDelegate throws
        // ClassCastException.
        MirrorManager._lambda$deliverCursorPositionChanged$0(this.f$0, this.f$1, this.f$2, (MirrorManager.CursorPositionListenerDelegate) obj);
    }
}
