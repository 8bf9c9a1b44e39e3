/*
 * Moves a view by a small offset on each timer tick, as long as the view is visible to the user,
 * and keeps the motion state on the owning ViewRootImplStubImpl. That state is the fields mCursor,
 * mQuadrant, mIsLongApex and mCurOffset. Each tick computes a new offset, passes it to
 * dispatchOffsetForScreenAntiBurn and logs it.
 */
package android.view;

import android.util.Log;

import java.util.TimerTask;

class AntiBurnTask extends TimerTask {
    final ViewRootImplStubImpl this$0;
    final View val$view;

    AntiBurnTask(ViewRootImplStubImpl viewRootImplStubImpl, View view) {
        this.this$0 = viewRootImplStubImpl;
        this.val$view = view;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // When the view is not visible, the tick does nothing and the pattern resumes where it
        // stopped.
        if (this.val$view.isVisibleToUser()) {
            // The cursor cycles 0..4, so each cycle has four displaced steps and then one step
            // back at the origin.
            this.this$0.mCursor = (this.this$0.mCursor + 1) % 5;
            if (this.this$0.mCursor == 0) {
                this.this$0.mCurOffset[0] = 0;
                this.this$0.mCurOffset[1] = 0;
                this.this$0.mQuadrant = this.this$0.mQuadrant + 1;
                this.this$0.mIsLongApex = false;
            } else {
                // With quadrant 0, cursor values 1 to 4 use directions 0, 1, 2 and 3 with lengths
                // 3, 4, 3 and 4. With quadrant 1, the first direction is 1, so each cycle starts
                // one direction further on.
                int dirIndex = (this.this$0.mCursor - 1 + this.this$0.mQuadrant) % 4;
                this.this$0.mCurOffset[0] = this.this$0.DIRECTION_VECTOR[dirIndex][0] * (this.this$0.mIsLongApex ? 4 : 3);
                this.this$0.mCurOffset[1] = this.this$0.DIRECTION_VECTOR[dirIndex][1] * (this.this$0.mIsLongApex ? 4 : 3);
                this.this$0.mIsLongApex = !this.this$0.mIsLongApex;
            }
            this.this$0.dispatchOffsetForScreenAntiBurn(this.val$view, this.this$0.mCurOffset[0], this.this$0.mCurOffset[1]);
            Log.d("AntiBurn", "CurOffset=[" + this.this$0.mCurOffset[0] + "," + this.this$0.mCurOffset[1] + "]");
        }
    }
}
