/*
 * Carries one training run's figures (sample count, previous and current model MAE and MAPE, and
 * training loss) across processes as a Parcelable. The sample count starts at -1 and each float at
 * -1.0f, and the getters return those values until a setter or a parcel replaces them. The Parcel
 * constructor and writeToParcel share one fixed layout: an int sample count, then previous MAE,
 * current MAE, previous MAPE, current MAPE and loss as floats.
 */
package com.xiaomi.aiautobrt;

import android.os.Parcel;
import android.os.Parcelable;

public class IndividualTrainEvent implements Parcelable {
    /**
     * Parcel uses this creator to rebuild instances on the receiving side, going through the
     * Parcel constructor below.
     */
    public static final Parcelable.Creator<IndividualTrainEvent> CREATOR = new Parcelable.Creator<IndividualTrainEvent>() {
        @Override
        public IndividualTrainEvent createFromParcel(Parcel in) {
            return new IndividualTrainEvent(in);
        }

        @Override
        public IndividualTrainEvent[] newArray(int size) {
            return new IndividualTrainEvent[size];
        }
    };
    private float mCurModelMAE;
    private float mCurModelMAPE;
    private float mModelTrainLoss;
    private float mPreModelMAE;
    private float mPreModelMAPE;
    private int mTrainSampleNum;

    public IndividualTrainEvent() {
        this.mTrainSampleNum = -1;
        this.mPreModelMAE = -1.0f;
        this.mCurModelMAE = -1.0f;
        this.mPreModelMAPE = -1.0f;
        this.mCurModelMAPE = -1.0f;
        this.mModelTrainLoss = -1.0f;
    }

    protected IndividualTrainEvent(Parcel in) {
        // These -1 defaults are overwritten at once by the reads that follow.
        this.mTrainSampleNum = -1;
        this.mPreModelMAE = -1.0f;
        this.mCurModelMAE = -1.0f;
        this.mPreModelMAPE = -1.0f;
        this.mCurModelMAPE = -1.0f;
        this.mModelTrainLoss = -1.0f;
        // Reads must follow writeToParcel's order exactly. Five of the values are floats, so
        // swapping two reads fails silently: a sender's previous MAE would arrive as current MAE,
        // with no error.
        this.mTrainSampleNum = in.readInt();
        this.mPreModelMAE = in.readFloat();
        this.mCurModelMAE = in.readFloat();
        this.mPreModelMAPE = in.readFloat();
        this.mCurModelMAPE = in.readFloat();
        this.mModelTrainLoss = in.readFloat();
    }

    public int describeContents() {
        return 0;
    }

    public float getCurModelMAE() {
        return this.mCurModelMAE;
    }

    public float getCurModelMAPE() {
        return this.mCurModelMAPE;
    }

    public float getModelTrainLoss() {
        return this.mModelTrainLoss;
    }

    public float getPreModelMAE() {
        return this.mPreModelMAE;
    }

    public float getPreModelMAPE() {
        return this.mPreModelMAPE;
    }

    public int getTrainSampleNum() {
        return this.mTrainSampleNum;
    }

    public void setCurModelMAE(float curModelMAE) {
        this.mCurModelMAE = curModelMAE;
    }

    public void setCurModelMAPE(float curModelMAPE) {
        this.mCurModelMAPE = curModelMAPE;
    }

    public void setModelTrainLoss(float modelTrainLoss) {
        this.mModelTrainLoss = modelTrainLoss;
    }

    public void setPreModelMAE(float preModelMAE) {
        this.mPreModelMAE = preModelMAE;
    }

    public void setPreModelMAPE(float preModelMAPE) {
        this.mPreModelMAPE = preModelMAPE;
    }

    public void setTrainSampleNum(int trainSampleNum) {
        this.mTrainSampleNum = trainSampleNum;
    }

    /**
     * This order is the wire format that the Parcel constructor reads back, so a new field has to
     * be added at the same position in both places. The flags argument is ignored.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mTrainSampleNum);
        dest.writeFloat(this.mPreModelMAE);
        dest.writeFloat(this.mCurModelMAE);
        dest.writeFloat(this.mPreModelMAPE);
        dest.writeFloat(this.mCurModelMAPE);
        dest.writeFloat(this.mModelTrainLoss);
    }
}
