/*
 * Each get() asks MiuiResolverActivity.getSecondSuppliedValue for a value from the captured
 * activity; nothing is cached here, so every call runs the lookup again.
 */
package com.android.internal.app;

import java.util.function.Supplier;

public final class MiuiResolverActivitySecondSupplier implements Supplier {
    public final MiuiResolverActivity activity;

    public MiuiResolverActivitySecondSupplier(MiuiResolverActivity miuiResolverActivity) {
        this.activity = miuiResolverActivity;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        return MiuiResolverActivity.getSecondSuppliedValue(this.activity);
    }
}
