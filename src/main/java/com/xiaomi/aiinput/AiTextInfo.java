/*
 * Snapshot of a text field sent over Binder: its text, whether there is a selection, the cursor
 * index, a package name and a context name. The Parcel constructor, readFromParcel and
 * writeToParcel all use one field order (text, selection flag, cursor index, package, context) and
 * must stay in step. readFromParcel lets AIInputResultListener's Proxy refill an existing object
 * from a reply.
 */
package com.xiaomi.aiinput;

import android.os.Parcel;
import android.os.Parcelable;

public class AiTextInfo implements Parcelable {
    public static final Parcelable.Creator<AiTextInfo> CREATOR = new Parcelable.Creator<AiTextInfo>() {
        @Override
        public AiTextInfo createFromParcel(Parcel in) {
            return new AiTextInfo(in);
        }

        @Override
        public AiTextInfo[] newArray(int size) {
            return new AiTextInfo[size];
        }
    };
    private String mContextName;
    private int mCursorIndex;
    private boolean mHasSelection;
    private String mPkgName;
    private String mText;

    /**
     * Any of the strings may come back null, because writeString accepts null and encodes it.
     */
    protected AiTextInfo(Parcel in) {
        this.mText = in.readString();
        this.mHasSelection = in.readBoolean();
        this.mCursorIndex = in.readInt();
        this.mPkgName = in.readString();
        this.mContextName = in.readString();
    }

    public AiTextInfo(String text, boolean hasSelection, int cursorIndex, String pkgName, String contextName) {
        this.mText = text;
        this.mHasSelection = hasSelection;
        this.mCursorIndex = cursorIndex;
        this.mPkgName = pkgName;
        this.mContextName = contextName;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public String getContextName() {
        return this.mContextName;
    }

    public int getCursorIndex() {
        return this.mCursorIndex;
    }

    public String getPackageName() {
        return this.mPkgName;
    }

    public String getText() {
        return this.mText;
    }

    public boolean hasSelection() {
        return this.mHasSelection;
    }

    /**
     * Overwrites every field of this object instead of creating a new one. AIInputResultListener's
     * Proxy calls it to copy the callee's version of the argument back into the caller's instance.
     */
    public void readFromParcel(Parcel in) {
        this.mText = in.readString();
        this.mHasSelection = in.readBoolean();
        this.mCursorIndex = in.readInt();
        this.mPkgName = in.readString();
        this.mContextName = in.readString();
    }

    public String toString() {
        return "AiTextInfo{text=" + this.mText + ", selected=" + this.mHasSelection + ", cursorIndex=" + this.mCursorIndex + ", pkg=" + this.mPkgName + ", context=" + this.mContextName + '}';
    }

    /**
     * This order is the wire format shared with the Parcel constructor and readFromParcel. A
     * change here must be made in all three.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mText);
        dest.writeBoolean(this.mHasSelection);
        dest.writeInt(this.mCursorIndex);
        dest.writeString(this.mPkgName);
        dest.writeString(this.mContextName);
    }
}
