/*
 * Wraps AzInfoComparator.getSortKey as a raw Function that maps a DisplayResolveInfo to its sort
 * key.
 */
package com.android.internal.app;

import com.android.internal.app.chooser.DisplayResolveInfo;

import java.util.function.Function;

public final class MiuiChooserActivityAzInfoKeyFunction implements Function {
    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // An argument of any other type throws ClassCastException at this cast.
        return MiuiChooserActivity.AzInfoComparator.getSortKey((DisplayResolveInfo) obj);
    }
}
