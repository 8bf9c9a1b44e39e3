/*
 * Stand-in for the device framework's hook class (host code) of stock RingtoneManager, for the
 * maker's sound types.
 */
package android.media;

import android.net.Uri;

public abstract class RingtoneManagerStub {
    public abstract Uri getCacheForType(int type, int index);

    public abstract int getDefaultType(Uri uri);

    public abstract Uri getDefaultUri(int type);

    public abstract String getSettingForType(int type);
}
