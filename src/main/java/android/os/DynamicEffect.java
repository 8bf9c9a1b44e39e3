package android.os;

import java.util.ArrayList;
import java.util.List;

/**
 * A rich haptic effect: patterns of continuous and transient events played by the vibrator's
 * haptic engine, with a loop count, an interval between loops and a global intensity (0..100).
 *
 * Its data, as the constructor takes it and writeToParcel sends it, is
 * [loop, interval, globalIntensity, patternCount] followed by each pattern as
 * Pattern.generateSerializationPatternData writes it: [vibId, relativeTime, eventCount, events...].
 */
public class DynamicEffect extends CombinedVibration {
    /** Parcel token of a dynamic effect, after the stock mono, stereo and sequential ones. */
    private static final int PARCEL_TOKEN_DYNAMIC = 4;
    private static final int HEADER_LEN = 4;

    int mLoop;
    int mInterval;
    int globalIntensity;
    private final int mIndex;
    private final Pattern[] mPatterns;

    /**
     * Reads the first size values of effect; index is the id the patterns play under. Throws
     * IllegalArgumentException when the data is not a dynamic effect.
     */
    public DynamicEffect(int[] effect, int size, int index) {
        if (effect == null || size < HEADER_LEN || size > effect.length) {
            throw new IllegalArgumentException("Not a dynamic effect: size " + size);
        }
        mIndex = index;
        mLoop = effect[0];
        mInterval = effect[1];
        globalIntensity = effect[2];
        mPatterns = new Pattern[effect[3]];
        int offset = HEADER_LEN;
        try {
            for (int i = 0; i < mPatterns.length; i++) {
                Pattern pattern = new Pattern();
                pattern.mRelativeTime = effect[offset + 1];
                pattern.mEvent = new Event[effect[offset + 2]];
                offset += 3;
                for (int j = 0; j < pattern.mEvent.length; j++) {
                    pattern.mEvent[j] = readEvent(pattern, effect, offset);
                    offset += effect[offset + 1] + 2;
                }
                mPatterns[i] = pattern;
            }
        } catch (ArrayIndexOutOfBoundsException | NegativeArraySizeException e) {
            throw new IllegalArgumentException("Truncated dynamic effect", e);
        }
        if (offset > size) {
            throw new IllegalArgumentException("Truncated dynamic effect: " + offset + " > " + size);
        }
    }

    private static Event readEvent(Pattern pattern, int[] data, int offset) {
        Event event;
        if (data[offset] == pattern.CONTINUOUS_EVENT) {
            ContinuousEvent continuous = new ContinuousEvent();
            continuous.mPointNum = data[offset + 7];
            continuous.mPoint = new Point[continuous.mPointNum];
            for (int i = 0; i < continuous.mPointNum; i++) {
                Point point = new Point();
                point.mTime = data[offset + 8 + 3 * i];
                point.mIntensity = data[offset + 9 + 3 * i];
                point.mFreq = data[offset + 10 + 3 * i];
                continuous.mPoint[i] = point;
            }
            event = continuous;
        } else if (data[offset] == pattern.TRANSIENT_EVENT) {
            event = new TransientEvent();
        } else {
            throw new IllegalArgumentException("Unknown haptic event type " + data[offset]);
        }
        event.mType = data[offset];
        event.mVibId = data[offset + 2];
        event.mRelativeTime = data[offset + 3];
        event.mIntensity = data[offset + 4];
        event.mFreq = data[offset + 5];
        event.mDuration = data[offset + 6];
        return event;
    }

    /** The data of this effect with its current loop, interval and intensity. */
    int[] encapsulate() {
        List<Integer> data = new ArrayList<>();
        data.add(mLoop);
        data.add(mInterval);
        data.add(globalIntensity);
        data.add(mPatterns.length);
        for (Pattern pattern : mPatterns) {
            for (int value : pattern.generateSerializationPatternData(mIndex)) {
                data.add(value);
            }
        }
        return data.stream().mapToInt(new DynamicEffect$$ExternalSyntheticLambda0()).toArray();
    }

    static int _lambda$encapsulate$0(Integer value) {
        return value;
    }

    /** How long one play of the patterns lasts, in milliseconds. */
    @Override
    public long getDuration() {
        long duration = 0;
        for (Pattern pattern : mPatterns) {
            for (Event event : pattern.mEvent) {
                duration = Math.max(duration, (long) pattern.mRelativeTime + event.mRelativeTime + event.mDuration);
            }
        }
        return duration;
    }

    @Override
    public void validate() {
        if (mPatterns.length == 0) {
            throw new IllegalArgumentException("Dynamic effect without patterns");
        }
        if (globalIntensity < 0 || globalIntensity > 100) {
            throw new IllegalArgumentException("Global intensity out of 0..100: " + globalIntensity);
        }
        for (Pattern pattern : mPatterns) {
            for (Event event : pattern.mEvent) {
                if (pattern.mRelativeTime < 0 || event.mRelativeTime < 0 || event.mDuration < 0) {
                    throw new IllegalArgumentException("Negative time in dynamic effect: " + event);
                }
            }
        }
    }

    /** The haptic engine plays the patterns as they are, so no transformation applies. */
    @Override
    public <ParamT> CombinedVibration transform(VibrationEffect.Transformation<ParamT> transformation, ParamT param) {
        return this;
    }

    @Override
    public CombinedVibration adapt(VibratorAdapter adapter) {
        return this;
    }

    /** Played by the haptic engine, whichever vibrator is asked about. */
    @Override
    public boolean hasVibrator(int vibratorId) {
        return true;
    }

    @Override
    public String toDebugString() {
        return "DynamicEffect{index=" + mIndex + ", patterns=" + mPatterns.length + ", loop=" + mLoop
                + ", interval=" + mInterval + ", intensity=" + globalIntensity + "}";
    }

    @Override
    public String toString() {
        return toDebugString();
    }

    /** Writes the token, the index, then the data; the host reads them back through createDynamicEffect. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int[] data = encapsulate();
        dest.writeInt(PARCEL_TOKEN_DYNAMIC);
        dest.writeInt(mIndex);
        dest.writeInt(data.length);
        dest.writeIntArray(data);
    }
}
