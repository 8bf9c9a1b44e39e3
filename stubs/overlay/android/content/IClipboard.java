/*
 * Overlay: the device's clipboard service also hands out its read rules, class name to a regex of
 * method names (the service that implements the interface answers).
 */
package android.content;

import android.os.RemoteException;

import java.util.Map;

public interface IClipboard {
    Map<String, String> getClipboardClickTrace() throws RemoteException;
}
