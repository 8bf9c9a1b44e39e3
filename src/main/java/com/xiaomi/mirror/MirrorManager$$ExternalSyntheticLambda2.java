/*
 * Death callback for a Binder: when the watched remote process dies, binderDied calls a static
 * MirrorManager method with the captured manager.
 */
package com.xiaomi.mirror;

import android.os.IBinder;

public final class MirrorManager$$ExternalSyntheticLambda2 implements IBinder.DeathRecipient {
    public final MirrorManager f$0;

    public MirrorManager$$ExternalSyntheticLambda2(MirrorManager manager) {
        this.f$0 = manager;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        MirrorManager.$r8$lambda$21Hd_eUYcUeykBxcRb3_dAS7NCQ(this.f$0);
    }
}
