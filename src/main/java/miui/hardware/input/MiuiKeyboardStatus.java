/*
 * Carries a snapshot of a keyboard's connection state, as six flags and two version strings,
 * across processes as a Parcelable. The Parcel constructor and writeToParcel must read and write
 * the fields in exactly the same order. CREATOR rebuilds an object from that stream on the
 * receiving side. Setters change only the local object, so a receiver sees the values as they were
 * when the object was written.
 */
package miui.hardware.input;

import android.os.Parcel;
import android.os.Parcelable;

public class MiuiKeyboardStatus implements Parcelable {
    /**
     * Required by Parcelable; the platform looks up this static field by its name to rebuild
     * objects and arrays of this type from a parcel.
     */
    public static final Parcelable.Creator<MiuiKeyboardStatus> CREATOR = new Parcelable.Creator<MiuiKeyboardStatus>() {
        @Override // android.os.Parcelable.Creator
        public MiuiKeyboardStatus createFromParcel(Parcel source) {
            return new MiuiKeyboardStatus(source);
        }

        @Override // android.os.Parcelable.Creator
        public MiuiKeyboardStatus[] newArray(int size) {
            return new MiuiKeyboardStatus[size];
        }
    };
    private boolean mAngleStatus;
    private boolean mAuthStatus;
    private boolean mConnected;
    private boolean mKeyboardEnable;
    private String mKeyboardVersion;
    private boolean mLidStatus;
    private String mMCUVersion;
    private boolean mTabletStatus;

    /**
     * The six booleans share one type, so a caller that swaps two of them compiles without error;
     * their order here matches the parcel order.
     */
    public MiuiKeyboardStatus(boolean connected, boolean authStatus, boolean angleStatus, boolean lidStatus, boolean tabletStatus, boolean keyboardEnable, String MCUVersion, String keyboardVersion) {
        this.mConnected = connected;
        this.mAuthStatus = authStatus;
        this.mAngleStatus = angleStatus;
        this.mLidStatus = lidStatus;
        this.mTabletStatus = tabletStatus;
        this.mKeyboardEnable = keyboardEnable;
        this.mMCUVersion = MCUVersion;
        this.mKeyboardVersion = keyboardVersion;
    }

    /**
     * Reads six booleans and then two strings in writeToParcel's order; changing one method
     * without the other shifts every later field.
     */
    public MiuiKeyboardStatus(Parcel source) {
        this.mConnected = source.readBoolean();
        this.mAuthStatus = source.readBoolean();
        this.mAngleStatus = source.readBoolean();
        this.mLidStatus = source.readBoolean();
        this.mTabletStatus = source.readBoolean();
        this.mKeyboardEnable = source.readBoolean();
        // A null version string survives the round trip, because readString returns null where
        // writeString wrote null.
        this.mMCUVersion = source.readString();
        this.mKeyboardVersion = source.readString();
    }

    public boolean isConnected() {
        return this.mConnected;
    }

    public void setConnected(boolean connected) {
        this.mConnected = connected;
    }

    public boolean isAngleStatusWork() {
        return this.mAngleStatus;
    }

    public boolean isTabletStatus() {
        return this.mTabletStatus;
    }

    public void setTabletStatus(boolean tabletStatus) {
        this.mTabletStatus = tabletStatus;
    }

    public boolean isKeyboardEnable() {
        return this.mKeyboardEnable;
    }

    public void setKeyboardEnable(boolean keyboardEnable) {
        this.mKeyboardEnable = keyboardEnable;
    }

    public String getMCUVersion() {
        return this.mMCUVersion;
    }

    public void setMCUVersion(String MCUVersion) {
        this.mMCUVersion = MCUVersion;
    }

    public String getKeyboardVersion() {
        return this.mKeyboardVersion;
    }

    public void setKeyboardVersion(String keyboardVersion) {
        this.mKeyboardVersion = keyboardVersion;
    }

    public boolean isAuthStatus() {
        return this.mAuthStatus;
    }

    public void setAuthStatus(boolean authStatus) {
        this.mAuthStatus = authStatus;
    }

    public void setAngleStatus(boolean angleStatus) {
        this.mAngleStatus = angleStatus;
    }

    public boolean isLidStatus() {
        return this.mLidStatus;
    }

    public void setLidStatus(boolean lidStatus) {
        this.mLidStatus = lidStatus;
    }

    /**
     * Returns the opposite of isKeyboardEnable().
     */
    public boolean shouldIgnoreKeyboard() {
        return !this.mKeyboardEnable;
    }

    public String toString() {
        // Lists every field; a version string passed as null prints as null.
        return "Miui KeyboardStatus{connected=" + this.mConnected + ", authStatus=" + this.mAuthStatus + ", angleStatus=" + this.mAngleStatus + ", lidStatus=" + this.mLidStatus + ", tabletStatus=" + this.mTabletStatus + ", keyboardEnable=" + this.mKeyboardEnable + ", mcuVersion=" + this.mMCUVersion + ", keyboardVersion=" + this.mKeyboardVersion + '}';
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: connected, auth, angle, lid, tablet and enable,
        // then the MCU version and the keyboard version.
        dest.writeBoolean(this.mConnected);
        dest.writeBoolean(this.mAuthStatus);
        dest.writeBoolean(this.mAngleStatus);
        dest.writeBoolean(this.mLidStatus);
        dest.writeBoolean(this.mTabletStatus);
        dest.writeBoolean(this.mKeyboardEnable);
        dest.writeString(this.mMCUVersion);
        dest.writeString(this.mKeyboardVersion);
    }
}
