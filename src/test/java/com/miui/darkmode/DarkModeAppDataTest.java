/*
 * Checks that DarkModeAppData survives a Parcel round trip with its create time and per-app
 * entries intact. After reading it back, the test looks entries up by package name, and checks the
 * null answer both for an unknown package and for data whose list was never set.
 */
package com.miui.darkmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DarkModeAppDataTest {
    /** The per-app dark mode list crosses a parcel and an app's entry is found by package. */
    @Test
    public void appEntriesCrossAParcelAndAreFoundByPackage() {
        DarkModeAppDetailInfo info = new DarkModeAppDetailInfo();
        info.setPkgName("com.example");
        info.setLabel("Example");
        info.setEnabled(true);
        info.setAdaptStatus(2);
        DarkModeAppDetailInfo other = new DarkModeAppDetailInfo();
        other.setPkgName("com.other");
        DarkModeAppData data = new DarkModeAppData();
        data.setCreateTime(42);
        // The wanted entry is placed second, so the lookup has to scan past the first one.
        data.setDarkModeAppDetailInfoList(List.of(other, info));

        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before createFromParcel reads.
        parcel.setDataPosition(0);
        DarkModeAppData read = DarkModeAppData.CREATOR.createFromParcel(parcel);

        assertEquals(42, read.getCreateTime());
        DarkModeAppDetailInfo found = read.getInfoWithPackageName("com.example");
        assertEquals("Example", found.getLabel());
        assertTrue(found.isEnabled());
        assertEquals(2, found.getAdaptStatus());
        assertNull(read.getInfoWithPackageName("com.missing"));
        // Data with no list set answers a lookup with null instead of failing.
        assertNull(new DarkModeAppData().getInfoWithPackageName("com.example"));
    }
}
