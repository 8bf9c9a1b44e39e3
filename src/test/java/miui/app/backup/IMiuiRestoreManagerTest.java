/*
 * Calls IMiuiRestoreManager through the proxy from Stub.asInterface over RemoteBinder.of and
 * checks what the Service implementation recorded and what it reported back through callbacks.
 * Service keeps only the latest data call's arguments in args, so each assert on args follows
 * right after the call it checks. For callbacks and the descriptor it records only whether one
 * arrived. Callback implementations append "status item path" strings to one list, which is
 * checked at the end for content and order.
 */
package miui.app.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.ParcelFileDescriptor;
import android.os.RemoteBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IMiuiRestoreManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A backup service that keeps what each call brought and answers through its callbacks. */
    static class Service extends IMiuiRestoreManager.Stub {
        /**
         * Each data call replaces the list; its entries follow the order of that method's
         * parameters.
         */
        List<Object> args;
        /**
         * Holds one listener; registering replaces it.
         */
        IRestoreListener listener;

        @Override
        public boolean moveData(String pkgName, String srcFilePath, String dstFilePath, int uid, boolean isMiui, int flags) {
            args = Arrays.asList(pkgName, srcFilePath, dstFilePath, uid, isMiui, flags);
            return true;
        }

        @Override
        public void registerRestoreListener(IRestoreListener listener) {
            this.listener = listener;
        }

        @Override
        public void unregisterRestoreListener(IRestoreListener listener) {
            // Clears the field whichever listener is passed.
            this.listener = null;
        }

        @Override
        public boolean transferData(String srcPkg, String dstPkg, String srcFilePath, String dstFilePath, int uid,
                boolean isMiui, int taskId, boolean isCancelled, ITransferDataCallback callback) throws RemoteException {
            args = Arrays.asList(srcPkg, dstPkg, srcFilePath, dstFilePath, uid, isMiui, taskId, isCancelled);
            // Reports status 0 with the source package and destination path before returning, so
            // the callback is heard even when the call returns false.
            callback.onTransferDataEnd(0, srcPkg, dstFilePath);
            // A cancelled transfer returns false.
            return !isCancelled;
        }

        @Override
        public boolean getDataFileInfo(String taskId, IGetFileInfoCallback callback) {
            // Only whether a callback came is recorded; the callback object is not kept.
            args = Arrays.asList(taskId, callback != null);
            return true;
        }

        @Override
        public boolean listDataDir(String taskId, long offset, int count, IListDirCallback callback) {
            args = Arrays.asList(taskId, offset, count, callback != null);
            return true;
        }

        @Override
        public int backupAppData(String pkg, String[] dataFiles, String[] fileNum, String[] excludeFileNum,
                String[] backupedFileNum, ParcelFileDescriptor fd, int flags, ITaskCommonCallback callback)
                throws RemoteException {
            // Index 5 records whether a descriptor came; arrays are kept as they arrived, so a
            // null array and an empty one stay apart.
            args = Arrays.asList(pkg, dataFiles, fileNum, excludeFileNum, backupedFileNum, fd != null, flags);
            // With no data files, the callback gets null as the item path.
            callback.onTaskEnd(0, pkg, dataFiles == null ? null : dataFiles[0]);
            // Returns the number of data files, or -1 for a null array; {"db", "files"} gives 2.
            return dataFiles == null ? -1 : dataFiles.length;
        }
    }

    @Test
    public void callsAndTheirCallbacksCrossTheBinderIntact() throws Exception {
        Service service = new Service();
        IMiuiRestoreManager manager = IMiuiRestoreManager.Stub.asInterface(RemoteBinder.of(service));
        List<String> heard = new ArrayList<>();
        ITransferDataCallback transferred = ITransferDataCallback.Stub.asInterface(RemoteBinder.of(
                new ITransferDataCallback.Stub() {
                    @Override
                    public void onTransferDataEnd(int status, String item, String filePath) {
                        heard.add(status + " " + item + " " + filePath);
                    }
                }));
        ITaskCommonCallback backedUp = ITaskCommonCallback.Stub.asInterface(RemoteBinder.of(
                new ITaskCommonCallback.Stub() {
                    @Override
                    public void onTaskEnd(int status, String item, String filePath) {
                        heard.add(status + " " + item + " " + filePath);
                    }
                }));
        // A temporary file backs the descriptor so that one can be sent with backupAppData; the
        // service then records true for it.
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(folder.newFile("data.tar"),
                ParcelFileDescriptor.MODE_READ_WRITE);

        assertTrue(manager.moveData("com.example", "/src/a", "/dst/a", 10010, true, 3));
        assertEquals(Arrays.asList("com.example", "/src/a", "/dst/a", 10010, true, 3), service.args);
        assertFalse(manager.transferData("com.a", "com.b", "/src/b", "/dst/b", 10011, false, 7, true, transferred));
        assertEquals(Arrays.asList("com.a", "com.b", "/src/b", "/dst/b", 10011, false, 7, true), service.args);
        // An offset of 1L << 40 exceeds the int range, checking that the long arrives whole; the
        // null callback is recorded as false.
        assertTrue(manager.listDataDir("task", 1L << 40, 25, null));
        assertEquals(Arrays.asList("task", 1L << 40, 25, false), service.args);
        // An empty anonymous stub is enough, since the service only checks that a callback
        // arrived.
        assertTrue(manager.getDataFileInfo("task", new IGetFileInfoCallback.Stub() {
        }));
        assertEquals(Arrays.asList("task", true), service.args);
        assertEquals(2, manager.backupAppData("com.example", new String[]{"db", "files"}, new String[]{"1"},
                null, new String[0], fd, 4, backedUp));
        assertArrayEquals(new String[]{"db", "files"}, (String[]) service.args.get(1));
        // The null excludeFileNum stays null, while the empty backupedFileNum arrives as an empty
        // array.
        assertNull(service.args.get(3));
        assertEquals(0, ((String[]) service.args.get(4)).length);
        assertEquals(Arrays.asList(true, 4), service.args.subList(5, 7));
        // The transfer callback reports srcPkg and dstFilePath, and the backup callback reports
        // the first data file, db.
        assertEquals(Arrays.asList("0 com.a /dst/b", "0 com.example db"), heard);
    }

    @Test
    public void aRegisteredListenerHearsTheRestoreEndUntilUnregistered() throws Exception {
        Service service = new Service();
        IMiuiRestoreManager manager = IMiuiRestoreManager.Stub.asInterface(RemoteBinder.of(service));
        List<String> heard = new ArrayList<>();
        IRestoreListener listener = IRestoreListener.Stub.asInterface(RemoteBinder.of(new IRestoreListener.Stub() {
            @Override
            public void onRestoreEnd(String result, int successCount, int failCount) {
                heard.add(result + " " + successCount + "/" + failCount);
            }
        }));

        manager.registerRestoreListener(listener);
        // The service calls the stored listener itself, so heard gets "done 5/1" across the
        // binder.
        service.listener.onRestoreEnd("done", 5, 1);
        manager.unregisterRestoreListener(listener);
        assertNull(service.listener);
        // With every array and the descriptor null, the service returns -1 and calls back with a
        // null path.
        assertEquals(-1, manager.backupAppData("com.example", null, null, null, null, null, 0,
                new ITaskCommonCallback.Stub() {
                    @Override
                    public void onTaskEnd(int status, String item, String filePath) {
                        heard.add(status + " " + item + " " + filePath);
                    }
                }));
        // Index 5 is the descriptor check, false here because none was passed.
        assertFalse((Boolean) service.args.get(5));
        assertEquals(Arrays.asList("done 5/1", "0 com.example null"), heard);
    }
}
