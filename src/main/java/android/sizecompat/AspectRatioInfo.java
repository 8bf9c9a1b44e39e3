/*
 * Holds one app's aspect-ratio settings (package and app name, ratio, gravity, scale mode and the
 * ratio before the last change) and carries them between processes as a Parcelable. Instances come
 * from the constructors, the Builder, the copy constructor or CREATOR. CREATOR reads fields in the
 * same order writeToParcel writes them. setAspectRatio saves the outgoing ratio, which
 * getLastAspectRatio then reports. Static helpers validate and name scale-mode values and test
 * whether a gravity value carries any of the masked bits.
 */
package android.sizecompat;

import android.annotation.IntDef;
import android.annotation.NonNull;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Slog;
import android.view.Gravity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 比例实体类 用于封装应用的比例、位置等信息
 */
public class AspectRatioInfo implements Parcelable {

    public static final int GRAVITY_CENTER = Gravity.CENTER;
    public static final int GRAVITY_TOP = Gravity.TOP;
    public static final int GRAVITY_BOTTOM = Gravity.BOTTOM;
    public static final int DEFAULT_GRAVITY = GRAVITY_CENTER;

    public static final int SCALE_MODE_UNDEFINED = 0;
    public static final int SCALE_MODE_LANDSCAPE = 1;
    public static final int SCALE_MODE_PORTRAIT = 2;
    public static final int SCALE_MODE_DISABLE = 3;

    /**
     * Same value as RATIO_UNDEFINED; the Builder uses it as its default ratio.
     */
    public static final float UNDEFINED = -1f;
    /** 0 代表全屏 */
    public static final float RATIO_FULLSCREEN = 0f;
    /**
     * getRatioStr compares with ==, so only these exact float values get the "4:3" and "16:9"
     * labels.
     */
    public static final float RATIO_4_TO_3 = 1.3333333F;
    public static final float RATIO_16_TO_9 = 1.7777778F;
    public static final float RATIO_UNDEFINED = -1f;
    /** 折叠状态比例 */
    public static final float RATIO_FOR_FLIP_FOLDED = 1.7206428F;

    public static final int FLIP_METADATA_UNDEFIND = -1;
    public static final int FLIP_FULL_SCREEN = 0;
    public static final int FLIP_MIUI_SIZE_COMPAT = 1;
    public static final int FLIP_MIUI_SIZE_COMPAT_SCALE = 2;

    private static final String TAG = "AspectRatioInfo";

    /** 应用名称 */
    public String mApplicationName;

    /** Aspect ratio param for activity. */
    public float mAspectRatio;
    /** aspect gravity */
    public int mGravity;

    /** 上一次设置的比例，调用 setAspectRatio 时更新 */
    public float mLastAspectRatio = RATIO_UNDEFINED;

    /** 包名 */
    public String mPkgName;

    @ScaleMode
    private int mScaleMode = SCALE_MODE_UNDEFINED;

    /**
     * Leaves mAspectRatio and mGravity at 0, so the ratio reads as RATIO_FULLSCREEN, and leaves
     * both names null.
     */
    public AspectRatioInfo() {}

    /**
     * The Builder has no last-ratio field, so mLastAspectRatio keeps its RATIO_UNDEFINED initial
     * value.
     */
    public AspectRatioInfo(Builder params) {
        mPkgName = params.mPkgName;
        mApplicationName = params.mApplicationName;
        mAspectRatio = params.mAspectRatio;
        mGravity = params.mGravity;
        mScaleMode = params.mScaleMode;
    }

    public AspectRatioInfo(AspectRatioInfo other) {
        mPkgName = other.mPkgName;
        mApplicationName = other.mApplicationName;
        mScaleMode = other.mScaleMode;
        mAspectRatio = other.mAspectRatio;
        mGravity = other.mGravity;
        // Unlike the Builder path, this copies mLastAspectRatio, so the copy reports the same
        // previous ratio.
        mLastAspectRatio = other.mLastAspectRatio;
    }

    public AspectRatioInfo(String pkgName, float aspectRatio) {
        this(pkgName, "", aspectRatio);
    }

    /**
     * Must read in exactly the order writeToParcel writes, or the values land in the wrong fields.
     */
    public AspectRatioInfo(Parcel in) {
        mPkgName = in.readString();
        mApplicationName = in.readString();
        mScaleMode = in.readInt();
        mAspectRatio = in.readFloat();
        mGravity = in.readInt();
        mLastAspectRatio = in.readFloat();
    }

    /**
     * Leaves mApplicationName null, whereas the two-argument constructor passes "" and the scale
     * mode stays SCALE_MODE_UNDEFINED.
     */
    public AspectRatioInfo(String pkgName, float aspectRatio, int gravity) {
        mPkgName = pkgName;
        mAspectRatio = aspectRatio;
        mGravity = gravity;
    }

    public AspectRatioInfo(String pkgName, String applicationName) {
        this(pkgName, applicationName, RATIO_UNDEFINED);
    }

    public AspectRatioInfo(String pkgName, String applicationName, float aspectRatio) {
        this(pkgName, applicationName, aspectRatio, GRAVITY_CENTER);
    }

    public AspectRatioInfo(String pkgName, String applicationName, float aspectRatio, int gravity) {
        mPkgName = pkgName;
        mApplicationName = applicationName;
        mAspectRatio = aspectRatio;
        mGravity = gravity;
    }

    public static boolean isGravityEffect(@AspectGravity int gravity) {
        // The mask 0x71 keeps the vertical gravity bits plus the horizontal-center bit: TOP
        // (0x30), BOTTOM (0x50) and CENTER (0x11) all give true, while 0 gives false.
        return (gravity & 0x71) != 0;
    }

    /**
     * Null or empty text, non-numeric text and numbers outside 0..3 all yield false; for example
     * "2" is true, "4" and "abc" are false.
     */
    public static boolean isValidScaleModeStr(String scaleModeStr) {
        if (TextUtils.isEmpty(scaleModeStr)) {
            return false;
        }
        int mode;
        try {
            mode = Integer.parseInt(scaleModeStr);
        } catch (NumberFormatException e) {
            // Only the parse failure is logged; out-of-range numbers return false silently.
            Slog.e(TAG, "invalid number " + scaleModeStr, e);
            return false;
        }
        switch (mode) {
            case SCALE_MODE_DISABLE:
            case SCALE_MODE_LANDSCAPE:
            case SCALE_MODE_PORTRAIT:
            case SCALE_MODE_UNDEFINED:
                return true;
            default:
                return false;
        }
    }

    public static String parseScaleModeStr(@ScaleMode int scaleMode) {
        switch (scaleMode) {
            case SCALE_MODE_LANDSCAPE:
                return "SCALE_MODE_LANDSCAPE";
            case SCALE_MODE_PORTRAIT:
                return "SCALE_MODE_PORTRAIT";
            case SCALE_MODE_DISABLE:
                return "SCALE_MODE_DISABLE";
            case SCALE_MODE_UNDEFINED:
                return "SCALE_MODE_UNDEFINED";
            default:
                // Unknown values fall back to their decimal text, so 7 becomes "7" rather than
                // throwing.
                return Integer.toString(scaleMode);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    public float getLastAspectRatio() {
        // A stored 0 is reported as RATIO_UNDEFINED. For example, new AspectRatioInfo() followed
        // by setAspectRatio(1.78f) stores 0 as the last ratio, so this returns -1.
        return mLastAspectRatio == 0 ? RATIO_UNDEFINED : mLastAspectRatio;
    }

    public String getRatioStr() {
        // Covers RATIO_FULLSCREEN (0) and RATIO_UNDEFINED (-1) alike, so any non-positive ratio is
        // labelled fullscreen.
        if (mAspectRatio <= 0) {
            return "全屏";
        } else if (mAspectRatio == RATIO_4_TO_3) {
            return "4:3";
        } else if (mAspectRatio == RATIO_16_TO_9) {
            return "16:9";
        } else {
            return String.valueOf(mAspectRatio);
        }
    }

    public int getScaleMode() {
        return mScaleMode;
    }

    public void setAspectRatio(float aspectRatio) {
        // The old value must be saved before it is overwritten, so that getLastAspectRatio sees
        // the previous ratio.
        mLastAspectRatio = mAspectRatio;
        mAspectRatio = aspectRatio;
    }

    public void setScaleMode(@ScaleMode int scaleMode) {
        // Accepts any int; the ScaleMode annotation is only checked at compile time.
        mScaleMode = scaleMode;
    }

    @NonNull
    @Override
    public String toString() {
        return "AspectRatioInfo{" + "mPkgName='"
                + mPkgName + '\''
                + "mApplicationName='"
                + mApplicationName + '\''
                + ", mScaleMode="
                + parseScaleModeStr(mScaleMode)
                + ", mAspectRatio="
                + mAspectRatio
                + ", mLastAspectRatio= "
                + mLastAspectRatio
                + ", mGravity="
                + mGravity
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format shared with the Parcel constructor: package, app name,
        // scale mode, ratio, gravity, last ratio.
        dest.writeString(mPkgName);
        dest.writeString(mApplicationName);
        dest.writeInt(mScaleMode);
        dest.writeFloat(mAspectRatio);
        dest.writeInt(mGravity);
        dest.writeFloat(mLastAspectRatio);
    }

    /**
     * Required by Parcelable for unmarshalling; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<AspectRatioInfo> CREATOR =
            new Parcelable.Creator<AspectRatioInfo>() {
                @Override
                public AspectRatioInfo createFromParcel(Parcel in) {
                    return new AspectRatioInfo(in);
                }

                @Override
                public AspectRatioInfo[] newArray(int size) {
                    return new AspectRatioInfo[size];
                }
            };

    /**
     * Defaults are empty names, UNDEFINED ratio, center gravity and SCALE_MODE_UNDEFINED, so an
     * unconfigured build() gives non-null strings.
     */
    public static class Builder {

        public String mApplicationName = "";
        public float mAspectRatio = UNDEFINED;
        public int mGravity = DEFAULT_GRAVITY;
        public String mPkgName = "";
        private int mScaleMode = SCALE_MODE_UNDEFINED;

        public Builder() {}

        public AspectRatioInfo build() {
            return new AspectRatioInfo(this);
        }

        @NonNull
        public Builder setApplicationName(@NonNull String applicationName) {
            mApplicationName = applicationName;
            return this;
        }

        @NonNull
        public Builder setAspectRatio(@NonNull Float aspectRatio) {
            // The Float is unboxed here, so passing null throws NullPointerException.
            mAspectRatio = aspectRatio;
            return this;
        }

        public Builder setGravity(@AspectGravity int gravity) {
            mGravity = gravity;
            return this;
        }

        @NonNull
        public Builder setPackageName(@NonNull String pkgName) {
            mPkgName = pkgName;
            return this;
        }

        @NonNull
        public Builder setScaleMode(@ScaleMode int scaleMode) {
            mScaleMode = scaleMode;
            return this;
        }
    }

    @IntDef({GRAVITY_TOP, GRAVITY_BOTTOM, GRAVITY_CENTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AspectGravity {}

    /**
     * SOURCE retention means these constraints are checked by lint only and are absent at runtime.
     */
    @IntDef({
        SCALE_MODE_LANDSCAPE,
        SCALE_MODE_PORTRAIT,
        SCALE_MODE_DISABLE,
        SCALE_MODE_UNDEFINED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScaleMode {}
}
