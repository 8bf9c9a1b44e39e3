/*
 * Fills the registry's map with one provider per performance-debug hook, keyed by the hook
 * interface's name, so a lookup by interface finds the provider that builds its implementation.
 */
package android.perf;

import android.os.perfdebug.InputEventMonitorImpl$Provider;
import android.os.perfdebug.MessageMonitorImpl$MessageMonitorInfoImpl$Provider;
import android.os.perfdebug.MessageMonitorImpl$Provider;
import android.os.perfdebug.OtherMethodMonitorImpl$Provider;
import android.os.perfdebug.PerfDebugMonitorImpl;
import android.os.perfdebug.ServiceMonitorImpl$Provider;
import android.os.perfdebug.ViewMonitorImpl$Provider;
import android.os.perfdebug.ViewRootMonitorImpl$Provider;
import android.os.perfdebug.VsyncFrameImpl$Provider;

import com.miui.base.MiuiStubRegistry;

import java.util.Map;

public final class PerfStub$$ implements MiuiStubRegistry.ImplProviderManifest {
    public final void collectImplProviders(Map<String, MiuiStubRegistry.ImplProvider<?>> map) {
        // Keys are binary class names, so the nested MessageMonitorInfo interface takes its '$'
        // form; Map.put replaces any earlier provider under the same key.
        map.put("android.os.perfdebug.InputEventMonitor", new InputEventMonitorImpl$Provider());
        map.put("android.os.perfdebug.MessageMonitor", new MessageMonitorImpl$Provider());
        map.put("android.os.perfdebug.MessageMonitor$MessageMonitorInfo", new MessageMonitorImpl$MessageMonitorInfoImpl$Provider());
        map.put("android.os.perfdebug.OtherMethodMonitor", new OtherMethodMonitorImpl$Provider());
        // Its provider is a nested class of the imported PerfDebugMonitorImpl, while the other
        // keys use separately imported $Provider classes.
        map.put("android.os.perfdebug.PerfDebugMonitor", new PerfDebugMonitorImpl.Provider());
        map.put("android.os.perfdebug.ServiceMonitor", new ServiceMonitorImpl$Provider());
        map.put("android.os.perfdebug.ViewMonitor", new ViewMonitorImpl$Provider());
        map.put("android.os.perfdebug.ViewRootMonitor", new ViewRootMonitorImpl$Provider());
        map.put("android.os.perfdebug.VsyncFrame", new VsyncFrameImpl$Provider());
    }
}
