/*
 * Serializes a vibration pattern into an int array. The array starts with a header of vibration
 * id, relative time and event count, followed by each event's own data in order. The array length
 * is computed first from the event types, and the events are then copied in at a running offset.
 */
package android.os;

import java.util.Arrays;

/**
 * {@hide}
 */
class Pattern {
    int mRelativeTime;
    Event[] mEvent;

    int CONTINUOUS_EVENT = 0x1000;
    int TRANSIENT_EVENT = CONTINUOUS_EVENT + 1;

    int [] generateSerializationPatternData(int vibId) {
        int dataLen = getPatternDataLen();
        int[] byteArray = new int[dataLen];
        int offset = 0;

        Arrays.fill(byteArray, 0);
        byteArray[offset++] = vibId;
        byteArray[offset++] = mRelativeTime;
        byteArray[offset++] = mEvent.length;
        for (Event e : mEvent) {
            int[] data = e.generateData();
            System.arraycopy(data, 0, byteArray, offset, data.length);
            offset += data.length;
        }

        return byteArray;
    }

    /**
     * The 3 covers the header slots. For example, one transient event gives 3 + 7 = 10 ints.
     */
    int getPatternDataLen() {
        return (3 + this.getPatternEventLen());
    }
    int getPatternEventLen() {
        int dataLen = 0 ;
        for (Event e : mEvent) {
            // A continuous event takes 8 ints plus 3 per point, so two points give 8 + 6 = 14.
            if (e.mType == CONTINUOUS_EVENT) {
                ContinuousEvent ce = (ContinuousEvent)e;
                dataLen += (8 + ce.mPointNum * 3);
            } else if (e.mType == TRANSIENT_EVENT) {
                dataLen += (7);
            }
        }
        return dataLen;
    }
}
