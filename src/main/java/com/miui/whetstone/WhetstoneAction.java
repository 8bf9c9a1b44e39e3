/*
 * Carries a string key and a JSON payload across a Parcel, storing the JSON as its text form.
 * writeToParcel writes the key and then the JSON string, and the private Parcel constructor used
 * by CREATOR reads them back in the same order.
 */
package com.miui.whetstone;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class WhetstoneAction implements Parcelable {
    public static final Parcelable.Creator<WhetstoneAction> CREATOR = new Parcelable.Creator<WhetstoneAction>() {
        @Override
        public WhetstoneAction createFromParcel(Parcel in) {
            return new WhetstoneAction(in);
        }

        @Override
        public WhetstoneAction[] newArray(int size) {
            return new WhetstoneAction[size];
        }
    };
    private JSONObject content;
    private String key;

    private WhetstoneAction(Parcel in) {
        this.key = in.readString();
        // If the text is not valid JSON, content ends up null because convertStringToJson catches
        // the exception.
        this.content = convertStringToJson(in.readString());
    }

    public WhetstoneAction(String key, JSONObject content) {
        this.key = key;
        this.content = content;
    }

    private JSONObject convertStringToJson(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public JSONObject getContent() {
        return this.content;
    }

    public String getKey() {
        return this.key;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        // Needs non-null content, and the order of the two strings must match the Parcel
        // constructor.
        dest.writeString(this.content.toString());
    }
}
