/*
 * Checks that LowMemEvent.sortAndSub keeps only the five largest processes of a bucket by pss. The
 * event, with its buckets and totals, must then come back unchanged through a Parcel.
 */
package miui.mqsas.sdk.event;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LowMemEventTest {
    @Test
    public void eachBucketKeepsItsFiveLargestProcessesAndCrossesAParcel() {
        LowMemEvent event = new LowMemEvent();
        // Pss values per index: sorted from largest they are p1 70, p3 70, p6 60, p4 50, p7 40,
        // then p2, p5 and p0 are dropped.
        long[] pss = {10, 70, 30, 70, 50, 20, 60, 40};
        for (int i = 0; i < pss.length; i++) {
            event.cachedMemOom.items.add(new LowMemEvent.ProcessMemItem(pss[i], i, "p" + i));
        }
        // 350 is the sum of the eight pss values.
        event.cachedMemOom.totalPss = 350;
        event.nativeMemOom.items.add(new LowMemEvent.ProcessMemItem(5, 1, "surfaceflinger"));

        event.sortAndSub();
        List<String> kept = new ArrayList<>();
        for (LowMemEvent.ProcessMemItem item : event.cachedMemOom.items) {
            kept.add(item.name);
        }
        // p1 must come before p3 although both have 70, so equal entries keep their insertion
        // order.
        assertEquals(List.of("p1", "p3", "p6", "p4", "p7"), kept);

        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reading back through CREATOR must give the same text, including the trimmed bucket and
        // the native bucket.
        assertEquals(event.toString(), LowMemEvent.CREATOR.createFromParcel(parcel).toString());
    }
}
