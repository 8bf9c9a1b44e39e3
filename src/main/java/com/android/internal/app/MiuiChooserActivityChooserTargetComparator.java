/*
 * Orders ChooserTarget objects by delegating to MiuiChooserActivity.compareChooserTargets, which
 * gives a raw Comparator for sorting target lists.
 */
package com.android.internal.app;

import android.service.chooser.ChooserTarget;

import java.util.Comparator;

public final class MiuiChooserActivityChooserTargetComparator implements Comparator {
    public MiuiChooserActivityChooserTargetComparator() {
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Both arguments must be ChooserTarget; any other type throws ClassCastException.
        return MiuiChooserActivity.compareChooserTargets((ChooserTarget) obj, (ChooserTarget) obj2);
    }
}
