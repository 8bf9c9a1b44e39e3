package android.os;

/**
 * One point of a continuous event's curve: its time within the event, intensity and frequency.
 */
class Point {
    int mTime;
    int mIntensity;
    int mFreq;

    @Override
    public String toString() {
        return "Point{mTime=" + mTime + ", mIntensity=" + mIntensity + ", mFreq=" + mFreq + '}';
    }
}
