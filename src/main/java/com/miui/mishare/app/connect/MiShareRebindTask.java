/*
 * Rebinds through a subclass-defined doBind and checks isBindSuccess 1 s later on the main looper.
 * On a failed check it binds again, up to 3 retries per start. start is accepted at most 3 times
 * until reset, so one cycle can call doBind up to 12 times (3 starts times 4 binds).
 */
package com.miui.mishare.app.connect;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class MiShareRebindTask {
    private static final String TAG="MiShareRebindTask";
    private final Handler mHandler;
    private int mRebindCount = 0;
    private int mRetryCount = 0;
    private static final int REBIND_LIMIT = 3;
    private static final int RETRY_LIMIT = 3;
    private static final int REBIND_RESULT_CHECK_DELAY = 1000;
    private final Runnable mCheckResultRunnable;
    public MiShareRebindTask(){
        mHandler = new Handler(Looper.getMainLooper());
        mCheckResultRunnable = () -> checkBindResult();
    }

    protected abstract void doBind();
    protected abstract boolean isBindSuccess();

    private void checkBindResult(){
        Log.i(TAG,"check bind result isSuccess:"+ isBindSuccess()+", retry count:"+mRetryCount);
        // Each failed check adds one retry; once the count reaches 3, the chain stops without
        // scheduling another check.
        if(!isBindSuccess() && mRetryCount < RETRY_LIMIT){
            mRetryCount ++;
            startBind();
        }
    }

    private void startBind(){
        doBind();
        // A check is scheduled after every bind, including the retries.
        mHandler.postDelayed(mCheckResultRunnable, REBIND_RESULT_CHECK_DELAY);
    }

    /**
     * Zeroing the count and removing the pending check stops an earlier chain from continuing
     * alongside a new one.
     */
    private void cancelRetry(){
        mRetryCount = 0;
        mHandler.removeCallbacks(mCheckResultRunnable);
    }

    public void start(){
        Log.i(TAG,"start:"+mRebindCount);
        if(mRebindCount < REBIND_LIMIT){
            cancelRetry();
            mRebindCount++;
            startBind();
        }
    }

    /**
     * Calling reset is the only way to allow more starts once three have been used.
     */
    public void reset(){
        Log.i(TAG,"reset:"+mRebindCount);
        mRebindCount = 0;
        cancelRetry();
    }
}
