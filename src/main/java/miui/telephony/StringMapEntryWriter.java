/*
 * Adapts Stub.writeStringMapEntry to Map.forEach, casting each key and value to String, so a reply
 * map is written as consecutive key/value strings.
 */
package miui.telephony;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class StringMapEntryWriter implements BiConsumer {
    public final Parcel parcel;

    public StringMapEntryWriter(Parcel parcel) {
        this.parcel = parcel;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object key, Object value) {
        IMiTelephony.Stub.writeStringMapEntry(this.parcel, (String) key, (String) value);
    }
}
