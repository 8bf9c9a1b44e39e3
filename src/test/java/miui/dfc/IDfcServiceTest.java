/*
 * Tests IDfcService across RemoteBinder with a local Service stub. The stub records its requests
 * in calls and answers the asynchronous ones by calling back through the callback it receives. The
 * callbacks are wrapped with RemoteBinder as well, so traffic in both directions is parcelled, and
 * heard collects what they receive. The test checks the plain return values, the order of the
 * recorded requests and each callback's payload.
 */
package miui.dfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.RemoteBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IDfcServiceTest {
    /** A duplicate-file service that answers each request through its callback. */
    static class Service extends IDfcService.Stub {
        /**
         * Only the rules, scan and compress requests add entries, in arrival order; the other
         * methods just return values.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void compressDuplicateFiles(String packageName, IDupCompressCallback callback) throws RemoteException {
            calls.add("compress " + packageName);
            // Answers inside the call, before compressDuplicateFiles returns, with fixed counts: 3
            // files changed and 4096 saved.
            callback.onFinish(3, 4096);
        }

        @Override
        public int getDFCVersion() {
            return 2;
        }

        @Override
        public void getDuplicateFiles(String packageName, IGetDuplicateFilesCallback callback) throws RemoteException {
            // A fixed list of two paths joined by a semicolon, checked verbatim in heard.
            callback.onFinish("/sdcard/a.jpg;/sdcard/b.jpg");
        }

        @Override
        public boolean isSupportDFC() {
            return true;
        }

        @Override
        public long restoreDuplicateFiles(String packageName) {
            // Returns the package name's length: "com.example.app" has 15 characters, hence the 15
            // asserted below.
            return packageName.length();
        }

        @Override
        public void scanDuplicateFiles(String packageName, IDuplicateFileScanCallback callback, int maxDepth) throws RemoteException {
            // maxDepth is folded into the entry, so the assertion also shows the 5 passed by the
            // client arrives intact.
            calls.add("scan " + packageName + " " + maxDepth);
            callback.onDumplicateFileScanfinished();
        }

        @Override
        public void setDFCExceptRules(String rules) {
            calls.add("rules " + rules);
        }
    }

    @Test
    public void duplicateFileRequestsAndTheirCallbacksCrossTheBinder() throws Exception {
        Service service = new Service();
        IDfcService client = IDfcService.Stub.asInterface(RemoteBinder.of(service));
        List<String> heard = new ArrayList<>();

        assertEquals(2, client.getDFCVersion());
        assertTrue(client.isSupportDFC());
        assertEquals(15, client.restoreDuplicateFiles("com.example.app"));
        client.setDFCExceptRules("*.tmp");
        // The callback stub is wrapped and passed as a proxy, so the service calls back across the
        // binder too.
        client.scanDuplicateFiles("com.example.app", IDuplicateFileScanCallback.Stub.asInterface(RemoteBinder.of(
                new IDuplicateFileScanCallback.Stub() {
                    @Override
                    public void onDumplicateFileScanfinished() {
                        heard.add("scanned");
                    }
                })), 5);
        client.getDuplicateFiles("com.example.app", IGetDuplicateFilesCallback.Stub.asInterface(RemoteBinder.of(
                new IGetDuplicateFilesCallback.Stub() {
                    @Override
                    public void onFinish(String fileList) {
                        heard.add(fileList);
                    }
                })));
        client.compressDuplicateFiles("com.example.app", IDupCompressCallback.Stub.asInterface(RemoteBinder.of(
                new IDupCompressCallback.Stub() {
                    @Override
                    public void onFinish(long filesChangedCount, long sizeSaved) {
                        heard.add(filesChangedCount + " " + sizeSaved);
                    }
                })));
        // Each service method answers before it returns, so heard fills in the same order as the
        // requests.
        assertEquals(List.of("rules *.tmp", "scan com.example.app 5", "compress com.example.app"), service.calls);
        assertEquals(List.of("scanned", "/sdcard/a.jpg;/sdcard/b.jpg", "3 4096"), heard);
    }
}
