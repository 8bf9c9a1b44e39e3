package android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.miui.base.MiuiStubRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppOpsManagerStubImplTest {
    /** Stock AppOpsManager names the maker's ops (above 10000) through the hook, and parses them back. */
    @Test
    public void namesAndParsesVendorOps() {
        AppOpsManagerStub stub = MiuiStubRegistry.get(AppOpsManagerStub.class);

        assertEquals("MIUI:10005", stub.getOpName(null, 10005));
        assertEquals(10005, stub.strOpToMiuiOp("MIUI:10005"));
        assertEquals("MIUIOP(10005)", stub.getOpSimpleName(null, 10005));
    }

    /** Stock ops come from the table, ops past it are unknown; only 10001..10052 skip the range check. */
    @Test
    public void tableOpsAndRangeCheck() {
        AppOpsManagerStub stub = MiuiStubRegistry.get(AppOpsManagerStub.class);
        AppOpInfo[] table = {new AppOpInfo.Builder(0, "COARSE_LOCATION", "coarse").build()};

        assertEquals("COARSE_LOCATION", stub.getOpName(table, 0));
        assertEquals("coarse", stub.getOpSimpleName(table, 0));
        assertEquals("Unknown(1)", stub.getOpName(table, 1));
        stub.validateMiuiOp(10052, 0, 10);
        assertThrows(IllegalStateException.class, () -> stub.validateMiuiOp(10053, 0, 10));
        assertThrows(NumberFormatException.class, () -> stub.strOpToMiuiOp("MIUI:x"));
    }
}
