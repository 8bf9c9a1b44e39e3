/*
 * Stand-in for the device framework's hook android.graphics.ImageDecoderStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.graphics;

import android.content.Context;

public interface ImageDecoderStub {
    void initDownscaleOpt(Context context, String packageName);

    Boolean isNotNeedDownscale(int sdkTarget);

    void stopDownscaleOpt();
}
