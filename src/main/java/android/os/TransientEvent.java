/*
 * Builds the fixed seven-int record for one transient vibration event. Slot 1 holds mLen - 2 = 5,
 * the number of slots that follow the type and length.
 */
package android.os;

import java.util.Arrays;

class TransientEvent extends Event {
    TransientEvent() {
        mLen = 7;
    }
    @Override
    int[] generateData() {
        int[] byteArray = new int[mLen];

        Arrays.fill(byteArray, 0);
        byteArray[0] = mType;
        byteArray[1] = mLen - 2;
        byteArray[2] = mVibId;
        byteArray[3] = mRelativeTime;
        byteArray[4] = mIntensity;
        byteArray[5] = mFreq;
        byteArray[6] = mDuration;

        return byteArray;
    }
}
