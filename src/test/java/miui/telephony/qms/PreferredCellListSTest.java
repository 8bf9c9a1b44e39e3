/*
 * Round-trips a PreferredCellListS holding one NR PreferredCellInfoS through a Parcel, along with
 * its nested cell info, PLMN and location, and checks the fields read back. It also checks how
 * statusE renders the value 6.
 */
package miui.telephony.qms;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferredCellListSTest {
    @Test
    public void nestedCellListSurvivesAParcel() {
        // A cgi of 1L << 33 does not fit in an int, so this checks that the field crosses as a
        // 64-bit value.
        CellInfoS cell = new CellInfoS(new PlmnIdS((short) 460, (short) 1, true), 1L << 33, 78, 627264, (short) 501);
        PreferredCellInfoS preferred = new PreferredCellInfoS(cell, 6, true, (byte) 2, true, new LocationS(116, 39));
        PreferredCellListS list = new PreferredCellListS(30, (byte) 0, new ArrayList<>(), (byte) 1,
                new ArrayList<>(List.of(preferred)));

        Parcel parcel = Parcel.obtain();
        list.writeToParcel(parcel, 0);
        // Rewinding is needed because writing leaves the position at the end of the data.
        parcel.setDataPosition(0);
        PreferredCellListS read = PreferredCellListS.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(30, read.expiry_timer);
        assertEquals(0, read.lte_cell_list.size());
        // The empty LTE list and the single NR entry must each keep their own length.
        assertEquals(1, read.nr_cell_list_len);
        PreferredCellInfoS nr = read.nr_cell_list.get(0);
        assertEquals(460, nr.cell_info.plmn.mcc);
        assertEquals(1L << 33, nr.cell_info.cgi);
        assertEquals(627264, nr.cell_info.freq);
        assertEquals(501, nr.cell_info.pci);
        assertEquals(6, nr.cause_bitmask);
        assertEquals(2, nr.priority);
        assertEquals(39, nr.location.latitude);
        // The same value 6 renders as several names in dumpBitfield but as a single name in
        // toString.
        assertEquals("SUCCESS | INTERNAL_ERR | INVALID_OPERATION | SERVICE_DOWN", statusE.dumpBitfield(6));
        assertEquals("SERVICE_DOWN", statusE.toString(6));
    }
}
