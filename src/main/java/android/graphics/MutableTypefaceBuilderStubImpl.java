/*
 * Sets the family name recorded on a Typeface, and falls back to a previously stored file path
 * when no name is supplied.
 */
package android.graphics;

public class MutableTypefaceBuilderStubImpl extends MutableTypefaceBuilderStub {
    private String mFilePath;
    public static final String FD_NAMES = "font_from_fd";

    /**
     * Writes a one-element array through TypefaceProxy.familyName. If both familyName and
     * mFilePath are null, the typeface is left untouched, so setFilePath must be called earlier
     * for the fallback to apply.
     */
    public void setFamilyName(Typeface typeface, String familyName) {
        if (familyName != null) {
            TypefaceProxy.familyName.set(typeface, new String[] { familyName });
        } else if (mFilePath != null) {
            TypefaceProxy.familyName.set(typeface, new String[] { mFilePath });
        }
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }
}
