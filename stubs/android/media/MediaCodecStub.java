/*
 * Stand-in for the device framework's hook interface (host code) of stock MediaCodec, which
 * tags video codecs with the scene they play in.
 */
package android.media;

import android.util.Pair;

public interface MediaCodecStub {
    void checkActivity(MediaCodec codec);

    Pair<String[], Object[]> configure(MediaFormat format, int nparas);

    void configureCompleted(int appscene);

    void handleMiEventFromNative(int what, int arg1, int arg2, Object object);

    void init(String mime, boolean isMimeStr);
}
