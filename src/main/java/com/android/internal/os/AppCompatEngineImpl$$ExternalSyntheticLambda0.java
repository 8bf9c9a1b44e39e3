/*
 * Maps a String to a long with Long.parseLong, throwing NumberFormatException on non-numeric text.
 */
package com.android.internal.os;

import java.util.function.ToLongFunction;

public final class AppCompatEngineImpl$$ExternalSyntheticLambda0 implements ToLongFunction {
    @Override
    public final long applyAsLong(Object obj) {
        return Long.parseLong((String) obj);
    }
}
