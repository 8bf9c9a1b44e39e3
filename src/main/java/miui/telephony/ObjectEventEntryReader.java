/*
 * Adapts Stub.readObjectEventEntry to IntConsumer, so that IntStream.range(0, size) reads one
 * key/value pair per index into the recordObjectEvent params map.
 */
package miui.telephony;

import android.os.Parcel;

import java.util.Map;
import java.util.function.IntConsumer;

public final class ObjectEventEntryReader implements IntConsumer {
    public final Parcel parcel;
    public final Map map;

    public ObjectEventEntryReader(Parcel parcel, Map map) {
        this.parcel = parcel;
        this.map = map;
    }

    @Override // java.util.function.IntConsumer
    public final void accept(int i) {
        IMiTelephony.Stub.readObjectEventEntry(this.parcel, this.map, i);
    }
}
