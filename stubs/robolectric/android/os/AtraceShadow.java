/*
 * Stand-in for the device's trace buffer with tracing switched on (host part, needs Robolectric's
 * API): Robolectric keeps the sections of Trace.beginSection but drops those of
 * Trace.traceBegin/traceEnd, whose tags it never enables. Here every tag is on while tracing is,
 * traceBegin/traceEnd open and close sections in the same record as beginSection, which
 * ShadowTrace.getCurrentSections and getPreviousSections read, and traceCounter's values join
 * setCounter's in ShadowTrace.getCounters. Tests name it in @Config(shadows).
 */
package android.os;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrace;

@Implements(Trace.class)
public class AtraceShadow extends ShadowTrace {
    @Implementation
    protected static boolean nativeIsTagEnabled(long tag) {
        return nativeGetEnabledTags() != 0;
    }

    @Implementation
    protected static void nativeTraceBegin(long tag, String name) {
        beginSection(name);
    }

    @Implementation
    protected static void nativeTraceEnd(long tag) {
        endSection();
    }

    @Implementation
    protected static void nativeTraceCounter(long tag, String name, long value) {
        setCounter(name, value);
    }
}
