package android.os;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.miui.base.MiuiStubRegistry;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HapticPlayerTest {
    /** Loop, interval, intensity, one pattern of a continuous event with two points and a transient one. */
    private static final int[] EFFECT = {
            0, 0, 100, 1,
            2, 0, 2,
            0x1000, 12, 2, 0, 80, 50, 100, 2, 0, 0, 50, 100, 80, 50,
            0x1001, 5, 2, 120, 90, 60, 30};

    @After
    public void tearDown() {
        StandInServices.restore();
    }

    private static DynamicEffect create(int[] data, int size) {
        return (DynamicEffect) MiuiStubRegistry.get(CombinedVibrationStub.class).createDynamicEffect(data, size, 2);
    }

    /** What the service plays once the player's one thread has run all that the player handed it. */
    private static CombinedVibration playing(RichTapVibratorService service) throws Exception {
        ReflectionHelpers.<ExecutorService>getStaticField(HapticPlayer.class, "mExcutor").submit(() -> { }).get();
        return service.getVibration();
    }

    /** The host builds an effect from its data through the hook; the effect gives the same data back. */
    @Test
    public void effectDataRoundTrip() {
        DynamicEffect effect = create(EFFECT, EFFECT.length);
        assertArrayEquals(EFFECT, effect.encapsulate());
        assertEquals(150, effect.getDuration());
        Parcel parcel = Parcel.obtain();
        effect.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(4, parcel.readInt());
        assertEquals(2, parcel.readInt());
        assertEquals(EFFECT.length, parcel.readInt());
        assertArrayEquals(EFFECT, parcel.createIntArray());
        parcel.recycle();

        assertThrows(IllegalArgumentException.class, () -> create(EFFECT, EFFECT.length - 1));
        int[] unknownEvent = EFFECT.clone();
        unknownEvent[21] = 0x1002;
        assertThrows(IllegalArgumentException.class, () -> create(unknownEvent, EFFECT.length));
    }

    /** An app plays an effect in loops at half amplitude and stops it; loops are capped at 127. */
    @Test
    public void playerLoopsAndStops() throws Exception {
        SystemProperties.set("sys.haptic.dynamiceffect.richtap", "true");
        RichTapVibratorService service = new RichTapVibratorService();
        StandInServices.add("vibrator_manager", service);
        HapticPlayer player = new HapticPlayer(create(EFFECT, EFFECT.length));

        player.start(3, 20, 128);
        DynamicEffect played = (DynamicEffect) playing(service);
        assertArrayEquals(new int[] {2, 20, 50}, new int[] {played.mLoop, played.mInterval, played.globalIntensity});
        player.start(500);
        assertEquals(126, ((DynamicEffect) playing(service)).mLoop);
        player.stop();
        assertNull(playing(service));
    }

    /**
     * An app stops, starts again and sets a new effect before the player's thread has played the
     * started one: the started one is stopped, not left playing.
     */
    @Test
    public void newEffectRightAfterStartStopsTheStartedOne() throws Exception {
        SystemProperties.set("sys.haptic.dynamiceffect.richtap", "true");
        RichTapVibratorService service = new RichTapVibratorService();
        StandInServices.add("vibrator_manager", service);
        HapticPlayer player = new HapticPlayer(create(EFFECT, EFFECT.length));
        ExecutorService thread = ReflectionHelpers.getStaticField(HapticPlayer.class, "mExcutor");
        CountDownLatch held = new CountDownLatch(1);
        CountDownLatch reached = new CountDownLatch(1);
        CountDownLatch go = new CountDownLatch(1);

        thread.submit(() -> { held.await(); return null; });
        player.stop();
        thread.submit(() -> { reached.countDown(); go.await(); return null; });
        player.start();
        held.countDown();
        reached.await();
        player.setDataSource(create(EFFECT, EFFECT.length));
        go.countDown();
        assertNull(playing(service));
    }
}
