/*
 * Holds an id, a class name and an int of disabled gestures, all fixed at construction; toString
 * prints that int in binary, so a value of 5 shows as 101.
 */
package miui.hardware.input.handwriting.config;

public class HandwritingDisabledGestureConfig {
    private final String mId;
    private final String mClassName;
    private final int mDisabledGestures;

    /**
     * The disallowedGesture argument is stored unchanged as the disabled-gesture value.
     */
    public HandwritingDisabledGestureConfig(String id, String className, int disallowedGesture) {
        mId = id;
        mClassName = className;
        mDisabledGestures = disallowedGesture;
    }

    public String getClassName() {
        return mClassName;
    }

    public int getDisabledGestures() {
        return mDisabledGestures;
    }

    public String getId() {
        return mId;
    }

    @Override
    public String toString() {
        return "HandwritingDisabledGestureConfig{"
                + "mId='" + mId + '\''
                + ", mClassName='" + mClassName + '\''
                + ", mDisabledGesture=" + Integer.toBinaryString(mDisabledGestures)
                + '}';
    }
}
