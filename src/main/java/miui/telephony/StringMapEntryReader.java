/*
 * Adapts Stub.readStringMapEntry to IntConsumer, so that IntStream.range fills the
 * getStringMapFromCloud fallback map with one pair per index.
 */
package miui.telephony;

import android.os.Parcel;

import java.util.Map;
import java.util.function.IntConsumer;

public final class StringMapEntryReader implements IntConsumer {
    public final Parcel parcel;
    public final Map map;

    public StringMapEntryReader(Parcel parcel, Map map) {
        this.parcel = parcel;
        this.map = map;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int i) {
        IMiTelephony.Stub.readStringMapEntry(this.parcel, this.map, i);
    }
}
