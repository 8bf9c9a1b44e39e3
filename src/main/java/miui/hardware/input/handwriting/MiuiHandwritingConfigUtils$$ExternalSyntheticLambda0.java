/*
 * Wraps a map as a BiConsumer whose accept casts each key to String and each value to Set, then
 * passes both with that map to MiuiHandwritingConfigUtils._lambda$parseHandwritingConfig$0.
 */
package miui.hardware.input.handwriting;

import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

public final class MiuiHandwritingConfigUtils$$ExternalSyntheticLambda0 implements BiConsumer {
    public final Map map;

    public MiuiHandwritingConfigUtils$$ExternalSyntheticLambda0(Map map) {
        this.map = map;
    }

    @Override
    public final void accept(Object key, Object value) {
        MiuiHandwritingConfigUtils._lambda$parseHandwritingConfig$0(map, (String) key, (Set) value);
    }
}
