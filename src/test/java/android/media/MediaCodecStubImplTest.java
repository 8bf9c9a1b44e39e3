/*
 * Checks MediaCodecStub, the hook a codec calls through MiuiStubRegistry. One test covers how
 * configure picks a tag for a video codec: its activity, or a floating scene while the window is
 * freeform. It also checks that checkActivity later switches the tag back to the activity. The
 * other test checks which native render events handleMiEventFromNative turns into video-info
 * broadcasts. The registry hands out one shared stub, and init must be called before each
 * configure.
 */
package android.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WindowConfiguration;
import android.content.Intent;
import android.util.Pair;

import com.miui.base.MiuiStubRegistry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaCodecStubImplTest {
    /**
     * A video codec of a resumed activity is tagged with the activity; one of a floating window
     * with the floating scene, until checkActivity finds, after two seconds of frames, that the
     * window is no longer floating.
     */
    @Test
    public void videoCodecIsTaggedWithItsActivityOrFloatingScene() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaCodecStub stub = MiuiStubRegistry.get(MediaCodecStub.class);
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 640, 480);
        // At 30 frames per second, the two seconds named above come to 60 checkActivity calls.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);

        stub.init("audio/mp4a-latm", true);
        // The second argument sets the array length: an audio codec gets a 2-slot array and no tag
        // of its own.
        assertEquals(2, stub.configure(format, 2).first.length);

        stub.init("OMX.qcom.video.decoder.hevc", false);
        Pair<String[], Object[]> tags = stub.configure(format, 2);
        // For a video codec the tag is placed at the index given by the second argument, here
        // index 2 of a 3-slot array.
        assertArrayEquals(new String[] {null, null, "activity"}, tags.first);
        assertEquals(Activity.class.getName(), tags.second[2]);

        // Changing the activity's own configuration to freeform is what the stub sees as a
        // floating window at the next configure.
        WindowConfiguration window = activity.getResources().getConfiguration().windowConfiguration;
        window.setWindowingMode(WindowConfiguration.WINDOWING_MODE_FREEFORM);
        stub.init("video/avc", true);
        tags = stub.configure(format, 0);
        // With index 0 the floating tag is "app-scene" at slot 0, with the value 128.
        assertArrayEquals(new Object[] {"app-scene", 128}, new Object[] {tags.first[0], tags.second[0]});
        stub.configureCompleted(128);

        window.setWindowingMode(WindowConfiguration.WINDOWING_MODE_FULLSCREEN);
        MediaCodec codec = MediaCodec.createByCodecName("c2.android.avc.decoder");
        // 59 calls are one short of the 30 × 2 = 60 frames, so the tag below is still the floating
        // scene.
        for (int i = 1; i < 60; i++) {
            stub.checkActivity(codec);
        }
        assertEquals("app-scene", stub.configure(format, 0).first[0]);
        // The 60th call completes the two seconds in fullscreen, and from then on configure tags
        // the activity again.
        stub.checkActivity(codec);
        assertEquals("activity", stub.configure(format, 0).first[0]);
    }

    /** Render events from the native codec go out as video-info broadcasts; an incomplete one is dropped. */
    @Test
    public void nativeRenderEventsAreBroadcast() {
        MediaCodecStub stub = MiuiStubRegistry.get(MediaCodecStub.class);
        Map<String, Object> event = new HashMap<>();
        event.put("codec-id", 7);
        event.put("uid", 10001);
        event.put("render-quality", 2);
        // This event has no pid yet and produces no broadcast; the next call is the same event
        // with the pid added.
        stub.handleMiEventFromNative(101, 0, 0, event);
        event.put("pid", 1234);
        stub.handleMiEventFromNative(101, 0, 0, event);
        // The same map is reused, so the 102 event also carries codec-id, uid, render-quality and
        // pid.
        event.put("render-start", 1);
        stub.handleMiEventFromNative(102, 0, 0, event);

        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Three events give two broadcasts, because the first event, sent without a pid, was
        // dropped.
        assertEquals(2, sent.size());
        assertEquals("miui.intent.action.VIDEO_INFO", sent.get(0).getAction());
        assertEquals(2, sent.get(0).getIntExtra("render-quality", -1));
        assertEquals(1234, sent.get(0).getIntExtra("pid", -1));
        assertEquals(1, sent.get(1).getIntExtra("render-start", -1));
        assertTrue(sent.get(1).hasExtra("codec-id"));
    }
}
