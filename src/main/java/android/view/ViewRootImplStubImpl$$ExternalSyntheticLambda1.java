/*
 * Runnable that holds a stub instance, a string and a BLASTBufferQueue. When run, it calls
 * dispatchBlastQueue on that stub with the string and queue, so the call can be posted to another
 * thread.
 */
package android.view;

import android.graphics.BLASTBufferQueue;

public final class ViewRootImplStubImpl$$ExternalSyntheticLambda1 implements Runnable {
    public final ViewRootImplStubImpl f$0;
    public final String f$1;
    public final BLASTBufferQueue f$2;

    public ViewRootImplStubImpl$$ExternalSyntheticLambda1(ViewRootImplStubImpl viewRootImplStubImpl, String str, BLASTBufferQueue bLASTBufferQueue) {
        this.f$0 = viewRootImplStubImpl;
        this.f$1 = str;
        this.f$2 = bLASTBufferQueue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.f$0.dispatchBlastQueue(this.f$1, this.f$2);
    }
}
