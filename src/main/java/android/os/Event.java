package android.os;

/**
 * One event of a haptic pattern, serialized for the vibrator as
 * [type, length, vibId, relativeTime, intensity, freq, duration, ...] where length counts the
 * values after the length slot.
 */
abstract class Event {
    int mType;
    int mLen;
    int mVibId;
    int mRelativeTime;
    int mIntensity;
    int mFreq;
    int mDuration;

    abstract int[] generateData();
}
