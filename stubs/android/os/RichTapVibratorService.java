/*
 * Stand-in for the device's vibrator manager service "vibrator_manager" with its RichTap haptic
 * engine (system_server and the vibrator HAL on the device). It has one vibrator, which plays the
 * vibrations it is given, one per client token, until the client cancels them.
 */
package android.os;

import java.util.LinkedHashMap;
import java.util.Map;

public class RichTapVibratorService extends IVibratorManagerService.Stub {
    private static final int VIBRATOR_ID = 1;

    private final Map<IBinder, CombinedVibration> mPlaying = new LinkedHashMap<>();

    /** The vibration that started last among those still playing, or null. */
    public synchronized CombinedVibration getVibration() {
        CombinedVibration last = null;
        for (CombinedVibration vibration : mPlaying.values()) {
            last = vibration;
        }
        return last;
    }

    @Override
    public int[] getVibratorIds() {
        return new int[] {VIBRATOR_ID};
    }

    @Override
    public VibratorInfo getVibratorInfo(int vibratorId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public synchronized boolean isVibrating(int vibratorId) {
        return vibratorId == VIBRATOR_ID && !mPlaying.isEmpty();
    }

    @Override
    public boolean registerVibratorStateListener(int vibratorId, IVibratorStateListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean unregisterVibratorStateListener(int vibratorId, IVibratorStateListener listener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean setAlwaysOnEffect(int uid, String opPkg, int alwaysOnId, CombinedVibration vibration,
            VibrationAttributes attributes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public synchronized void vibrate(int uid, int displayId, String opPkg, CombinedVibration vibration,
            VibrationAttributes attributes, String reason, IBinder token) {
        vibration.validate();
        mPlaying.remove(token);
        mPlaying.put(token, vibration);
    }

    @Override
    public synchronized void cancelVibrate(int usageFilter, IBinder token) {
        mPlaying.remove(token);
    }

    @Override
    public void performHapticFeedback(int uid, int displayId, String opPkg, int constant, boolean always,
            String reason, boolean fromIme) {
        throw new UnsupportedOperationException();
    }
}
