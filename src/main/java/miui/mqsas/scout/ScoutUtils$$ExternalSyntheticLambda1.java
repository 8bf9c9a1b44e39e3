/*
 * Comparator that casts both arguments to File and hands ordering to ScoutUtils'
 * removeHistoricalDumps comparison method; non-File arguments throw ClassCastException.
 */
package miui.mqsas.scout;

import java.io.File;
import java.util.Comparator;

public final /* synthetic */ class ScoutUtils$$ExternalSyntheticLambda1 implements Comparator {
    public /* synthetic */ ScoutUtils$$ExternalSyntheticLambda1() {
    }

    public final int compare(Object obj, Object obj2) {
        return ScoutUtils._lambda$removeHistoricalDumps$1((File) obj, (File) obj2);
    }
}
