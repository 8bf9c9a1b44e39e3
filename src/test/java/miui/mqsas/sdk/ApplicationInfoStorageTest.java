/*
 * Checks that ApplicationInfoStorage marks the process as system once init sees FLAG_SYSTEM. It
 * also checks the forms LogUtils uses for hprof and fdtrack dump file names.
 */
package miui.mqsas.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationInfoStorageTest {
    @Test
    public void theProcessCountsAsSystemOnceStartedAsASystemAppAndItsDumpsAreNamedByProcess() {
        Context app = RuntimeEnvironment.getApplication();
        // Clears the shared singleton so the first init starts from a non-system state.
        ApplicationInfoStorage.sInstance = null;
        ApplicationInfoStorage storage = ApplicationInfoStorage.getInstance();
        storage.init(app);
        assertFalse(storage.getIsSystem());
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_SYSTEM;
        // Calling init again after setting FLAG_SYSTEM updates the flag, and the same instance
        // reports it.
        storage.init(app);
        assertTrue(ApplicationInfoStorage.getInstance().getIsSystem());

        // The two-argument form appends pid_ and the pid directly after the package, with no
        // separator.
        assertEquals("com.apid_12.hprof", LogUtils.getHprofFileName(12, "com.a"));
        // A pid prefix p12_ is added and the ':' in the process name becomes '_'.
        assertEquals("p12_com.a_remote_5.hprof", LogUtils.getHprofFileName(12, "com.a", "com.a:remote", 5));
        // A process name equal to the package gives the same pattern, with no extra part.
        assertEquals("p12_com.a_5.hprof", LogUtils.getHprofFileName(12, "com.a", "com.a", 5));
        assertEquals("com.a_remote_5.hprof", LogUtils.getHprofFileName("com.a", "com.a:remote", 5));
        // An empty process name falls back to the package name.
        assertEquals("com.a_5.hprof", LogUtils.getHprofFileName("com.a", "", 5));
        assertEquals("fdtrack_dump_pid_12.txt", LogUtils.getFdtrackDumpFileName(12));
    }
}
