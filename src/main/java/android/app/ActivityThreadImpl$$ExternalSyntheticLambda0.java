/*
 * ToIntFunction that unboxes an Integer argument to int; any other type throws ClassCastException.
 */
package android.app;

import java.util.function.ToIntFunction;

public final class ActivityThreadImpl$$ExternalSyntheticLambda0 implements ToIntFunction {
    @Override
    public final int applyAsInt(Object value) {
        return (Integer)value;
    }
}
