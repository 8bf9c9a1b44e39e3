/*
 * Checks that MQSUtils.onetrack reports a closed session once, with its length rounded down to
 * whole minutes plus one.
 */
package miui.media;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MQSUtilsTest {
    @Test
    public void aClosedSessionIsReportedOnceInWholeMinutesCountedFromOne() {
        MQSUtils.onetrack(1000, true);
        // 151000 − 1000 = 150000 ms is 2 whole minutes, and counting from one gives the "3"
        // reported below.
        MQSUtils.onetrack(151000, false);
        // A second close with no open in between must send nothing, which is why only one record
        // is expected.
        MQSUtils.onetrack(200000, false);

        // The record goes to the xlog daemon, whose stand-in logs it.
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("MiuiXlog");
        assertEquals(1, sent.size());
        assertEquals("{\"name\":\"miplay\",\"audio_event\":{\"connection_time_min\":\"3\"},\"dgt\":\"null\",\"audio_ext\":\"null\"}",
                sent.get(0).msg);
    }
}
