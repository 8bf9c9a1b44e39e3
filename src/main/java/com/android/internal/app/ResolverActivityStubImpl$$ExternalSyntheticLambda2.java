/*
 * Adapts a View.OnClickListener to the ResolverActivityStubImpl it was built with. Each click
 * forwards the held instance and the clicked view to a static method of ResolverActivityStubImpl,
 * which is distinct from the other click adapter's target.
 */
package com.android.internal.app;

import android.view.View;

public final class ResolverActivityStubImpl$$ExternalSyntheticLambda2 implements View.OnClickListener {
    public final ResolverActivityStubImpl f$0;

    public ResolverActivityStubImpl$$ExternalSyntheticLambda2(ResolverActivityStubImpl resolverActivityStubImpl) {
        this.f$0 = resolverActivityStubImpl;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ResolverActivityStubImpl.$r8$lambda$494o3OwZRq9_6r3slK08JNFlS8s(this.f$0, view);
    }
}
