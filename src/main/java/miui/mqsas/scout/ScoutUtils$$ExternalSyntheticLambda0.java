/*
 * FileFilter that keeps the captured string in f$0 and hands each accept call, with that string
 * and the file, to ScoutUtils' removeHistoricalDumps filter method.
 */
package miui.mqsas.scout;

import java.io.File;
import java.io.FileFilter;

public final /* synthetic */ class ScoutUtils$$ExternalSyntheticLambda0 implements FileFilter {
    public final /* synthetic */ String f$0;

    public /* synthetic */ ScoutUtils$$ExternalSyntheticLambda0(String str) {
        this.f$0 = str;
    }

    public final boolean accept(File file) {
        return ScoutUtils._lambda$removeHistoricalDumps$0(this.f$0, file);
    }
}
