/*
 * A Consumer that binds one AbsListViewStubImpl and calls moveCacheInfoToL2 with it for each
 * L1CacheInfo passed to accept. clearCache uses it to hand every cached view back to the recycler.
 */
package android.widget;

import java.util.function.Consumer;

public final class AbsListViewStubImpl$$ExternalSyntheticLambda0 implements Consumer {
    public final AbsListViewStubImpl f$0;

    public AbsListViewStubImpl$$ExternalSyntheticLambda0(AbsListViewStubImpl impl) {
        this.f$0 = impl;
    }

    @Override
    public final void accept(Object obj) {
        AbsListViewStubImpl.moveCacheInfoToL2(this.f$0, (AbsListViewStubImpl.L1CacheInfo) obj);
    }
}
