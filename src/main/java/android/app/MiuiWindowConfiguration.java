/*
 * Holds per-window extras for a window configuration: a split-screen mode that is UNDEFINED (-1),
 * NO (0) or YES (1), plus letterbox, fo-scaled and specific-embedded flags. Instances pass state
 * to each other in two ways: setTo copies every field, and updateFrom merges them. writeToParcel
 * and readFromParcel move the same four fields across a Parcel. getMiuiWindowMode uses the split
 * mode to relabel the multi-window mode name for display.
 */
package android.app;

import android.os.Parcel;

public class MiuiWindowConfiguration implements IMiuiWindowConfiguration {
    public static final int MIUI_SPLITMODE_NO = 0;
    public static final int MIUI_SPLITMODE_UNDEFINED = -1;
    public static final int MIUI_SPLITMODE_YES = 1;
    private boolean mFoScaled;
    private boolean mIsSpecificEmbedded;
    private boolean mLetterBoxed;
    private int mMiuiSplitMode;

    public MiuiWindowConfiguration() {
        // mIsSpecificEmbedded is not assigned here and keeps Java's default of false, which
        // matches what setToDefaults sets.
        this.mMiuiSplitMode = MIUI_SPLITMODE_UNDEFINED;
        this.mLetterBoxed = false;
        this.mFoScaled = false;
    }

    public boolean isInSplitScreen() {
        return this.mMiuiSplitMode == MIUI_SPLITMODE_YES;
    }

    public String getMiuiWindowMode(int windowMode, String windowModeName) {
        // The given name is kept unless the mode is multi-window and split mode is not YES; for
        // example, multi-window with split mode UNDEFINED or NO yields "miui-magic-windows".
        return (windowMode != WindowConfiguration.WINDOWING_MODE_MULTI_WINDOW || this.mMiuiSplitMode == MIUI_SPLITMODE_YES) ? windowModeName : "miui-magic-windows";
    }

    /**
     * Any int is stored without a range check; isInSplitScreen is true only for 1.
     */
    public void setSplitScreenState(int state) {
        this.mMiuiSplitMode = state;
    }

    public boolean isLetterBoxed() {
        return this.mLetterBoxed;
    }

    public void setLetterBoxed(boolean letterBoxed) {
        this.mLetterBoxed = letterBoxed;
    }

    public void setFoScaled(boolean foScaled) {
        this.mFoScaled = foScaled;
    }

    public boolean isFoScaled() {
        return this.mFoScaled;
    }

    public void setSpecificEmbedded(boolean isSpecificEmbedded) {
        this.mIsSpecificEmbedded = isSpecificEmbedded;
    }

    public boolean isSpecificEmbedded() {
        return this.mIsSpecificEmbedded;
    }

    public int updateFrom(IMiuiWindowConfiguration miuiConfig) {
        if (miuiConfig instanceof MiuiWindowConfiguration) {
            // An UNDEFINED source split mode never overwrites ours: this=YES merged with
            // source=UNDEFINED stays YES, while source=NO replaces it. The three flags below are
            // copied unconditionally, and a source of another implementation type changes nothing.
            if (!(((MiuiWindowConfiguration) miuiConfig).mMiuiSplitMode == MIUI_SPLITMODE_UNDEFINED || this.mMiuiSplitMode == ((MiuiWindowConfiguration) miuiConfig).mMiuiSplitMode)) {
                this.mMiuiSplitMode = ((MiuiWindowConfiguration) miuiConfig).mMiuiSplitMode;
            }
            this.mLetterBoxed = ((MiuiWindowConfiguration) miuiConfig).mLetterBoxed;
            this.mFoScaled = ((MiuiWindowConfiguration) miuiConfig).mFoScaled;
            this.mIsSpecificEmbedded = ((MiuiWindowConfiguration) miuiConfig).mIsSpecificEmbedded;
        }
        return 0;
    }

    public void setTo(IMiuiWindowConfiguration miuiConfig) {
        if (miuiConfig instanceof MiuiWindowConfiguration) {
            this.mMiuiSplitMode = ((MiuiWindowConfiguration) miuiConfig).mMiuiSplitMode;
            this.mLetterBoxed = ((MiuiWindowConfiguration) miuiConfig).mLetterBoxed;
            this.mFoScaled = ((MiuiWindowConfiguration) miuiConfig).mFoScaled;
            this.mIsSpecificEmbedded = ((MiuiWindowConfiguration) miuiConfig).mIsSpecificEmbedded;
        }
    }

    public void setToDefaults() {
        this.mMiuiSplitMode = MIUI_SPLITMODE_UNDEFINED;
        this.mLetterBoxed = false;
        this.mFoScaled = false;
        this.mIsSpecificEmbedded = false;
    }

    public int diff(IMiuiWindowConfiguration miuiConfig) {
        return 0;
    }

    public int compareTo(IMiuiWindowConfiguration miuiConfig) {
        return 0;
    }

    public String toMiuiString() {
        // NO and UNDEFINED both print as mInSplitScreen=false.
        return " mInSplitScreen=" + (this.mMiuiSplitMode == MIUI_SPLITMODE_YES) + " letterBoxed=" + this.mLetterBoxed + " foScaled=" + this.mFoScaled + " isSpecificEmbedded=" + this.mIsSpecificEmbedded;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The write order, one int then three booleans, must match readFromParcel exactly, or
        // fields are read back into the wrong slots.
        dest.writeInt(this.mMiuiSplitMode);
        dest.writeBoolean(this.mLetterBoxed);
        dest.writeBoolean(this.mFoScaled);
        dest.writeBoolean(this.mIsSpecificEmbedded);
    }

    public void readFromParcel(Parcel source) {
        this.mMiuiSplitMode = source.readInt();
        this.mLetterBoxed = source.readBoolean();
        this.mFoScaled = source.readBoolean();
        this.mIsSpecificEmbedded = source.readBoolean();
    }
}
