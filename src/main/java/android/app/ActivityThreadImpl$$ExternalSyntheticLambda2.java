/*
 * Captures an ActivityThreadImpl, a String and an ApplicationInfo at construction and, when run,
 * forwards them in that order to the static ActivityThreadImpl method called in run.
 */
package android.app;

import android.content.pm.ApplicationInfo;

public final class ActivityThreadImpl$$ExternalSyntheticLambda2 implements Runnable {
    public final ActivityThreadImpl f$0;
    public final String f$1;
    public final ApplicationInfo f$2;

    public ActivityThreadImpl$$ExternalSyntheticLambda2(ActivityThreadImpl impl, String name, ApplicationInfo info) {
        this.f$0 = impl;
        this.f$1 = name;
        this.f$2 = info;
    }

    @Override
    public final void run() {
        ActivityThreadImpl.$r8$lambda$D5fcxr2_mWbfB2zJQZw66TJ_mOI(this.f$0, this.f$1, this.f$2);
    }
}
