/*
 * Stand-in for the device's clipboard service "clipboard" (system_server), its part that the
 * maker adds: getClipboardClickTrace() hands out the read rules the service keeps (class name to
 * a regex of method names); readRules holds them. The rest of IClipboard answers as
 * IClipboard.Default does: nothing.
 */
package android.content;

import android.os.Binder;

import java.util.HashMap;
import java.util.Map;

public class ClipboardService extends IClipboard.Default {
    public final Map<String, String> readRules = new HashMap<>();
    private final Binder mBinder = new Binder();

    public ClipboardService() {
        mBinder.attachInterface(this, IClipboard.Stub.DESCRIPTOR);
    }

    @Override
    public Binder asBinder() {
        return mBinder;
    }

    @Override
    public Map<String, String> getClipboardClickTrace() {
        return new HashMap<>(readRules);
    }
}
