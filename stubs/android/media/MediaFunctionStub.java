/*
 * Stand-in for the device framework's hook interface (host code) through which stock media code
 * reports how the camera records audio.
 */
package android.media;

import android.content.Context;

public interface MediaFunctionStub {
    void reportCameraRecordDailyUse(Context context, int vendor, int wndNs, int recType);
}
