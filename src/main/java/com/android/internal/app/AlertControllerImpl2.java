/*
 * Builds the on-screen part of an alert dialog for a host DialogInterface in one of two ways.
 * First it calls a factory method on a stub class reached by reflection. If that fails, it
 * inflates a layout resource into the host window and fills its title, custom-view and button
 * panels itself. Callers set the title, view, buttons and style first, then call installContent,
 * since both paths read those fields only at that point. Button clicks send the caller's Message
 * and then queue a dismiss of the host through ButtonHandler. Dismissing the reflected dialog also
 * dismisses the host.
 */
package com.android.internal.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.miui.R;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Slog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class AlertControllerImpl2 {
    private static final String TAG = "AlertControllerImpl2";

    private Context mContext;
    private DialogInterface mDialogInterface;
    /**
     * Host window; the fallback path replaces its content view and looks up every panel through
     * it.
     */
    private final Window mWindow;

    private CharSequence mTitle;
    private TextView mTitleView;
    private View mView;

    private Button mButtonPositive;
    private CharSequence mButtonPositiveText;
    private Message mButtonPositiveMessage;

    private Button mButtonNegative;
    private CharSequence mButtonNegativeText;
    private Message mButtonNegativeMessage;

    private Button mButtonNeutral;
    private CharSequence mButtonNeutralText;
    private Message mButtonNeutralMessage;

    /**
     * A ButtonHandler bound to the host dialog; it turns listeners into Messages in setButton and
     * receives the dismiss request from handleClick.
     */
    private Handler mHandler;

    private ViewGroup mAlertDialogView;
    private ScrollView mScrollView;

    private boolean mIsOpenStyle = false;
    private View mCustomTitleView;

    /**
     * Package against which every resource identifier is looked up; it is chosen once in the
     * constructor.
     */
    private String mMiuixPackageName;
    /**
     * Layout resource id found by name; getIdentifier yields 0 when no such resource exists.
     */
    private final int mAlertDialogLayout;
    /**
     * Dialog returned by the reflected factory; when it is non-null the window layout path is
     * skipped and the lifecycle calls below forward to it.
     */
    private Dialog mBaseUI;
    private ListView mListView;

    /**
     * Click handler for the fallback path's buttons; a neutral click is ignored unless a neutral
     * Message was set, while positive and negative clicks always reach handleClick and so always
     * dismiss.
     */
    private View.OnClickListener mButtonHandler = new View.OnClickListener() {
        public void onClick(View v) {
            if (v == mButtonPositive) {
                handleClick(DialogInterface.BUTTON_POSITIVE);
            } else if (v == mButtonNegative) {
                handleClick(DialogInterface.BUTTON_NEGATIVE);
            } else if (v == mButtonNeutral && mButtonNeutralMessage != null) {
                handleClick(DialogInterface.BUTTON_NEUTRAL);
            }
        }
    };
    /**
     * Listeners handed to the reflected dialog; each sends the matching button's Message, queues
     * the host dismiss, then starts the animated dismiss of the reflected dialog. The dialog and
     * which arguments are ignored.
     */
    private DialogInterface.OnClickListener mPositiveButtonListener =
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    handleClick(DialogInterface.BUTTON_POSITIVE);
                    recycle();
                }
            };
    private DialogInterface.OnClickListener mNeutralButtonListener =
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    handleClick(DialogInterface.BUTTON_NEUTRAL);
                    recycle();
                }
            };
    private DialogInterface.OnClickListener mNegativeButtonListener =
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    handleClick(DialogInterface.BUTTON_NEGATIVE);
                    recycle();
                }
            };
    /**
     * Keeps the host in step with the reflected dialog: when that dialog closes by any route, the
     * host DialogInterface is dismissed too.
     */
    private DialogInterface.OnDismissListener mDismissListener =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Identity check, so a dismiss reported for any other dialog is ignored.
                    if (dialog == mBaseUI) {
                        mDialogInterface.dismiss();
                    }
                }
            };

    /**
     * The incoming context is wrapped before any resource lookup, so identifiers and the layout id
     * resolve against the wrapper, which is the original context if wrapping fails.
     */
    public AlertControllerImpl2(Context context, DialogInterface dialogInterface,
            Window window) {
        mContext = getAutoDensityContextWrapper(context);
        mWindow = window;
        mDialogInterface = dialogInterface;
        mHandler = new ButtonHandler(dialogInterface);
        // The system process, whose package name is "android", looks up its layout and ids in the
        // stub package; any other app looks them up in its own package.
        if ("android".equals(context.getPackageName())) {
            mMiuixPackageName = "miuix.stub";
        } else {
            mMiuixPackageName = context.getPackageName();
        }
        mAlertDialogLayout = mContext.getResources().getIdentifier("miuix_appcompat_alert_dialog", "layout", mMiuixPackageName);
        mContext.getPackageResourcePath();
    }

    /**
     * Returns the reflected dialog, or null on any failure (class or method not found, signature
     * mismatch, exception inside the call), which sends installContent to the window layout path.
     */
    private Dialog createMiuixShareAlertDialog(Context context) {
        try {
            // The method is looked up by its full sixteen-parameter signature and invoked with a
            // null receiver, so it must be static. The argument order below must match this list
            // exactly.
            Method method = Class.forName("miuix.stub.MiuixStub", true, context.getClassLoader()).getDeclaredMethod(
                    "createMiuiShareAlertDialog",
                    Context.class, int.class, CharSequence.class, CharSequence.class, boolean.class,
                    View.class, View.class, CharSequence.class, DialogInterface.OnClickListener.class,
                    CharSequence.class, DialogInterface.OnClickListener.class, CharSequence.class,
                    DialogInterface.OnClickListener.class, DialogInterface.OnDismissListener.class,
                    boolean.class, boolean.class);
            method.setAccessible(true);

            int themeId = context.getResources().getIdentifier("AlertDialog.Theme.DayNight", "style",
                    "miuix.stub");
            // The custom view may still be attached from an earlier install; a View can have only
            // one parent, so it is detached before the factory adds it elsewhere.
            prepareCustomView();
            // Passes the current title, custom title, view, the three button texts with their
            // listeners, the dismiss listener, the privacy flag and the open-style flag.
            return (Dialog) method.invoke(null, context, themeId, mTitle,
                    null, true,
                    mCustomTitleView, mView,
                    mButtonPositiveText, mPositiveButtonListener,
                    mButtonNeutralText, mNeutralButtonListener,
                    mButtonNegativeText, mNegativeButtonListener,
                    mDismissListener, isPrivacyProctected(), mIsOpenStyle);
        } catch (Exception e) {
            Slog.i(TAG, "createMiuixAlertDialog failed: ", e);
        }
        return null;
    }

    /**
     * Installs the fallback layout as the window content and hides its dim background view.
     */
    private void ensureSurDecor() {
        mWindow.setContentView(mAlertDialogLayout);
        int dimBgId = mContext.getResources().getIdentifier("dialog_dim_bg", "id", mMiuixPackageName);
        mWindow.findViewById(dimBgId).setVisibility(View.GONE);
    }

    private int getViewHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * Copies the stored Message with Message.obtain because a sent Message is recycled after
     * dispatch; the copy keeps the original usable for later clicks. A button with no Message
     * sends nothing but still leads to a dismiss.
     */
    private void handleClick(int button) {
        Message m = null;
        if ((button == DialogInterface.BUTTON_POSITIVE) && (mButtonPositiveMessage != null)) {
            m = Message.obtain(mButtonPositiveMessage);
        } else if ((button == DialogInterface.BUTTON_NEGATIVE) && (mButtonNegativeMessage != null)) {
            m = Message.obtain(mButtonNegativeMessage);
        } else if ((button == DialogInterface.BUTTON_NEUTRAL) && (mButtonNeutralMessage != null)) {
            m = Message.obtain(mButtonNeutralMessage);
        }
        if (m != null) {
            m.sendToTarget();
        }

        // The dismiss is queued after the click Message, so when both target the same handler the
        // listener runs while the dialog is still showing; ButtonHandler skips work for a dialog
        // that is no longer showing.
        mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, mDialogInterface).sendToTarget();
    }

    /**
     * Compares the full text width in pixels against the space left after padding. Example: width
     * 492 with paddings 24+24 leaves 444, so a label measuring 450 counts as not fitting.
     */
    private boolean isEllipsized(TextView textView, int width) {
        int horizontalPaddings = textView.getPaddingStart() + textView.getPaddingEnd();
        return (int) textView.getPaint().measureText(textView.getText().toString())
                > width - horizontalPaddings;
    }

    /**
     * True only when the custom view contains the security share text view and that view is not
     * GONE; an INVISIBLE one still counts as shown.
     */
    private boolean isPrivacyProctected() {
        if (mView == null) {
            return false;
        } else {
            TextView textView = (TextView) mView.findViewById(R.id.security_share_text);
            if (textView == null) {
                return false;
            } else if (textView.getVisibility() != View.GONE) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * True when all three button texts are null or empty, meaning no button will be shown.
     */
    private boolean needRemoveCustomMargin() {
        return TextUtils.isEmpty(mButtonPositiveText) && TextUtils.isEmpty(mButtonNegativeText)
                && TextUtils.isEmpty(mButtonNeutralText);
    }

    private void prepareCustomView() {
        if (mView != null) {
            ViewGroup viewGroup = (ViewGroup) mView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mView);
            }
        }
    }

    /**
     * Inflates the header with a null root, so the root's layout_* attributes are not applied. The
     * close button reports BUTTON_NEGATIVE against mBaseUI, read at click time, to the given
     * listener.
     */
    private View prepareCutomTitle(final DialogInterface.OnClickListener closeButtonListener) {
        View view = mWindow.getLayoutInflater()
                .inflate(R.layout.miui_resolver_alert_dialog_custom_title, null);
        TextView textView = view.findViewById(R.id.customAlertTitle);
        textView.setText(mTitle);

        Button button = view.findViewById(R.id.customAlertCloseButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeButtonListener != null) {
                    closeButtonListener.onClick(mBaseUI, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        return view;
    }

    private void recycle() {
        dismissWithAnim();
    }

    /**
     * Stacks the buttons vertically in the order positive, neutral, negative. Every other child of
     * the group is removed, and a null button is skipped.
     */
    private void relayoutButtons(LinearLayout group) {
        group.setOrientation(LinearLayout.VERTICAL);
        group.removeAllViews();
        if (mButtonPositive != null) {
            group.addView(mButtonPositive);
        }
        if (mButtonNeutral != null) {
            group.addView(mButtonNeutral);
        }
        if (mButtonNegative != null) {
            group.addView(mButtonNegative);
        }
    }

    /**
     * Finds the three standard buttons, hides any without text, and tracks which are shown through
     * a bit mask and a counter. The mask is only tested against zero to decide whether the panel
     * is hidden.
     */
    private void setupButtons(ViewGroup buttonPanel) {
        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 2;
        int BIT_BUTTON_NEUTRAL = 4;
        int whichButtons = 0;
        int buttonShownCounter = 0;
        mButtonPositive = (Button) buttonPanel.findViewById(android.R.id.button1);
        if (mButtonPositive != null) {
            mButtonPositive.setOnClickListener(mButtonHandler);
            if (TextUtils.isEmpty(mButtonPositiveText)) {
                mButtonPositive.setVisibility(View.GONE);
            } else {
                mButtonPositive.setText(mButtonPositiveText);
                mButtonPositive.setVisibility(View.VISIBLE);
                whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
                buttonShownCounter += 1;
            }
        }

        mButtonNegative = (Button) buttonPanel.findViewById(android.R.id.button2);
        if (mButtonNegative != null) {
            mButtonNegative.setOnClickListener(mButtonHandler);
            if (TextUtils.isEmpty(mButtonNegativeText)) {
                mButtonNegative.setVisibility(View.GONE);
            } else {
                mButtonNegative.setText(mButtonNegativeText);
                mButtonNegative.setVisibility(View.VISIBLE);
                whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
                buttonShownCounter += 1;
            }
        }

        mButtonNeutral = (Button) buttonPanel.findViewById(android.R.id.button3);
        if (mButtonNeutral != null) {
            mButtonNeutral.setOnClickListener(mButtonHandler);
            if (TextUtils.isEmpty(mButtonNeutralText)) {
                mButtonNeutral.setVisibility(View.GONE);
            } else {
                mButtonNeutral.setText(mButtonNeutralText);
                mButtonNeutral.setVisibility(View.VISIBLE);
                whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
                buttonShownCounter += 1;
            }
        }
        // Three visible buttons are always stacked, one is left as laid out, and two are stacked
        // only if a label would not fit in half the width.
        if (whichButtons != 0) {
            LinearLayout group = buttonPanel.findViewById(
                    mContext.getResources().getIdentifier("buttonGroup", "id", mMiuixPackageName));
            if (buttonShownCounter > 2) {
                relayoutButtons(group);
            } else if (buttonShownCounter != 1) {
                // Two buttons side by side: stack them vertically if either label would not fit
                int ellipsisWidth;
                // Half-width example: a 1080 px screen with panel margins of 48 + 48 gives (1080 -
                // 96) / 2 = 492 px per button.
                int textViewWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                ViewGroup.MarginLayoutParams buttonPanelLayoutParams =
                        (ViewGroup.MarginLayoutParams) buttonPanel.getLayoutParams();
                int horizontalMargin = buttonPanelLayoutParams.getMarginStart() + buttonPanelLayoutParams.getMarginEnd();
                ellipsisWidth = (textViewWidth - horizontalMargin) / 2;
                boolean ellipsisDetected = false;
                boolean asVertical;
                int i = 0;
                // Walks the group's children, each assumed to be a TextView, and stops at the
                // first visible one whose label does not fit. An invisible child keeps the
                // previous result, so asVertical ends true exactly when some visible label
                // overflows.
                while (true) {
                    if (i < group.getChildCount()) {
                        TextView textView = (TextView) group.getChildAt(i);
                        if (textView.getVisibility() == View.VISIBLE) {
                            ellipsisDetected = isEllipsized(textView, ellipsisWidth);
                        }
                        if (ellipsisDetected) {
                            asVertical = ellipsisDetected;
                            break;
                        } else {
                            i++;
                        }
                    } else {
                        asVertical = ellipsisDetected;
                        break;
                    }
                }
                if (asVertical) {
                    relayoutButtons(group);
                }
            }
        } else {
            // No button has text, so the whole panel is hidden.
            buttonPanel.setVisibility(View.GONE);
        }
    }

    private void setupContent(ViewGroup contentPanel) {
        int scrollViewId = mContext.getResources().getIdentifier("scrollView", "id", mMiuixPackageName);
        mScrollView = mAlertDialogView.findViewById(scrollViewId);
        mScrollView.setFocusable(false);
        contentPanel.setVisibility(View.GONE);
    }

    /**
     * Moves the custom view into the layout's custom frame, filling it in both directions. The
     * panel's LayoutParams are cast to LinearLayout.LayoutParams, so the panel's parent must be a
     * LinearLayout.
     */
    private void setupCustom(FrameLayout customPanel) {
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }

            FrameLayout custom = mAlertDialogView.findViewById(android.R.id.custom);
            custom.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mListView != null) {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) customPanel.getLayoutParams();
                params.weight = 0;
            }
            // With no buttons shown, the bottom margin below the custom panel is removed.
            if (needRemoveCustomMargin()) {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) customPanel.getLayoutParams();
                params.bottomMargin = 0;
            }
            // The panel's padding is always cleared. The custom view's own padding is cleared too,
            // unless it holds a progress-id view that is not a ProgressBar.
            if (mView instanceof ViewGroup) {
                ViewGroup view = (ViewGroup) mView;
                View child = view.findViewById(android.miui.R.id.progress);
                if (child != null && !(child instanceof ProgressBar)) {
                    customPanel.setPadding(0, 0, 0, 0);
                } else {
                    customPanel.setPadding(0, 0, 0, 0);
                    view.setPadding(0, 0, 0, 0);
                }
            }
        } else {
            // No custom view was set, so the panel is hidden.
            customPanel.setVisibility(View.GONE);
        }
    }

    private void setupTitle(ViewGroup topPanel) {
        // A null or empty title hides the top panel; otherwise the title view is kept so setTitle
        // can update it later.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView = (TextView) topPanel.findViewById(
                    mContext.getResources().getIdentifier("alertTitle", "id", mMiuixPackageName));
            mTitleView.setText(mTitle);
        } else {
            topPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Only acts on the reflected path; any reflection failure is logged and the dialog is left as
     * it is.
     */
    public void dismissWithAnim() {
        if (mBaseUI == null) {
            return;
        }
        try {
            Method method = Class.forName("miuix.stub.MiuixStub", true, mContext.getClassLoader()).getDeclaredMethod(
                    "dismissWithAnim", Dialog.class);
            method.setAccessible(true);
            method.invoke(null, mBaseUI);
        } catch (Exception e) {
            Slog.i(TAG, "call miuix dismissWithAnim failed: ", e);
        }
    }

    /**
     * Called from the constructor; on any reflection failure it returns the given context
     * unchanged.
     */
    public Context getAutoDensityContextWrapper(Context context) {
        try {
            Method method = Class.forName("miuix.stub.MiuixStub", true, context.getClassLoader()).getDeclaredMethod(
                    "getAutoDensityContextWrapper", Context.class);
            method.setAccessible(true);
            return (Context) method.invoke(null, context);
        } catch (Exception e) {
            Slog.w(TAG, "reflect getAutoDensityContextWrapper fail: ", e);
            return context;
        }
    }

    /**
     * The fields are set only by setupButtons, so this returns null on the reflected path, before
     * installContent, and for any other constant.
     */
    public Button getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return mButtonPositive;
            case DialogInterface.BUTTON_NEGATIVE:
                return mButtonNegative;
            case DialogInterface.BUTTON_NEUTRAL:
                return mButtonNeutral;
            default:
                return null;
        }
    }

    /**
     * Builds the custom title with its close button wired to the negative listener, then tries the
     * reflected dialog first. The window layout is built only when that returns null and the
     * parent panel is found.
     */
    public void installContent() {
        mCustomTitleView = prepareCutomTitle(mNegativeButtonListener);
        mBaseUI = createMiuixShareAlertDialog(mContext);
        if (mBaseUI != null) {
            return;
        }
        ensureSurDecor();
        int parentPanelId = mContext.getResources().getIdentifier("parentPanel", "id", mMiuixPackageName);
        mAlertDialogView = mWindow.findViewById(parentPanelId);
        if (mAlertDialogView != null) {
            setupView();
        }
    }

    /**
     * Forwards configuration changes to the reflected dialog; it does nothing on the fallback
     * path.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (mBaseUI == null) {
            return;
        }
        try {
            Method method = Class.forName("miuix.stub.MiuixStub", true, mContext.getClassLoader()).getDeclaredMethod(
                    "onConfigurationChanged", Dialog.class, Configuration.class);
            method.setAccessible(true);
            method.invoke(null, mBaseUI, newConfig);
        } catch (Exception e) {
            Slog.i(TAG, "call miuix onConfigurationChanged failed: ", e);
        }
    }

    /**
     * Lets the scroll view consume the key event when one has been set; otherwise it reports the
     * event as unhandled.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mScrollView != null && mScrollView.executeKeyEvent(event)) {
            return true;
        }
        return false;
    }

    /**
     * An explicit Message wins and the listener is then ignored. Otherwise a listener becomes a
     * Message on mHandler with what set to the button constant and obj set to the listener. A
     * later call for the same button replaces both text and Message.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener,
                          Message msg) {
        if (msg == null && listener != null) {
            msg = mHandler.obtainMessage(whichButton, listener);
        }
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                mButtonPositiveText = text;
                mButtonPositiveMessage = msg;
                return;
            case DialogInterface.BUTTON_NEGATIVE:
                mButtonNegativeText = text;
                mButtonNegativeMessage = msg;
                return;
            case DialogInterface.BUTTON_NEUTRAL:
                mButtonNeutralText = text;
                mButtonNeutralMessage = msg;
                return;
            default:
                // Only the three DialogInterface button constants are accepted.
                throw new IllegalStateException("Button does not exist");
        }
    }

    public void setCustomTitle(View customTitleView) {
        mCustomTitleView = customTitleView;
    }

    public void setOpenStyle(boolean isOpenStyle) {
        mIsOpenStyle = isOpenStyle;
    }

    /**
     * Updates the shown title at once if the fallback title view already exists; otherwise the
     * value is read at install time.
     */
    public void setTitle(CharSequence title) {
        mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setView(View view) {
        mView = view;
    }

    /**
     * Fills each panel found in the parent panel in order: title, then content, which is hidden,
     * then custom view, then buttons. A missing panel is skipped.
     */
    public void setupView() {
        int topPanelId = mContext.getResources().getIdentifier("topPanel", "id", mMiuixPackageName);
        ViewGroup topPanel = mAlertDialogView.findViewById(topPanelId);
        if (topPanel != null) {
            setupTitle(topPanel);
        }
        int contentPanelId = mContext.getResources().getIdentifier("contentPanel", "id", mMiuixPackageName);
        ViewGroup contentPanel = mAlertDialogView.findViewById(contentPanelId);
        if (contentPanel != null) {
            contentPanel.setVisibility(View.GONE);
        }
        int customPanelId = mContext.getResources().getIdentifier("customPanel", "id", mMiuixPackageName);
        FrameLayout customPanel = mAlertDialogView.findViewById(customPanelId);
        if (customPanel != null) {
            setupCustom(customPanel);
        }
        int buttonPanelId = mContext.getResources().getIdentifier("buttonPanel", "id", mMiuixPackageName);
        ViewGroup buttonPanel = mAlertDialogView.findViewById(buttonPanelId);
        if (buttonPanel != null) {
            setupButtons(buttonPanel);
        }
    }

    /**
     * Runs button listeners and dismiss requests on the handler's thread. The dialog is held
     * weakly, so queued messages do not keep it reachable.
     */
    private static final class ButtonHandler extends Handler {
        private static final int MSG_DISMISS_DIALOG = 1;
        private WeakReference<DialogInterface> mDialog;

        public ButtonHandler(DialogInterface dialog) {
            mDialog = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            DialogInterface dialog;
            // Dismiss messages carry the dialog in obj, while listener messages carry the
            // listener, so those fall back to the weakly held dialog, which may be null once
            // collected.
            if (msg.obj instanceof DialogInterface) {
                dialog = (DialogInterface) msg.obj;
            } else {
                dialog = (DialogInterface) mDialog.get();
            }
            // A Dialog that is no longer showing gets neither a listener call nor a second
            // dismiss.
            if ((dialog instanceof Dialog) && !((Dialog) dialog).isShowing()) {
                return;
            }
            // Button messages call the listener stored in obj with the weakly held dialog;
            // MSG_DISMISS_DIALOG dismisses the dialog stored in obj. Any other what value is
            // ignored.
            switch (msg.what) {
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj)
                            .onClick(mDialog.get(), msg.what);
                    return;
                case MSG_DISMISS_DIALOG:
                    ((DialogInterface) msg.obj).dismiss();
                    return;
                default:
            }
        }
    }
}
