/*
 * Adapts DynamicEffect._lambda$encapsulate$0 to a ToIntFunction, casting each element to Integer
 * before passing it on.
 */
package android.os;

import java.util.function.ToIntFunction;

public final /* synthetic */ class DynamicEffect$$ExternalSyntheticLambda0 implements ToIntFunction {
    @Override
    public final int applyAsInt(Object obj) {
        return DynamicEffect._lambda$encapsulate$0((Integer) obj);
    }
}
