package com.miui.whetstone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Process;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {
    /** A sysfs node is read whole, its lines joined; missing or empty nodes and proc files read as null. */
    @Test
    public void nodeIsReadWholeAndMissingFilesAreNull() throws Exception {
        File node = File.createTempFile("node", null);
        Files.writeString(node.toPath(), "300000 12\n576000 40\n");
        File empty = File.createTempFile("empty", null);
        node.deleteOnExit();
        empty.deleteOnExit();

        assertEquals("300000 12\n576000 40", SystemInfo.readSysNodeInfo(node.getPath()));
        assertNull(SystemInfo.readSysNodeInfo(empty.getPath()));
        assertNull(SystemInfo.readSysNodeInfo(node.getPath() + ".missing"));
        // The kernel's per-process and per-uid cpu time files exist on the device only.
        assertNull(SystemInfo.getTimeInStateByPid(Process.myPid()));
        assertNull(SystemInfo.getTimeInStateByUid(Process.myUid()));
    }
}
