/*
 * Sends a ProcessProphetInfo through a Parcel and compares the sent and received objects as one
 * space-joined string of all fields, so a write/read order mismatch shows up as swapped values.
 */
package com.android.internal.app;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProcessProphetInfoTest {
    /** Every counter and ratio comes back in its own field after a Parcel round trip. */
    @Test
    public void parcelRoundTripKeepsEachField() {
        // Each of the eleven counters and six ratios gets a distinct value, so a field read into
        // the wrong slot changes the joined string.
        ProcessProphetInfo sent = new ProcessProphetInfo(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11,
                0.1, 0.2, 0.3, 0.4, 0.5, 0.6);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Rewinds to the start; without it createFromParcel would read from past the written data.
        parcel.setDataPosition(0);

        ProcessProphetInfo got = ProcessProphetInfo.CREATOR.createFromParcel(parcel);

        // Pins the sent values first, so a constructor that misplaces arguments fails even if the
        // reader mirrors it.
        assertEquals("1 2 3 4 5 6 7 8 9 10 11 0.1 0.2 0.3 0.4 0.5 0.6", fields(sent));
        assertEquals(fields(sent), fields(got));
    }

    /**
     * Joins the fields in constructor argument order with Java's default string conversion, so 0.1
     * prints as "0.1".
     */
    private static String fields(ProcessProphetInfo i) {
        return i.startProcNumb + " " + i.hitNumb + " " + i.procKilledNumb + " " + i.amKilledNumb
                + " " + i.nativeKilledNumb + " " + i.luRecordDays + " " + i.luTimes + " "
                + i.btConnectTimes + " " + i.btTimes + " " + i.cpTimes + " " + i.cpLUTimes + " "
                + i.predTopOne + " " + i.predTopTwo + " " + i.predTopThr + " " + i.predTopFour
                + " " + i.predTopFive + " " + i.predTopOther;
    }
}
