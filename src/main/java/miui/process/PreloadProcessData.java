/*
 * Carries a package name, a flag telling whether to start an activity, and an Intent between
 * processes as a Parcelable. The Parcel constructor reads in the order writeToParcel writes: the
 * string, one byte for the flag, then the Intent.
 */
package miui.process;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class PreloadProcessData implements Parcelable {
    public static final Parcelable.Creator<PreloadProcessData> CREATOR = new Parcelable.Creator<PreloadProcessData>() {
        @Override // android.os.Parcelable.Creator
        public PreloadProcessData createFromParcel(Parcel in) {
            return new PreloadProcessData(in);
        }

        @Override // android.os.Parcelable.Creator
        public PreloadProcessData[] newArray(int size) {
            return new PreloadProcessData[size];
        }
    };
    private Intent intent;
    private String packageName;
    private boolean startActivity;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    protected PreloadProcessData(Parcel in) {
        this.packageName = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        this.startActivity = in.readByte() != 0;
        // The Intent class's loader is used to rebuild the Intent; if null was written, null is
        // read back.
        this.intent = (Intent) in.readParcelable(Intent.class.getClassLoader());
    }

    public PreloadProcessData(String packageName, boolean startActivity, Intent intent) {
        this.packageName = packageName;
        this.startActivity = startActivity;
        this.intent = intent;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeByte(this.startActivity ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.intent, flags);
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The boolean overload sets the flag, and the no-argument startActivity() returns it.
     */
    public void startActivity(boolean startActivity) {
        this.startActivity = startActivity;
    }

    public boolean startActivity() {
        return this.startActivity;
    }

    public Intent getIntent() {
        return this.intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
