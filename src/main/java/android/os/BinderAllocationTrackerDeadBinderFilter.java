/*
 * Filter that holds a dead binder and a shared boolean array and passes both, with each backtrace
 * and binder, to BinderAllocationTracker._lambda$clearDeadBindersLocked$3; acceptance is whatever
 * that method returns.
 */
package android.os;

public final class BinderAllocationTrackerDeadBinderFilter implements BinderAllocationTracker.Filter {
    public final Binder deadBinder;
    public final boolean[] result;

    public BinderAllocationTrackerDeadBinderFilter(Binder binder, boolean[] resultArr) {
        this.deadBinder = binder;
        this.result = resultArr;
    }

    @Override
    public final boolean accept(BinderAllocationTracker.Backtrace backtrace, Binder binder) {
        return BinderAllocationTracker._lambda$clearDeadBindersLocked$3(this.deadBinder, this.result, backtrace, binder);
    }
}
