/*
 * Runnable that holds a ViewRootImpl and a flag, and passes both to
 * ViewRootImplStubImpl.updateClientHoverState when run.
 */
package android.view;

public final class ViewRootImplStubImpl$$ExternalSyntheticLambda0 implements Runnable {
    public final ViewRootImpl f$0;
    public final boolean f$1;

    public ViewRootImplStubImpl$$ExternalSyntheticLambda0(ViewRootImpl viewRootImpl, boolean z) {
        this.f$0 = viewRootImpl;
        this.f$1 = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ViewRootImplStubImpl.updateClientHoverState(this.f$0, this.f$1);
    }
}
