/*
 * Pairs a recommendation action code with a subscription number as a two-int Parcelable.
 * writeToParcel sends the action first and then the subscription, and the Parcel constructor used
 * by CREATOR reads them in that order. Because both are plain ints, swapping either side would
 * silently exchange the two values.
 */
package miui.telephony.qms;

import android.os.Parcel;
import android.os.Parcelable;

public class DataRecommendationS implements Parcelable {

    public int dataRecommendationAction = 0;
    public int dataRecommendationSubscription = 0;

    public DataRecommendationS() {
    }

    public DataRecommendationS(Parcel source) {
        dataRecommendationAction = source.readInt();
        dataRecommendationSubscription = source.readInt();
    }

    /**
     * Both ints are stored as given, with no range check.
     */
    public DataRecommendationS(int action, int subscription) {
        dataRecommendationAction = action;
        dataRecommendationSubscription = subscription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dataRecommendationAction);
        dest.writeInt(dataRecommendationSubscription);
    }

    public static final Parcelable.Creator<DataRecommendationS> CREATOR = new Parcelable.Creator<DataRecommendationS>() {
        @Override
        public DataRecommendationS createFromParcel(Parcel source) {
            return new DataRecommendationS(source);
        }

        @Override
        public DataRecommendationS[] newArray(int size) {
            return new DataRecommendationS[size];
        }
    };
}
