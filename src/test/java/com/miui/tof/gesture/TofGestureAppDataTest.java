/*
 * Checks that a gesture app list survives a parcel round trip, and that the copy read back finds
 * and switches apps by package name.
 */
package com.miui.tof.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TofGestureAppDataTest {
    /** The gesture app list crosses a parcel, and an app is found and switched by package. */
    @Test
    public void appsCrossAParcelAndAreSwitchedByPackage() {
        TofGestureAppData data = new TofGestureAppData();
        // The list is wrapped in a mutable ArrayList. Its two entries use the short constructor
        // (package and enabled flag) and the full one (package, name, flag, scene description,
        // feature).
        data.setTofGestureAppDetailInfoList(new ArrayList<>(List.of(new TofGestureAppDetailInfo("com.video", true),
                new TofGestureAppDetailInfo("com.example", "Example", false, "swipe to skip", 3))));

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // The parcel is rewound to the start so that createFromParcel reads what was just written.
        parcel.setDataPosition(0);
        TofGestureAppData read = TofGestureAppData.CREATOR.createFromParcel(parcel);

        TofGestureAppDetailInfo example = read.getInfoWithPackageName("com.example");
        assertEquals("Example", example.getAppName());
        assertEquals("swipe to skip", example.getSupportSceneDes());
        assertEquals(3, example.getSupportFeature());
        assertFalse(example.isEnabled());
        // Switching returns true for a known package. It changes the very entry returned by the
        // earlier lookup, since example now reports enabled.
        assertTrue(read.changeAppDetailInfoWithPackageName("com.example", true));
        assertTrue(example.isEnabled());
        assertTrue(read.getInfoWithPackageName("com.video").isEnabled());
        // An unknown package returns false, and a null package finds nothing.
        assertFalse(read.changeAppDetailInfoWithPackageName("com.missing", true));
        assertNull(read.getInfoWithPackageName(null));
    }
}
