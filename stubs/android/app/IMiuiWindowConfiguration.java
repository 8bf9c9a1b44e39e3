/*
 * Stand-in for the device framework's android.app.IMiuiWindowConfiguration (host code): the type of
 * WindowConfiguration.extraWindowConfig, with the public methods of its implementation
 * MiuiWindowConfiguration.
 */
package android.app;

import android.os.Parcel;

public interface IMiuiWindowConfiguration {
    int compareTo(IMiuiWindowConfiguration miuiConfig);

    int diff(IMiuiWindowConfiguration miuiConfig);

    String getMiuiWindowMode(int windowMode, String windowModeName);

    boolean isFoScaled();

    boolean isInSplitScreen();

    boolean isLetterBoxed();

    boolean isSpecificEmbedded();

    void readFromParcel(Parcel source);

    void setFoScaled(boolean foScaled);

    void setLetterBoxed(boolean letterBoxed);

    void setSpecificEmbedded(boolean isSpecificEmbedded);

    void setSplitScreenState(int state);

    void setTo(IMiuiWindowConfiguration miuiConfig);

    void setToDefaults();

    String toMiuiString();

    int updateFrom(IMiuiWindowConfiguration miuiConfig);

    void writeToParcel(Parcel dest, int flags);
}
