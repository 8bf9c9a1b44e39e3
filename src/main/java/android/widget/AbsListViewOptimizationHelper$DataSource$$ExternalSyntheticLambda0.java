/*
 * A Consumer that appends each AbsListViewOptimizationHelper.PackageInfo it receives to one
 * captured StringBuilder. It uses append(Object), so the text comes from that object's toString,
 * or "null" for a null element.
 */
package android.widget;

import java.util.function.Consumer;

public final class AbsListViewOptimizationHelper$DataSource$$ExternalSyntheticLambda0 implements Consumer {
    public final StringBuilder f$0;

    public AbsListViewOptimizationHelper$DataSource$$ExternalSyntheticLambda0(StringBuilder sb) {
        this.f$0 = sb;
    }

    @Override
    public final void accept(Object obj) {
        this.f$0.append((AbsListViewOptimizationHelper.PackageInfo) obj);
    }
}
