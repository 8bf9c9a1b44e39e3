/*
 * Each get() asks MiuiResolverActivity.getThirdSuppliedValue for a value from the captured
 * activity; nothing is cached here, so every call runs the lookup again.
 */
package com.android.internal.app;

import java.util.function.Supplier;

public final class MiuiResolverActivityThirdSupplier implements Supplier {
    public final MiuiResolverActivity activity;

    public MiuiResolverActivityThirdSupplier(MiuiResolverActivity miuiResolverActivity) {
        this.activity = miuiResolverActivity;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        return MiuiResolverActivity.getThirdSuppliedValue(this.activity);
    }
}
