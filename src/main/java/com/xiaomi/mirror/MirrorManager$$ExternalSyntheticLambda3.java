/*
 * Captures a ClipData, a Bitmap and three ints and, for each DragListenerDelegate given to accept,
 * forwards all five values together with that delegate to a static MirrorManager drag-start
 * method.
 */
package com.xiaomi.mirror;

import android.content.ClipData;
import android.graphics.Bitmap;

import java.util.function.Consumer;

public final class MirrorManager$$ExternalSyntheticLambda3 implements Consumer {
    public final ClipData f$0;
    public final Bitmap f$1;
    public final int f$2;
    public final int f$3;
    public final int f$4;

    public MirrorManager$$ExternalSyntheticLambda3(ClipData clipData, Bitmap bitmap, int x, int y, int extra) {
        this.f$0 = clipData;
        this.f$1 = bitmap;
        this.f$2 = x;
        this.f$3 = y;
        this.f$4 = extra;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Values are passed in the order they were given to the constructor; the cast requires a
        // DragListenerDelegate argument.
        MirrorManager._lambda$deliverDragStart$1(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, (MirrorManager.DragListenerDelegate) obj);
    }
}
