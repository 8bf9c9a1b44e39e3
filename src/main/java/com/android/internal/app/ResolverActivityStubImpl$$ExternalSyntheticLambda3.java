/*
 * Adapts an AlertActivity2.OnDismissListener to the ResolverActivityStubImpl it was built with.
 * Each onDismiss call hands the held instance to a static method of ResolverActivityStubImpl,
 * which is distinct from the other dismiss adapter's target.
 */
package com.android.internal.app;

public final class ResolverActivityStubImpl$$ExternalSyntheticLambda3 implements AlertActivity2.OnDismissListener {
    public final ResolverActivityStubImpl f$0;

    public ResolverActivityStubImpl$$ExternalSyntheticLambda3(ResolverActivityStubImpl resolverActivityStubImpl) {
        this.f$0 = resolverActivityStubImpl;
    }

    @Override // com.android.internal.app.AlertActivity2.OnDismissListener
    public final void onDismiss() {
        ResolverActivityStubImpl.$r8$lambda$qyVkyhY6N4CaIUOM0nKSYfwRs_U(this.f$0);
    }
}
