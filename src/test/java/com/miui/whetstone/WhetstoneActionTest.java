/*
 * Checks that an action's key and JSON content survive a parcel round trip.
 */
package com.miui.whetstone;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhetstoneActionTest {
    /** An action's key and JSON content cross a parcel. */
    @Test
    public void actionCrossesAParcel() throws Exception {
        WhetstoneAction action = new WhetstoneAction("boost", new JSONObject().put("pid", 12).put("level", "high"));

        Parcel parcel = Parcel.obtain();
        action.writeToParcel(parcel, 0);
        // The parcel is rewound before reading, otherwise the creator would start at the end of
        // the written data.
        parcel.setDataPosition(0);
        WhetstoneAction read = WhetstoneAction.CREATOR.createFromParcel(parcel);

        assertEquals("boost", read.getKey());
        // The content comes back as a JSON object whose int and string values can still be read by
        // name.
        assertEquals(12, read.getContent().getInt("pid"));
        assertEquals("high", read.getContent().getString("level"));
    }
}
