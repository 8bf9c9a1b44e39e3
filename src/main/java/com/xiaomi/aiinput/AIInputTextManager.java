package com.xiaomi.aiinput;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The app side of the AI input service. The framework hands in the app's text views and, per
 * activity, asks for a client; the client lets the service read, set or insert the text of the
 * activity's focused text view.
 */
public class AIInputTextManager {
    private static final String TAG = "AIInputTextManager";
    private static final String SERVICE_NAME = "AIInputTextManagerService";
    private static AIInputTextManager sInstance;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** Held weakly, so a view that is gone drops out by itself. */
    private final Set<View> mTextViews = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private AIInputTextManager(Context context) {
        mContext = context;
    }

    public static synchronized AIInputTextManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AIInputTextManager(context);
        }
        return sInstance;
    }

    public void addAITextView(View view) {
        mTextViews.add(view);
    }

    /** The client is registered on the main thread, after the caller returns. */
    public void updateAIInputClient(Activity activity) {
        mMainHandler.post(new AIInputTextManagerRunnable(this, activity));
    }

    /** Registers a client for the activity with the service; without the service nothing happens. */
    public void addClient(Activity activity) {
        IAIInputTextManager service = IAIInputTextManager.Stub.asInterface(ServiceManager.getService(SERVICE_NAME));
        if (service == null) {
            return;
        }
        String contextName = activity.getClass().getName();
        try {
            service.addClient(new Client(activity, contextName), mContext.getPackageName(), contextName);
        } catch (RemoteException e) {
            Log.e(TAG, "addClient failed", e);
        }
    }

    /** The activity's focused view when it is one of the text views handed in, else null. */
    private TextView getFocusedTextView(Activity activity) {
        View decor = activity == null ? null : activity.getWindow().peekDecorView();
        View focused = decor == null ? null : decor.findFocus();
        if (focused instanceof TextView && mTextViews.contains(focused)) {
            return (TextView) focused;
        }
        return null;
    }

    /** Runs the service's commands on the main thread and answers through the listener. */
    private final class Client extends IAIInputTextManagerClient.Stub {
        private final WeakReference<Activity> mActivity;
        private final String mContextName;

        Client(Activity activity, String contextName) {
            mActivity = new WeakReference<>(activity);
            mContextName = contextName;
        }

        @Override // com.xiaomi.aiinput.IAIInputTextManagerClient
        public void getFocusedAITextInfo(AIInputResultListener listener) {
            mMainHandler.post(() -> {
                TextView textView = getFocusedTextView(mActivity.get());
                AiTextInfo info = null;
                if (textView != null) {
                    info = new AiTextInfo(textView.getText().toString(), textView.hasSelection(),
                            textView.getSelectionEnd(), mContext.getPackageName(), mContextName);
                }
                try {
                    listener.onGetFocusedAITextInfo(info);
                } catch (RemoteException e) {
                    Log.e(TAG, "onGetFocusedAITextInfo failed", e);
                }
            });
        }

        /** Replaces the selection, or inserts at the cursor. */
        @Override // com.xiaomi.aiinput.IAIInputTextManagerClient
        public void insertFocusedAIText(String text, AIInputResultListener listener) {
            mMainHandler.post(() -> {
                TextView textView = getFocusedTextView(mActivity.get());
                boolean success = textView != null && textView.getText() instanceof Editable
                        && textView.getSelectionStart() >= 0;
                if (success) {
                    int start = Math.min(textView.getSelectionStart(), textView.getSelectionEnd());
                    int end = Math.max(textView.getSelectionStart(), textView.getSelectionEnd());
                    ((Editable) textView.getText()).replace(start, end, text);
                }
                onHandled(listener, TRANSACTION_insertFocusedAIText, success);
            });
        }

        @Override // com.xiaomi.aiinput.IAIInputTextManagerClient
        public void setFocusedAIText(String text, AIInputResultListener listener) {
            mMainHandler.post(() -> {
                TextView textView = getFocusedTextView(mActivity.get());
                if (textView != null) {
                    textView.setText(text);
                }
                onHandled(listener, TRANSACTION_setFocusedAIText, textView != null);
            });
        }

        private void onHandled(AIInputResultListener listener, int codeId, boolean success) {
            try {
                listener.onHandleTextView(codeId, success);
            } catch (RemoteException e) {
                Log.e(TAG, "onHandleTextView failed", e);
            }
        }
    }
}
