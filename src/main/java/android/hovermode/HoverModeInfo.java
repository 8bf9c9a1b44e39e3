/*
 * Holds one package's hover-mode settings (package and application names, an activity list, a
 * touch-panel flag, a disable version code and a views string) and carries them between processes
 * as a Parcelable. Objects come either from Builder, which refuses a null package name, or from
 * CREATOR reading a Parcel. writeToParcel and the Parcel constructor must handle the fields in the
 * same order. After creation only the touch flag, activities, disable version code and views can
 * change; package and application names have no setters.
 */
package android.hovermode;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Slog;

import java.util.ArrayList;
import java.util.Arrays;

public class HoverModeInfo implements Parcelable {
    private static final String TAG = "HoverModeInfo";
    /**
     * Held by reference: the list passed to Builder.setActivities or setActivities is stored as
     * given, and getActivities returns that same list, so changes made through any holder show up
     * here.
     */
    private ArrayList<String> mActivities;
    private String mApplicationName;
    /**
     * Stays at the Builder default of Long.MAX_VALUE unless a caller sets it.
     */
    private long mDisableVersionCode;
    private boolean mEnableTouchPanel;
    private String mPackageName;
    private String mViews;

    private HoverModeInfo() {
    }

    /**
     * Collects fields through setters that return this for chaining; build then copies them into a
     * new HoverModeInfo.
     */
    public static class Builder {
        /**
         * Starts as an empty list, so a built object has an empty activity list when setActivities
         * is never called.
         */
        ArrayList<String> mActivities = new ArrayList<>();
        public String mApplicationName;
        /**
         * Defaults to Long.MAX_VALUE, the value toString treats as unset.
         */
        long mDisableVersionCode = Long.MAX_VALUE;
        boolean mEnableTouchPanel = false;
        public String mPackageName;
        public String mViews;

        public HoverModeInfo build() {
            // Package name is the only required field: without it a warning is logged and null is
            // returned, so callers must check the result of build.
            if (this.mPackageName == null) {
                Slog.w("HoverModeInfo", "package name is null, pls check");
                return null;
            }
            return new HoverModeInfo(this);
        }

        public Builder setApplicationName(String applicationName) {
            this.mApplicationName = applicationName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.mPackageName = packageName;
            return this;
        }

        public Builder setEnableTouchPanel(boolean enableTouch) {
            this.mEnableTouchPanel = enableTouch;
            return this;
        }

        public Builder setViews(String views) {
            this.mViews = views;
            return this;
        }

        public Builder setActivities(ArrayList<String> activities) {
            this.mActivities = activities;
            return this;
        }

        public Builder setDisableVersionCode(long versionCode) {
            this.mDisableVersionCode = versionCode;
            return this;
        }
    }

    private HoverModeInfo(Builder builder) {
        this.mPackageName = builder.mPackageName;
        this.mApplicationName = builder.mApplicationName;
        // Only the list reference is copied, so the Builder and the new object share one list;
        // reusing the Builder after build affects earlier results.
        this.mActivities = builder.mActivities;
        this.mEnableTouchPanel = builder.mEnableTouchPanel;
        this.mDisableVersionCode = builder.mDisableVersionCode;
        this.mViews = builder.mViews;
    }

    public boolean isEnableTouchPanel() {
        return this.mEnableTouchPanel;
    }

    public String getApplicationName() {
        return this.mApplicationName;
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public ArrayList<String> getActivities() {
        return this.mActivities;
    }

    public long getDisableVersionCode() {
        return this.mDisableVersionCode;
    }

    public String getViews() {
        return this.mViews;
    }

    public void setEnableTouch(boolean enable) {
        this.mEnableTouchPanel = enable;
    }

    public void setActivities(ArrayList<String> activities) {
        this.mActivities = activities;
    }

    public void setDisableVersionCode(long code) {
        this.mDisableVersionCode = code;
    }

    public void setViews(String views) {
        this.mViews = views;
    }

    @Override
    public String toString() {
        // Produces text such as HoverModeInfo{mEnableTouchPanel=true, mActivities=[a, b],
        // mViews=v}; package and application names are not included.
        StringBuilder sb = new StringBuilder();
        sb.append("HoverModeInfo{");
        sb.append("mEnableTouchPanel=");
        sb.append(this.mEnableTouchPanel);
        // Long.MAX_VALUE means no disable version code was set
        if (this.mDisableVersionCode != Long.MAX_VALUE) {
            sb.append(", mDisableVersionCode=");
            sb.append(this.mDisableVersionCode);
        }
        sb.append(", mActivities=");
        sb.append(Arrays.toString(this.mActivities.toArray()));
        sb.append(", mViews=");
        sb.append(this.mViews);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly: package name, application name,
        // activity list, touch flag, version code, views. Changing one side alone shifts every
        // later read.
        dest.writeString16NoHelper(this.mPackageName);
        dest.writeString16NoHelper(this.mApplicationName);
        dest.writeStringList(this.mActivities);
        // The flag travels as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.mEnableTouchPanel ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mDisableVersionCode);
        dest.writeString16NoHelper(this.mViews);
    }

    /**
     * Reads fields in the same order writeToParcel writes them; createStringArrayList builds a new
     * list from the parcel data.
     */
    private HoverModeInfo(Parcel in) {
        this.mPackageName = in.readString16NoHelper();
        this.mApplicationName = in.readString16NoHelper();
        this.mActivities = in.createStringArrayList();
        this.mEnableTouchPanel = in.readByte() != 0;
        this.mDisableVersionCode = in.readLong();
        this.mViews = in.readString16NoHelper();
    }

    /**
     * Used by Parcel.readTypedObject to rebuild instances, as the IMiuiHoverMode proxy does when
     * reading replies.
     */
    public static final Parcelable.Creator<HoverModeInfo> CREATOR = new Parcelable.Creator<HoverModeInfo>() {

        @Override // android.os.Parcelable.Creator
        public HoverModeInfo createFromParcel(Parcel in) {
            return new HoverModeInfo(in);
        }

        @Override // android.os.Parcelable.Creator
        public HoverModeInfo[] newArray(int size) {
            return new HoverModeInfo[size];
        }
    };
}
