/*
 * Adapts an AlertActivity2.OnDismissListener to the ResolverActivityStubImpl it was built with.
 * Each onDismiss call passes that held instance to a static method of ResolverActivityStubImpl, so
 * the dismissal logic runs against that specific instance.
 */
package com.android.internal.app;

public final class ResolverActivityStubImpl$$ExternalSyntheticLambda0 implements AlertActivity2.OnDismissListener {
    public final ResolverActivityStubImpl f$0;

    public ResolverActivityStubImpl$$ExternalSyntheticLambda0(ResolverActivityStubImpl resolverActivityStubImpl) {
        this.f$0 = resolverActivityStubImpl;
    }

    @Override // com.android.internal.app.AlertActivity2.OnDismissListener
    public final void onDismiss() {
        ResolverActivityStubImpl.$r8$lambda$mS0Lj5iCnYeVikCImTrlUyg9ZXQ(this.f$0);
    }
}
