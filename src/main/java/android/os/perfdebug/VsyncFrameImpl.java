/*
 * Holds the latest frame number given to updateCurFrame; it reads 0 until then.
 */
package android.os.perfdebug;

public class VsyncFrameImpl extends VsyncFrame {
    private int mCurFrame = 0;

    @Override
    public int getCurFrame() {
        return mCurFrame;
    }

    public void updateCurFrame(int curFrame) {
        mCurFrame = curFrame;
    }
}
