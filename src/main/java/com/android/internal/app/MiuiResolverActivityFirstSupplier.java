/*
 * Each get() asks MiuiResolverActivity.getFirstSuppliedValue for a value from the captured
 * activity; nothing is cached here, so every call runs the lookup again.
 */
package com.android.internal.app;

import java.util.function.Supplier;

public final class MiuiResolverActivityFirstSupplier implements Supplier {
    public final MiuiResolverActivity activity;

    public MiuiResolverActivityFirstSupplier(MiuiResolverActivity miuiResolverActivity) {
        this.activity = miuiResolverActivity;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        return MiuiResolverActivity.getFirstSuppliedValue(this.activity);
    }
}
