/*
 * Adapts a captured AbsListViewOptimizationHelper and Context into a Consumer. Each accept casts
 * its argument to AbsListViewOptimizationHelper.DataSource, throwing ClassCastException for any
 * other type, and passes all three values to a static method of the helper.
 */
package android.widget;

import android.content.Context;

import java.util.function.Consumer;

public final class AbsListViewOptimizationHelper$$ExternalSyntheticLambda0 implements Consumer {
    public final AbsListViewOptimizationHelper f$0;
    public final Context f$1;

    public AbsListViewOptimizationHelper$$ExternalSyntheticLambda0(AbsListViewOptimizationHelper helper, Context context) {
        this.f$0 = helper;
        this.f$1 = context;
    }

    @Override
    public final void accept(Object obj) {
        AbsListViewOptimizationHelper.$r8$lambda$3MFkshztpMpcvo4qp8Yd2_nJQbw(this.f$0, this.f$1, (AbsListViewOptimizationHelper.DataSource) obj);
    }
}
