/*
 * Adapts a RemoteCallback result to SurfaceControlImpl by passing the captured CountDownLatch,
 * together with the delivered Bundle, to its _lambda$dumpRemoteHprof$1 method.
 */
package android.view;

import android.os.Bundle;
import android.os.RemoteCallback;

import java.util.concurrent.CountDownLatch;

public final /* synthetic */ class SurfaceControlImpl$$ExternalSyntheticLambda0 implements RemoteCallback.OnResultListener {
    public final /* synthetic */ CountDownLatch f$0;

    public /* synthetic */ SurfaceControlImpl$$ExternalSyntheticLambda0(CountDownLatch countDownLatch) {
        this.f$0 = countDownLatch;
    }

    public final void onResult(Bundle bundle) {
        SurfaceControlImpl._lambda$dumpRemoteHprof$1(this.f$0, bundle);
    }
}
