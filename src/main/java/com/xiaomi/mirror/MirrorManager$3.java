/*
 * Binder listener that receives remote state callbacks and writes each reported boolean into the
 * captured MirrorManager, one for the delegating state and one for mouse-share mode.
 */
package com.xiaomi.mirror;

class MirrorManager$3 extends IMirrorStateListener.Stub {
    final MirrorManager this$0;

    MirrorManager$3(MirrorManager manager) {
        this.this$0 = manager;
    }

    @Override // com.xiaomi.mirror.IMirrorStateListener
    public void onDelegateStateChanged(boolean isMirrorDelegating) {
        MirrorManager._$$Nest$fputmDelegating(this.this$0, isMirrorDelegating);
    }

    @Override // com.xiaomi.mirror.IMirrorStateListener
    public void onMouseShareModeStateChanged(boolean inMouseShareMode) {
        MirrorManager._$$Nest$fputmInMouseShareMode(this.this$0, inMouseShareMode);
    }
}
