/*
 * Implements ImageReader.OnImageAvailableListener by passing each callback's reader, together with
 * the stored SimpleHookEventHandler, to a static method of that class.
 */
package com.xiaomi.camera.companion.impl;

import android.media.ImageReader;

public final class ImageAvailableListener0 implements ImageReader.OnImageAvailableListener {
    public final SimpleHookEventHandler handler;

    public ImageAvailableListener0(SimpleHookEventHandler simpleHookEventHandler) {
        this.handler = simpleHookEventHandler;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        SimpleHookEventHandler.$r8$lambda$RTVlIZcbOYZBHdlEymL34OtpoQg(this.handler, imageReader);
    }
}
