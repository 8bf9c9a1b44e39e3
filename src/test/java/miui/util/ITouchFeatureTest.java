/*
 * Registers a TouchFeatureService, then exercises ITouchFeature's version query, setting, reading
 * and resetting of a mode, and listener registration. While the listener is registered, mode
 * changes on the primary touch id reach it as modeId=status strings.
 */
package miui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.StandInServices;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vendor.xiaomi.hw.touchfeature.TouchFeatureService;

@RunWith(RobolectricTestRunner.class)
public class ITouchFeatureTest {
    @Test
    public void touchModeIsSetReadAndHeardThroughTheAidlService() {
        StandInServices.add(TouchFeatureService.NAME, new TouchFeatureService());
        ITouchFeature touch = ITouchFeature.getInstance();
        List<String> heard = new ArrayList<>();
        // Records each notification as modeId=status. The 0 it returns is the listener's status
        // code.
        ITouchFeature.TouchModeListener listener = (touchType, modeId, status, values, msgs) -> {
            heard.add(modeId + "=" + status);
            return 0;
        };

        assertEquals(ITouchFeature.SERVICE_VERSION_CODE_V3, touch.getSupportTouchFeatureVersion());
        assertEquals(0, touch.registerListener(ITouchFeature.TOUCH_ID_PRIMARY, listener, "game"));
        assertTrue(touch.setTouchMode(ITouchFeature.TOUCH_ID_PRIMARY, ITouchFeature.TOUCH_GAME_MODE, 1));
        assertEquals(1, touch.getTouchModeCurValue(ITouchFeature.TOUCH_ID_PRIMARY, ITouchFeature.TOUCH_GAME_MODE));
        // Values are kept per touch id, so setting the primary leaves the secondary at 0.
        assertEquals(0, touch.getTouchModeCurValue(ITouchFeature.TOUCH_ID_SECONDARY, ITouchFeature.TOUCH_GAME_MODE));
        // A reset puts the mode back to 0, and the listener hears this as 0=0.
        assertTrue(touch.resetTouchMode(ITouchFeature.TOUCH_ID_PRIMARY, ITouchFeature.TOUCH_GAME_MODE));
        assertEquals(0, touch.getTouchModeCurValue(ITouchFeature.TOUCH_ID_PRIMARY, ITouchFeature.TOUCH_GAME_MODE));
        assertEquals(0, touch.unregisterListener(ITouchFeature.TOUCH_ID_PRIMARY, listener, "game"));
        // This is issued after unregistering, so it must not reach the listener. Its result is not
        // checked.
        touch.setTouchMode(ITouchFeature.TOUCH_ID_PRIMARY, ITouchFeature.TOUCH_GAME_MODE, 2);

        // TOUCH_GAME_MODE arrives as modeId 0 in the callbacks.
        assertEquals(List.of("0=1", "0=0"), heard);
    }
}
