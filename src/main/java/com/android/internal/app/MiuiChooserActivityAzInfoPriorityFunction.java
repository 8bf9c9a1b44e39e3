/*
 * Wraps AzInfoComparator.getPriority as a raw ToIntFunction that maps a DisplayResolveInfo to an
 * int priority.
 */
package com.android.internal.app;

import com.android.internal.app.chooser.DisplayResolveInfo;

import java.util.function.ToIntFunction;

public final class MiuiChooserActivityAzInfoPriorityFunction implements ToIntFunction {
    @Override // java.util.function.ToIntFunction
    public final int applyAsInt(Object obj) {
        // An argument of any other type throws ClassCastException at this cast.
        return MiuiChooserActivity.AzInfoComparator.getPriority((DisplayResolveInfo) obj);
    }
}
