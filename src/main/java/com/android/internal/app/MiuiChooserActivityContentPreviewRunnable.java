/*
 * Defers a URI preview load. It captures the preview coordinator, a URI and two ints, and run()
 * hands all four unchanged to ContentPreviewCoordinator.loadUriPreview.
 */
package com.android.internal.app;

import android.net.Uri;

public final class MiuiChooserActivityContentPreviewRunnable implements Runnable {
    public final MiuiChooserActivity.ContentPreviewCoordinator coordinator;
    /**
     * Holds the constructor's imageResourceId argument.
     */
    public final int first;
    /**
     * Holds the constructor's extraImages argument; loadUriPreview receives it after first.
     */
    public final int second;
    public final Uri uri;

    public MiuiChooserActivityContentPreviewRunnable(MiuiChooserActivity.ContentPreviewCoordinator contentPreviewCoordinator, Uri uri, int imageResourceId, int extraImages) {
        this.coordinator = contentPreviewCoordinator;
        this.uri = uri;
        this.first = imageResourceId;
        this.second = extraImages;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MiuiChooserActivity.ContentPreviewCoordinator.loadUriPreview(this.coordinator, this.uri, this.first, this.second);
    }
}
