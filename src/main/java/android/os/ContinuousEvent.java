/*
 * Flattens a continuous haptic event into the int array handed to the effect encoder. The array
 * holds an 8-slot header of event fields, followed by one time, intensity and frequency triple for
 * each point.
 */
package android.os;

import java.util.Arrays;

class ContinuousEvent
  extends Event
{
  Point[] mPoint;
  int mPointNum;
  
  @Override
  int[] generateData()
  {
    // With 2 points the record has 2*3+8 = 14 ints, and data[1] becomes 12.
    int[] data = new int[this.mPointNum * 3 + 8];
    Arrays.fill(data, 0);
    data[0] = this.mType;
    // length of the record without the type and length slots
    data[1] = (this.mPointNum * 3 + 8 - 2);
    data[2] = this.mVibId;
    data[3] = this.mRelativeTime;
    data[4] = this.mIntensity;
    data[5] = this.mFreq;
    data[6] = this.mDuration;
    data[7] = this.mPointNum;
    int index = 8;
    // Only the first mPointNum entries of mPoint are read, so the array must hold at least that
    // many.
    for (int point = 0; point < this.mPointNum; point++)
    {
      data[index] = this.mPoint[point].mTime;
      index++;
      data[index] = this.mPoint[point].mIntensity;
      index++;
      data[index] = this.mPoint[point].mFreq;
      index++;
    }
    return data;
  }
  
  @Override
  public String toString()
  {
    return "Continuous{mPointNum=" + this.mPointNum + ", mPoint=" + Arrays.toString(this.mPoint) + '}';
  }
}
