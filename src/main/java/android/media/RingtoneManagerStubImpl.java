/*
 * Implements the ringtone manager stub by forwarding each query unchanged to static
 * ExtraRingtoneManager methods, which resolve sound types, default and cached URIs, and settings
 * keys; this class holds no state of its own.
 */
package android.media;

import android.net.Uri;

import com.miui.base.annotations.MiuiStubHead;

@MiuiStubHead(manifestName = "android.media.RingtoneManagerStub$$")
public class RingtoneManagerStubImpl extends RingtoneManagerStub {
    public Uri getCacheForType(int type, int index) {
        return ExtraRingtoneManager.getCacheForType(type, index);
    }

    public int getDefaultType(Uri uri) {
        return ExtraRingtoneManager.getDefaultSoundType(uri);
    }

    public Uri getDefaultUri(int type) {
        return ExtraRingtoneManager.getDefaultRingtoneUri(type);
    }

    public String getSettingForType(int type) {
        return ExtraRingtoneManager.getSettingForType(type);
    }
}
