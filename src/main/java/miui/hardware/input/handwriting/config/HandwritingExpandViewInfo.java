/*
 * Holds one id, class name and int level, all final and set at construction; toString joins them
 * as Id, Classname and Level.
 */
package miui.hardware.input.handwriting.config;

public class HandwritingExpandViewInfo {
    private final String mId;
    private final String mClassName;
    private final int mLevel;

    public HandwritingExpandViewInfo(String id, String className, int level) {
        mId = id;
        mClassName = className;
        // The level is kept as given, with no range check, so zero or negative values pass
        // through.
        mLevel = level;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getId() {
        return mId;
    }

    public int getLevel() {
        return mLevel;
    }

    public String toString() {
        return "Id=" + getId() + ", Classname=" + getClassName()
                + ", Level=" + getLevel();
    }
}
