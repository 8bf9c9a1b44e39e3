/*
 * Describes where a shoulder key maps on screen, either as a single center point or as separate
 * down and up points, and carries it across processes as a Parcelable. The single center goes into
 * the parcel as two floats. The mode flag and any down and up points live in the extras bundle
 * under fixed keys. Reading from a parcel restores the center, then the bundle, and then the down
 * and up points, but only when the bundle's flag is set.
 */
package miui.hardware.shoulderkey;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ShoulderKeyMap implements Parcelable {
    public static final Parcelable.Creator<ShoulderKeyMap> CREATOR = new Parcelable.Creator<ShoulderKeyMap>() {
        @Override // android.os.Parcelable.Creator
        public ShoulderKeyMap createFromParcel(Parcel parcel) {
            return new ShoulderKeyMap(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ShoulderKeyMap[] newArray(int i) {
            return new ShoulderKeyMap[i];
        }
    };
    /**
     * Bundle keys for the down and up points and the mode flag. The code below writes the same
     * strings as literals, so a key must change in both places.
     */
    private final String KEY_DOWN_CENTER_X = "downCenterX";
    private final String KEY_DOWN_CENTER_Y = "downCenterY";
    private final String KEY_UP_CENTER_X = "upCenterX";
    private final String KEY_UP_CENTER_Y = "upCenterY";
    private final String KEY_SEPARATEMAPPING = "isSeparateMapping";
    private float mCenterX;
    private float mCenterY;
    private float mDownCenterX;
    private float mDownCenterY;
    private Bundle mExtra;
    private boolean mIsSeparateMapping;
    private float mUpCenterX;
    private float mUpCenterY;

    ShoulderKeyMap(Parcel parcel) {
        this.mIsSeparateMapping = false;
        this.mCenterX = parcel.readFloat();
        this.mCenterY = parcel.readFloat();
        this.mExtra = parcel.readBundle();
        // A bundle without the flag counts as single center mode.
        this.mIsSeparateMapping = this.mExtra.getBoolean("isSeparateMapping", false);
        // In single center mode the down and up fields keep their default value of 0.
        if (this.mIsSeparateMapping) {
            this.mDownCenterX = this.mExtra.getFloat("downCenterX");
            this.mDownCenterY = this.mExtra.getFloat("downCenterY");
            this.mUpCenterX = this.mExtra.getFloat("upCenterX");
            this.mUpCenterY = this.mExtra.getFloat("upCenterY");
        }
    }

    /**
     * Example: ShoulderKeyMap(5, 6) stores the center (5, 6) and a flag of false. After a parcel
     * round trip the center is (5, 6) and the down and up points are 0.
     */
    public ShoulderKeyMap(float centerX, float centerY) {
        this.mIsSeparateMapping = false;
        this.mCenterX = centerX;
        this.mCenterY = centerY;
        this.mExtra = new Bundle();
        this.mIsSeparateMapping = false;
        this.mExtra.putBoolean("isSeparateMapping", this.mIsSeparateMapping);
    }

    /**
     * Example: ShoulderKeyMap(10, 20, 30, 40) leaves the center at (0, 0) and puts all four values
     * and a true flag in the bundle. A parcel round trip restores all of them, because both the
     * center floats and the bundle travel.
     */
    public ShoulderKeyMap(float downCenterX, float downCenterY, float upCenterX, float upCenterY) {
        this.mIsSeparateMapping = false;
        this.mDownCenterX = downCenterX;
        this.mDownCenterY = downCenterY;
        this.mUpCenterX = upCenterX;
        this.mUpCenterY = upCenterY;
        this.mIsSeparateMapping = true;
        this.mExtra = new Bundle();
        this.mExtra.putBoolean("isSeparateMapping", true);
        this.mExtra.putFloat("downCenterX", downCenterX);
        this.mExtra.putFloat("downCenterY", downCenterY);
        this.mExtra.putFloat("upCenterX", upCenterX);
        this.mExtra.putFloat("upCenterY", upCenterY);
    }

    public boolean isIsSeparateMapping() {
        return this.mIsSeparateMapping;
    }

    public float getCenterX() {
        return this.mCenterX;
    }

    public float getCenterY() {
        return this.mCenterY;
    }

    public float getDownCenterX() {
        return this.mDownCenterX;
    }

    public float getDownCenterY() {
        return this.mDownCenterY;
    }

    public float getUpCenterX() {
        return this.mUpCenterX;
    }

    public float getUpCenterY() {
        return this.mUpCenterY;
    }

    /**
     * Returns the held bundle itself, so editing it changes what is parceled and what a parceled
     * copy restores.
     */
    public Bundle getExtra() {
        return this.mExtra;
    }

    /**
     * Moves only the single center; the bundle and the down and up points stay as they are.
     */
    public void updatePosition(float centerX, float centerY) {
        this.mCenterX = centerX;
        this.mCenterY = centerY;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the center first and the bundle second; the parcel constructor reads them in this
        // order.
        parcel.writeFloat(this.mCenterX);
        parcel.writeFloat(this.mCenterY);
        parcel.writeBundle(this.mExtra);
    }

    @Override
    public String toString() {
        return "ShoulderKeyMap{centerX=" + this.mCenterX + ", centerY=" + this.mCenterY + ", mExtra=" + this.mExtra + '}';
    }
}
