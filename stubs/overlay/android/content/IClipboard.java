/*
 * Overlay (compile only): the device's clipboard service also hands out its read rules, class name
 * to a regex of method names.
 */
package android.content;

import android.os.RemoteException;

import java.util.Map;

public interface IClipboard {
    Map<String, String> getClipboardClickTrace() throws RemoteException;
}
