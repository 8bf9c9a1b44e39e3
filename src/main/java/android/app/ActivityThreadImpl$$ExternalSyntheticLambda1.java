/*
 * Runnable that captures an ActivityThreadImpl, a String and an ApplicationInfo, and on run passes
 * all three to a static method of ActivityThreadImpl.
 */
package android.app;

import android.content.pm.ApplicationInfo;

public final class ActivityThreadImpl$$ExternalSyntheticLambda1 implements Runnable {
    public final ActivityThreadImpl f$0;
    public final String f$1;
    public final ApplicationInfo f$2;

    public ActivityThreadImpl$$ExternalSyntheticLambda1(ActivityThreadImpl impl, String name, ApplicationInfo info) {
        this.f$0 = impl;
        this.f$1 = name;
        this.f$2 = info;
    }

    @Override
    public final void run() {
        ActivityThreadImpl.$r8$lambda$lAfGgNjCs_5qc6Gn_8_Ez_KL5as(this.f$0, this.f$1, this.f$2);
    }
}
