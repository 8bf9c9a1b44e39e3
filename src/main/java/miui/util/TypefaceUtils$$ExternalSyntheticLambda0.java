/*
 * Runnable that captures an Application and, when run, passes it to
 * TypefaceUtils._lambda$recordApplication$0.
 */
package miui.util;

import android.app.Application;

public final class TypefaceUtils$$ExternalSyntheticLambda0 implements Runnable {
    public final Application application;

    public TypefaceUtils$$ExternalSyntheticLambda0(Application app) {
        this.application = app;
    }

    @Override
    public final void run() {
        TypefaceUtils._lambda$recordApplication$0(this.application);
    }
}
