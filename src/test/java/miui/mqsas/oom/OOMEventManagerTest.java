/*
 * Checks how OOMEventManager assigns a dump category to a Java exception event, which categories
 * lead to an hprof dump, and how dump files are named. The outcome depends on the library_test
 * system property, the exception class, message and package, and on the system-app flag in
 * ApplicationInfoStorage's singleton. A chain of handlers takes the first non-zero category.
 */
package miui.mqsas.oom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemProperties;

import java.io.File;

import miui.mqsas.sdk.ApplicationInfoStorage;
import miui.mqsas.sdk.event.JavaExceptionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OOMEventManagerTest {
    private static final String DUMP_DIR = "/data/miuilog/stability/memleak/heapdump";

    @Before
    public void setUp() {
        // Clears the singleton so a system-app flag set by an earlier test does not change the
        // categories here.
        ApplicationInfoStorage.sInstance = null;
    }

    /**
     * Every event gets pid 1234 and timestamp 5678, which reappear in the system_server file name
     * checked later.
     */
    private static JavaExceptionEvent event(Class<?> exception, String message, String packageName, boolean system) {
        JavaExceptionEvent event = new JavaExceptionEvent();
        event.setExceptionClassName(exception.getName());
        event.setExceptionMessage(message);
        event.setPackageName(packageName);
        event.setSystem(system);
        event.setPid(1234);
        event.setTimeStamp(5678L);
        return event;
    }

    @Test
    public void fullDumpsOnLibraryTestBuildsAndCroppedDumpsOfOutOfMemoryOnOthers() {
        SystemProperties.set("persist.sys.stability.library_test", "true");
        JavaExceptionEvent outOfMemory = event(OutOfMemoryError.class, "Failed to allocate", "com.example", false);
        JavaExceptionEvent proxyLeak = event(AssertionError.class,
                "Binder ProxyMap has too many entries: 6000", "android", true);
        JavaExceptionEvent dmaBuf = event(RuntimeException.class, "occurring DMA-BUF OOM", "com.example", false);

        assertEquals(4, OOMEventManager.getDumpCategory(outOfMemory));
        assertEquals(4, OOMEventManager.getDumpCategory(proxyLeak));
        // A DMA-BUF message from a non-system app with an ordinary package gets no category.
        assertEquals(0, OOMEventManager.getDumpCategory(dmaBuf));
        // The same message from the package named memleaktesttool is dumped on test builds.
        assertEquals(4, OOMEventManager.getDumpCategory(
                event(RuntimeException.class, "occurring DMA-BUF OOM", "com.example.memleaktesttool", false)));
        assertEquals(0, OOMEventManager.getDumpCategory(event(RuntimeException.class, "boom", "android", true)));
        // Marking the process as a system app makes the earlier DMA-BUF event dumpable too.
        ApplicationInfoStorage.getInstance().mIsSystemApp = true;
        assertEquals(4, OOMEventManager.getDumpCategory(dmaBuf));

        SystemProperties.set("persist.sys.stability.library_test", "false");
        // Once the property is false, an OutOfMemoryError gets category 8 instead of 4, and the
        // proxy-map assertion gets none.
        assertEquals(8, OOMEventManager.getDumpCategory(outOfMemory));
        assertEquals(0, OOMEventManager.getDumpCategory(proxyLeak));
    }

    @Test
    public void onlyFullOrCroppedCategoriesDumpAndSystemServerDumpsOfTestBuildsAreNamedPerProcess() {
        // Any value with bit 4 or bit 8 set needs a dump: 1|8 = 9 does, 1|2|16 = 19 does not.
        assertTrue(OOMEventManager.isNeedDumpHprof(4));
        assertTrue(OOMEventManager.isNeedDumpHprof(8));
        assertTrue(OOMEventManager.isNeedDumpHprof(1 | 8));
        assertFalse(OOMEventManager.isNeedDumpHprof(1 | 2 | 16));

        JavaExceptionEvent system = event(OutOfMemoryError.class, "", "android", true);
        // File objects are compared so that differences in how the path is joined do not matter.
        assertEquals(new File(DUMP_DIR, "android.hprof"),
                new File(OOMEventManager.generateOutputFileName(system, ".hprof")));
        SystemProperties.set("persist.sys.stability.library_test", "true");
        // On test builds the system event's dump is named system_server with the event's pid and
        // timestamp instead of the package.
        assertEquals(new File(DUMP_DIR, "system_server_1234_5678.hprof"),
                new File(OOMEventManager.generateOutputFileName(system, ".hprof")));
        // A non-system event is still named by its package on test builds.
        assertEquals(new File(DUMP_DIR, "com.example.hprof"), new File(OOMEventManager.generateOutputFileName(
                event(OutOfMemoryError.class, "", "com.example", false), ".hprof")));
    }

    @Test
    public void theFirstHandlerWithACategoryDecides() {
        ExceptionHandlerChain chain = new ExceptionHandlerChain();
        JavaExceptionEvent event = new JavaExceptionEvent();
        // An empty chain gives 0.
        assertEquals(0, chain.handle(event));
        chain.addHandler(e -> 0);
        chain.addHandler(e -> 8);
        chain.addHandler(e -> 4);

        // The handler returning 0 is passed over, and the first non-zero result, 8, wins, so the
        // later 4 is never used.
        assertEquals(8, chain.handle(event));
    }
}
