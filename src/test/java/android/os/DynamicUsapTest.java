package android.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.miui.base.MiuiStubRegistry;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStreamWriter;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class DynamicUsapTest {
    /**
     * Zygote code asks the hook whether dynamic USAP is on (off without the pool properties); apps
     * leave the pool alone. system_server sends the primary zygote the launched USAP count, keeps
     * the pool switched on while any caller wants it, and tells the zygotes once the pool property
     * turns. The connection to the primary zygote is the one the host has made (the zygote's end
     * takes what is sent and has its replies ready).
     */
    @Test
    public void onlySystemServerDrivesThePool() throws Exception {
        DynamicUsap usap = DynamicUsap.getInstance();
        assertSame(MiuiStubRegistry.get(DynamicUsapStub.class), usap);
        assertFalse(usap.isUsapOk());
        usap.setUsapCount(3);
        usap.setZygotesOfUsapPoolStatus(true);
        assertFalse(globalUsapEnabled());

        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        Object zygote = ReflectionHelpers.callConstructor(Class.forName("android.os.ZygoteProcess$ZygoteState"),
                ClassParameter.from(LocalSocketAddress.class, new LocalSocketAddress("zygote")),
                ClassParameter.from(LocalSocketAddress.class, new LocalSocketAddress("usap_pool_primary")),
                ClassParameter.from(LocalSocket.class, null),
                ClassParameter.from(DataInputStream.class, new DataInputStream(new ByteArrayInputStream(new byte[8]))),
                ClassParameter.from(BufferedWriter.class, new BufferedWriter(new OutputStreamWriter(sent))),
                ClassParameter.from(List.class, List.of("arm64-v8a")));
        ReflectionHelpers.setField(Process.ZYGOTE_PROCESS, "primaryZygoteState", zygote);
        ShadowProcess.setProcessName("system_server");
        try {
            usap.setUsapCount(3);
            assertEquals("1\n--launched-usapcount=3\n", sent.toString());

            usap.setZygotesOfUsapPoolStatus(true);
            usap.setZygotesOfUsapPoolStatus(false);
            assertTrue(globalUsapEnabled());
            usap.setZygotesOfUsapPoolStatus(false);
            assertFalse(globalUsapEnabled());
            SystemProperties.set("persist.device_config.runtime_native.usap_pool_enabled", "true");
            usap.setZygotesOfUsapPoolStatus(true);
            assertTrue(globalUsapEnabled());
            assertEquals("1\n--launched-usapcount=3\n1\n--usap-pool-enabled=true\n", sent.toString());
        } finally {
            ReflectionHelpers.setField(Process.ZYGOTE_PROCESS, "primaryZygoteState", null);
            ReflectionHelpers.setField(Process.ZYGOTE_PROCESS, "mUsapPoolEnabled", false);
            ReflectionHelpers.setField(Process.ZYGOTE_PROCESS, "mGlobalUsapEnabled", false);
        }
    }

    /** ZygoteProcess.mGlobalUsapEnabled, the device's switch for the pool as a whole. */
    private static boolean globalUsapEnabled() {
        return ReflectionHelpers.getField(Process.ZYGOTE_PROCESS, "mGlobalUsapEnabled");
    }
}
