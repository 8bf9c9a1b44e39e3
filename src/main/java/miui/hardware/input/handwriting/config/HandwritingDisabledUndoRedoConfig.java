/*
 * Holds an id and a class name, both set once at construction and read back through getters;
 * toString prints both quoted.
 */
package miui.hardware.input.handwriting.config;

public class HandwritingDisabledUndoRedoConfig {
    private final String mId;
    private final String mClassName;

    public HandwritingDisabledUndoRedoConfig(String id, String className) {
        mId = id;
        mClassName = className;
    }

    public String getClassName() {
        return mClassName;
    }

    public String getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "HandwritingDisabledGestureConfig{"
                + "mId='" + mId + '\''
                + ", mClassName='" + mClassName + '\''
                + '}';
    }
}
