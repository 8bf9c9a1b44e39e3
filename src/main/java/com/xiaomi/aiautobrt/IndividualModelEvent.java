/*
 * Holds one sample of brightness-model input, eight float features and a long timestamp, and
 * carries it across binder as a Parcelable. It is the argument of
 * IIndividualBrightnessService.onEventChanged and predictBrightness. Instances come from the
 * nine-argument constructor, from the Builder, or from CREATOR when a Parcel is unpacked, and the
 * class has no setters, so values change only at construction. writeToParcel and the Parcel
 * constructor must list the fields in the same order. isValidEvent and isValidRawEvent let a
 * receiver check the features before use, logging the first one that fails.
 */
package com.xiaomi.aiautobrt;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Slog;

public class IndividualModelEvent implements Parcelable {
    /**
     * Leaves every feature at 0.0 and the timestamp at 0, and such an event passes both validity
     * checks.
     */
    public IndividualModelEvent() {
    }

    /**
     * Reads eight floats and then the long, in the order writeToParcel writes them. A Parcel holds
     * no field names, so a mismatch would shift values into the wrong fields, for example lux read
     * as brightness.
     */
    protected IndividualModelEvent(Parcel in) {
        mCurrentBrightness = in.readFloat();
        mCurrentBrightnessSpan = in.readFloat();
        mAmbientLux = in.readFloat();
        mAmbientLuxSpan = in.readFloat();
        mDefaultConfigBrightness = in.readFloat();
        mAppCategoryId = in.readFloat();
        mOrientation = in.readFloat();
        mMixedOrientationApp = in.readFloat();
        mTimeStamp = in.readLong();
    }

    /**
     * readTypedObject in each onTransact uses this creator to rebuild events from incoming
     * Parcels.
     */
    public static final Parcelable.Creator<IndividualModelEvent> CREATOR = new Parcelable.Creator<IndividualModelEvent>() {
        @Override
        public IndividualModelEvent createFromParcel(Parcel in) {
            return new IndividualModelEvent(in);
        }

        @Override
        public IndividualModelEvent[] newArray(int size) {
            return new IndividualModelEvent[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the written contents hold no file descriptors.
        return 0;
    }

    /**
     * The getters return the stored values as they are; no scaling happens anywhere in this class.
     */
    public float getAmbientLux() {
        return mAmbientLux;
    }

    public float getAmbientLuxSpan() {
        return mAmbientLuxSpan;
    }

    public float getAppCategoryId() {
        return mAppCategoryId;
    }

    public float getCurrentBrightness() {
        return mCurrentBrightness;
    }

    public float getCurrentBrightnessSpan() {
        return mCurrentBrightnessSpan;
    }

    public float getDefaultConfigBrightness() {
        return mDefaultConfigBrightness;
    }

    public float getMixedOrientationApp() {
        return mMixedOrientationApp;
    }

    public float getOrientation() {
        return mOrientation;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    /**
     * Checks the fields in a fixed order and returns false at the first failure after one warning.
     * For example, brightness 0.5 passes but lux 1.5 fails at the mAmbientLux check. Both bounds
     * are inclusive, so 0 and 1 pass. mTimeStamp is never checked.
     */
    public boolean isValidEvent() {
        // Every normalized feature must be a number within [0, 1].
        if (Float.isNaN(mCurrentBrightness) || mCurrentBrightness < 0 || mCurrentBrightness > 1) {
            Slog.w(TAG, "Event is invalid due to current brt is invalid.");
            return false;
        } else if (Float.isNaN(mCurrentBrightnessSpan) || mCurrentBrightnessSpan < 0 || mCurrentBrightnessSpan > 1) {
            Slog.w(TAG, "Event is invalid due to lux is invalid.");
            return false;
        } else if (Float.isNaN(mAmbientLux) || mAmbientLux < 0 || mAmbientLux > 1) {
            Slog.w(TAG, "Event is invalid due to lux is invalid.");
            return false;
        } else if (Float.isNaN(mAmbientLuxSpan) || mAmbientLuxSpan < 0 || mAmbientLuxSpan > 1) {
            Slog.w(TAG, "Event is invalid due to lux span is invalid.");
            return false;
        } else if (Float.isNaN(mDefaultConfigBrightness) || mDefaultConfigBrightness < 0 || mDefaultConfigBrightness > 1) {
            Slog.w(TAG, "Event is invalid due to def config brt is invalid.");
            return false;
        } else if (Float.isNaN(mOrientation) || mOrientation < 0 || mOrientation > 1) {
            Slog.w(TAG, "Event is invalid due to orient is invalid.");
            return false;
        } else if (Float.isNaN(mAppCategoryId) || mAppCategoryId < 0 || mAppCategoryId > 1) {
            Slog.w(TAG, "Event is invalid due to app id is invalid.");
            return false;
        } else if (Float.isNaN(mMixedOrientationApp) || mMixedOrientationApp < 0 || mMixedOrientationApp > 1) {
            Slog.w(TAG, "Event is invalid due to crossed orient-app is invalid.");
            return false;
        }
        return true;
    }

    /**
     * Only NaN is rejected here, so values outside [0, 1] such as 350.0, -1 or an infinity pass.
     * The same event can pass this check and fail isValidEvent, and mTimeStamp is again unchecked.
     */
    public boolean isValidRawEvent() {
        if (Float.isNaN(mCurrentBrightness)) {
            Slog.w(TAG, "Event is invalid due to current brt is invalid.");
            return false;
        } else if (Float.isNaN(mCurrentBrightnessSpan)) {
            Slog.w(TAG, "Event is invalid due to lux is invalid.");
            return false;
        } else if (Float.isNaN(mAmbientLux)) {
            Slog.w(TAG, "Event is invalid due to lux is invalid.");
            return false;
        } else if (Float.isNaN(mAmbientLuxSpan)) {
            Slog.w(TAG, "Event is invalid due to lux span is invalid.");
            return false;
        } else if (Float.isNaN(mDefaultConfigBrightness)) {
            Slog.w(TAG, "Event is invalid due to def config brt is invalid.");
            return false;
        } else if (Float.isNaN(mOrientation)) {
            Slog.w(TAG, "Event is invalid due to orient is invalid.");
            return false;
        } else if (Float.isNaN(mAppCategoryId)) {
            Slog.w(TAG, "Event is invalid due to app id is invalid.");
            return false;
        } else if (Float.isNaN(mMixedOrientationApp)) {
            Slog.w(TAG, "Event is invalid due to crossed orient-app is invalid.");
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "IndividualModelEvent{" + "curBrt: " + mCurrentBrightness + ", " + "curBrtSpan: " + mCurrentBrightnessSpan + ", " + "lux: " + mAmbientLux + ", " + "luxSpan: " + mAmbientLuxSpan + ", " +
                "defaultConfigBrt: " + mDefaultConfigBrightness + ", " + "appCateId: " + mAppCategoryId + ", " + "orientation: " + mOrientation + ", " + "timeStamp: " + mTimeStamp + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(mCurrentBrightness);
        parcel.writeFloat(mCurrentBrightnessSpan);
        parcel.writeFloat(mAmbientLux);
        parcel.writeFloat(mAmbientLuxSpan);
        parcel.writeFloat(mDefaultConfigBrightness);
        parcel.writeFloat(mAppCategoryId);
        parcel.writeFloat(mOrientation);
        parcel.writeFloat(mMixedOrientationApp);
        parcel.writeLong(mTimeStamp);
    }

    private float mAmbientLux;

    private float mAmbientLuxSpan;

    private float mAppCategoryId;

    private float mCurrentBrightness;

    private float mCurrentBrightnessSpan;

    private float mDefaultConfigBrightness;

    /**
     * This is the only long field, and it is written and read after all the floats.
     */
    private long mTimeStamp;

    private float mOrientation;

    private float mMixedOrientationApp;

    /**
     * Stores the arguments as given, with no range or NaN check. The Builder passes its values in
     * this same parameter order.
     */
    public IndividualModelEvent(float currentScreenBrightness, float currentScreenBrightnessSpan, float realTimeLux, float realTimeLuxSpan, float defaultConfigBrightness, float appCategoryId, float orientation, float mixedOrientationApp, long timeStamp) {
        this.mCurrentBrightness = currentScreenBrightness;
        this.mCurrentBrightnessSpan = currentScreenBrightnessSpan;
        this.mAmbientLux = realTimeLux;
        this.mAmbientLuxSpan = realTimeLuxSpan;
        this.mDefaultConfigBrightness = defaultConfigBrightness;
        this.mAppCategoryId = appCategoryId;
        this.mOrientation = orientation;
        this.mMixedOrientationApp = mixedOrientationApp;
        this.mTimeStamp = timeStamp;
    }

    private static final String TAG = "IndividualModelEvent";

    /**
     * Any field whose setter is never called stays at 0 or 0L. Each build call makes a new event
     * from the current values, so one builder can produce several events.
     */
    public static final class Builder {
        private float ambientLux;

        private float ambientLuxSpan;

        private float appCategoryId;

        private float currentBrightness;

        private float currentBrightnessSpan;

        private float defaultConfigBrightness;

        private long timeStamp;

        private float orientation;

        private float mixedOrientationAppId;

        public Builder setAmbientLux(float val) {
            this.ambientLux = val;
            return this;
        }

        public Builder setAmbientLuxSpan(float val) {
            this.ambientLuxSpan = val;
            return this;
        }

        public Builder setAppCategoryId(float val) {
            this.appCategoryId = val;
            return this;
        }

        public Builder setCurrentBrightness(float val) {
            this.currentBrightness = val;
            return this;
        }

        public Builder setCurrentBrightnessSpan(float val) {
            this.currentBrightnessSpan = val;
            return this;
        }

        public Builder setDefaultConfigBrightness(float val) {
            this.defaultConfigBrightness = val;
            return this;
        }

        /**
         * This value becomes the event's mMixedOrientationApp, read back through
         * getMixedOrientationApp.
         */
        public Builder setMixedOrientationAppId(float mixedOrientationAppId) {
            this.mixedOrientationAppId = mixedOrientationAppId;
            return this;
        }

        /**
         * This writes the same field as setAmbientLux, and whichever runs last wins. For example,
         * setAmbientLux(300f).setNormalizedAmbientLux(0.4f) builds an event with lux 0.4.
         */
        public Builder setNormalizedAmbientLux(float val) {
            this.ambientLux = val;
            return this;
        }

        public Builder setNormalizedAmbientLuxSpan(float val) {
            this.ambientLuxSpan = val;
            return this;
        }

        /**
         * This shares its field with setCurrentBrightness, and the later call overwrites the
         * earlier one. The span and default-config setters below pair the same way.
         */
        public Builder setNormalizedCurrentBrightness(float curBrt) {
            this.currentBrightness = curBrt;
            return this;
        }

        public Builder setNormalizedCurrentBrightnessSpan(float curBrtSpan) {
            this.currentBrightnessSpan = curBrtSpan;
            return this;
        }

        public Builder setNormalizedDefaultConfigBrightness(float defConfigBrt) {
            this.defaultConfigBrightness = defConfigBrt;
            return this;
        }

        public Builder setOrientation(float orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setTimeStamp(long val) {
            this.timeStamp = val;
            return this;
        }

        /**
         * Nothing is validated here, so an out-of-range value is caught only when a receiver calls
         * isValidEvent or isValidRawEvent.
         */
        public IndividualModelEvent build() {
            return new IndividualModelEvent(currentBrightness, currentBrightnessSpan, ambientLux, ambientLuxSpan,
                    defaultConfigBrightness, appCategoryId, orientation, mixedOrientationAppId, timeStamp);
        }
    }
}
