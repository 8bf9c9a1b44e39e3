/*
 * Decides whether the current call stack matches a clipboard read rule. The rule is a map from
 * class name to method-name regex, fetched from the clipboard service and cached once it is
 * non-empty.
 */
package android.content;

import android.os.RemoteException;

import com.miui.base.annotations.MiuiStubHead;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

@MiuiStubHead(manifestName = "android.content.ClipboardManagerStub$$")
public class ClipboardManagerStubImpl extends ClipboardManagerStub {
    private volatile Map<String, String> mTraceInfo;

    public boolean isMatchReadRule(IClipboard service) {
        Map<String, String> info = this.mTraceInfo;
        // An empty cached map is fetched again on every call, so a service that returns no trace
        // keeps being queried. A RemoteException returns false and caches nothing.
        if ((info == null) || (info.isEmpty())) {
            info = new HashMap<>();
            try {
                Map<String, String> clickTrace = service.getClipboardClickTrace();
                if (clickTrace != null) {
                    info.putAll(clickTrace);
                }
            } catch (RemoteException e) {
                return false;
            }
            this.mTraceInfo = info;
        }
        StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        for (StackTraceElement trace : traces) {
            // Cuts the name at the first '$', so "a.B$1" becomes "a.B" and nested or anonymous
            // classes match their outer class key.
            String key = trace.getClassName().split("\\$")[0];
            if (info.containsKey(key)) {
                // Only the innermost frame whose class has a key decides the result, and its
                // method name must match the whole regex.
                return Pattern.matches(info.get(key), trace.getMethodName());
            }
        }
        return false;
    }
}
