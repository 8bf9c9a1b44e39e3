/*
 * Sends each IStabilitySdk call from the client proxy across a binder to an in-test Stub: the
 * dmabuf size lookups, the top-process list and the dexopt file delete request. Results are
 * checked on the client side, including how ProcessInfo values print after crossing.
 */
package miui.stability.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.RemoteBinder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IStabilitySdkTest {
    @Test
    public void dmabufUseAndDexoptRequestsCrossTheBinder() throws Exception {
        List<String> deleted = new ArrayList<>();
        IStabilitySdk client = IStabilitySdk.Stub.asInterface(RemoteBinder.of(new IStabilitySdk.Stub() {
            @Override
            public void deletePackageDexoptFiles(String packageName) {
                deleted.add(packageName);
            }

            @Override
            public List<ProcessInfo> getTopProcessesByDmabufSize() {
                // 300L << 20 is 300 MiB, or 314572800 bytes, which must survive the round trip as
                // a long.
                return List.of(new ProcessInfo(1234, "com.example.camera", 300L << 20),
                        new ProcessInfo(99, null, 1024));
            }

            @Override
            public long getUsedDmabufSize(int pid) {
                // pid 4 gives 4096, which checks both the int argument and the long result.
                return pid * 1024L;
            }

            @Override
            public boolean usedDmabufExceedThreshold(int pid) {
                return pid == 1234;
            }
        }));

        assertEquals(4096, client.getUsedDmabufSize(4));
        assertTrue(client.usedDmabufExceedThreshold(1234));
        assertFalse(client.usedDmabufExceedThreshold(4));
        List<ProcessInfo> top = client.getTopProcessesByDmabufSize();
        assertEquals("ProcessInfo{pid=1234, processName='com.example.camera', usedDmabufSize=314572800}", top.get(0).toString());
        // A null process name crosses the binder and prints as 'null'.
        assertEquals("ProcessInfo{pid=99, processName='null', usedDmabufSize=1024}", top.get(1).toString());
        client.deletePackageDexoptFiles("com.example.app");
        // The request reaches the service with its package name intact.
        assertEquals(List.of("com.example.app"), deleted);
    }
}
