/*
 * Holds one keyboard shortcut's settings: its key code, enabled state, type, target package and
 * class, an earlier key code, and a customized mark. Values come from the four-argument init, from
 * a Parcel, or from the setters. writeToParcel writes the fields in exactly the order init(Parcel)
 * reads them, so the two methods must change together.
 */
package android.view;

import android.os.Parcel;

public class KeyboardShortcutInfoStubImpl implements KeyboardShortcutInfoStub{
    private long mShortcutKeyCode;
    private boolean mEnable;
    private int mType;
    private String mPackageName;
    private String mClassName;
    private long mHistoryKeyCode;
    private boolean mCustomized;

    public String getClassName() {
        return mClassName;
    }

    public long getHistoryKeyCode() {
        return mHistoryKeyCode;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public long getShortcutKeyCode() {
        return  mShortcutKeyCode;
    }

    public int getType() {
        return mType;
    }

    /**
     * Leaves the package name, class name and history key code as they were; set those through the
     * setters.
     */
    public void init(long shortcutKeyCode, boolean enable, int type, boolean customized) {
        mShortcutKeyCode = shortcutKeyCode;
        mEnable = enable;
        mType = type;
        mCustomized = customized;
    }

    /**
     * The read order must match writeToParcel field for field. Swapping any two reads would shift
     * every later value into the wrong field.
     */
    public void init(Parcel parcel) {
        mShortcutKeyCode = parcel.readLong();
        mEnable = parcel.readBoolean();
        mType = parcel.readInt();
        mPackageName = parcel.readString();
        mClassName = parcel.readString();
        mHistoryKeyCode = parcel.readLong();
        mCustomized = parcel.readBoolean();
    }

    public boolean isCustomized() {
        return mCustomized;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setClassName(String mClassName) {
        this.mClassName = mClassName;
    }

    public void setCustomized(boolean mCustomized) {
        this.mCustomized = mCustomized;
    }

    public void setEnable(boolean mEnable) {
        this.mEnable = mEnable;
    }

    public void setHistoryKeyCode(long historyKeyCode) {
        mHistoryKeyCode = historyKeyCode;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public void setShortcutKeyCode(long mShortcutKeyCode) {
        this.mShortcutKeyCode = mShortcutKeyCode;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    /**
     * Strings may be null here; Parcel.writeString accepts null, and readString returns it
     * unchanged on the other side.
     */
    public void writeToParcel(Parcel dest) {
        dest.writeLong(mShortcutKeyCode);
        dest.writeBoolean(mEnable);
        dest.writeInt(mType);
        dest.writeString(mPackageName);
        dest.writeString(mClassName);
        dest.writeLong(mHistoryKeyCode);
        dest.writeBoolean(mCustomized);
    }
}
