/*
 * Keeps one process-wide holder of three rule values and forwards each change, with a luminance
 * threshold, to a native library loaded when the class initializes. The native side is created on
 * the first setConfig call. Its returned handle is kept in mPtr and reused by later calls.
 */
package android.graphics;

public class MiuiForceDarkConfigManagerImpl implements MiuiForceDarkConfigManager {
    private int mMainRule;
    /**
     * -1 marks that nativeInit has not run yet.
     */
    private long mPtr = -1;
    private int mSecondaryRule;
    private int mTertiaryRule;

    private static native void nativeSetConfig(long ptr, float luminanceThreshold, int mainRule, int secondaryRule, int tertiaryRule);

    private MiuiForceDarkConfigManagerImpl() {
    }

    public static MiuiForceDarkConfigManagerImpl getInstance() {
        return MiuiForceDarkConfigManagerInstance.sInstance;
    }

    private static class MiuiForceDarkConfigManagerInstance {
        /**
         * Built when the holder class is first touched, which happens on the first getInstance
         * call.
         */
        private static final MiuiForceDarkConfigManagerImpl sInstance = new MiuiForceDarkConfigManagerImpl();

        private MiuiForceDarkConfigManagerInstance() {
        }
    }

    private void initNative() {
        this.mPtr = nativeInit(this);
    }

    public int getMainRule() {
        return this.mMainRule;
    }

    public int getSecondaryRule() {
        return this.mSecondaryRule;
    }

    public int getTertiaryRule() {
        return this.mTertiaryRule;
    }

    /**
     * The threshold is passed to native code but not stored, so only the three rules can be read
     * back.
     */
    public void setConfig(float luminanceThreshold, int mainRule, int secondaryRule, int tertiaryRule) {
        if (this.mPtr == -1) {
            initNative();
        }
        this.mMainRule = mainRule;
        this.mSecondaryRule = secondaryRule;
        this.mTertiaryRule = tertiaryRule;
        nativeSetConfig(this.mPtr, luminanceThreshold, this.mMainRule, this.mSecondaryRule, this.mTertiaryRule);
    }

    private static native long nativeInit(MiuiForceDarkConfigManagerImpl miuiForceDarkConfigManagerImpl);

    static {
        System.loadLibrary("forcedarkimpl");
    }
}
