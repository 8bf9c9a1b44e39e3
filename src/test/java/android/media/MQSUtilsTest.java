/*
 * Checks MQSUtils' camera-recording usage report, whose JSON records are observed as log messages
 * under the tag "MiuiXlog". One test goes through the MediaFunctionStub hook and waits for a
 * record sent from another thread. The other drives MQSUtils directly and checks which code
 * combinations are sent and what the record contains. The HAL values come from AudioHalShadow,
 * which is reset after each test.
 */
package android.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemProperties;

import com.miui.base.MiuiStubRegistry;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * AudioHalShadow answers the AudioManager parameter calls, so a gain set in one test is read back
 * when the record is built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioHalShadow.class)
public class MQSUtilsTest {
    @After
    public void tearDown() {
        // Clears the shadow's stored HAL parameters so one test's gain does not reach the next.
        AudioHalShadow.reset();
    }

    private static List<String> sentRecords() {
        // Returns only the message text of each log line, in the order the lines were logged.
        return ShadowLog.getLogsForTag("MiuiXlog").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Stock media code reports a camera recording through the hook, which sends it off its thread. */
    @Test
    public void cameraRecordReportGoesOutThroughTheHook() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MiuiStubRegistry.get(MediaFunctionStub.class).reportCameraRecordDailyUse(context, 2, 0, 1);
        // The report is sent off the calling thread, so the test polls until a record shows up,
        // with no time limit.
        while (sentRecords().isEmpty()) {
            Thread.sleep(50);
        }
        assertEquals(1, sentRecords().size());
        assertTrue(sentRecords().get(0).contains("\"camera_record_vendor\":\"nokia\""));
    }

    /** The record carries the HAL's camera gain and the karaoke state; unknown codes send nothing. */
    @Test
    public void recordCarriesTheHalStateAndRejectsUnknownCodes() {
        Context context = RuntimeEnvironment.getApplication();
        // The record later reports this gain of 12 as camera_record_gain.
        context.getSystemService(AudioManager.class).setParameters(
                "audio_camera_gain=12;audio_camera_loopback_support=true");
        // Read when the record is built; it becomes the "cam_audio_karaoke":"true" field.
        SystemProperties.set("vendor.audio.karaoke.enable", "true");
        MQSUtils utils = new MQSUtils(context);
        utils.reportCameraRecordDailyUse(3, 0, 0);
        utils.reportCameraRecordDailyUse(1, 2, 0);
        utils.reportCameraRecordDailyUse(1, 1, 4);
        // None of the three combinations above produces a record.
        assertEquals(0, sentRecords().size());

        // The accepted codes 1, 1, 3 give a single record that also picks up the gain and karaoke
        // values set above.
        utils.reportCameraRecordDailyUse(1, 1, 3);
        assertEquals("{\"name\":\"camera_record\",\"audio_event\":{\"camera_record_vendor\":\"forte\","
                + "\"cam_intelligent_noise_reduction\":\"open\",\"cam_record_3d_stereo\":\"3d_stereo\","
                + "\"cam_audio_karaoke\":\"true\",\"camera_record_gain\":\"12\"},\"dgt\":\"null\","
                + "\"audio_ext\":\"null\" }", sentRecords().get(0));
    }
}
