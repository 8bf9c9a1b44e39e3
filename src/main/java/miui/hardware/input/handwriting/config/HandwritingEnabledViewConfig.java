/*
 * Holds an id, a class name and a flag for automatic handwriting, each set once in the constructor
 * and only read afterwards; toString prints all three.
 */
package miui.hardware.input.handwriting.config;

public class HandwritingEnabledViewConfig {
    private final String mId;
    private final String mClassName;
    private final boolean mAutoHandwritingEnabled;

    public HandwritingEnabledViewConfig(
            String id, String className, boolean autoHandwritingEnabled) {
        mId = id;
        mClassName = className;
        mAutoHandwritingEnabled = autoHandwritingEnabled;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getId() {
        return mId;
    }

    /**
     * Returns the flag exactly as passed to the constructor; nothing here changes it later.
     */
    public boolean isAutoHandwritingEnabled() {
        return mAutoHandwritingEnabled;
    }

    @Override
    public String toString() {
        return "HandwritingEnabledViewConfig{"
                + "mId='" + mId + '\''
                + ", mClassName='" + mClassName + '\''
                + ", mAutoHandwritingEnabled=" + mAutoHandwritingEnabled
                + '}';
    }
}
