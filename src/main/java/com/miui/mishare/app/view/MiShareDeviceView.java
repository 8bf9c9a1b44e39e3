/*
 * Renders one nearby device as a tile. The tile has a type icon over a background, a name line,
 * and a second line that holds either the model label or the transfer status, plus a status image
 * and a circular progress bar, all inflated by initView. Callers push a MiShareDevice through
 * setDeviceStatus for a full bind or through updateDeviceStatus for a status-only refresh. Both
 * copy showProgress into mShowProgress and call updateView when the status changes or is idle.
 * updateView reads mCurrentStatus to pick the idle, sending, failed or success visuals, and the
 * success path may finish later through the progress bar's callback.
 */
package com.miui.mishare.app.view;

import android.content.Context;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.miui.R;
import android.text.TextUtils;
import android.transition.Fade;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.mishare.app.model.MiShareDevice;

public class MiShareDeviceView extends LinearLayout {
    /**
     * Transfer states read from MiShareDevice.deviceStatus; updateView has no branch for WAITING.
     */
    public static final int DEVICE_STATUS_FAILED = 3;
    public static final int DEVICE_STATUS_IDLE = 1;
    public static final int DEVICE_STATUS_SENDING = 2;
    public static final int DEVICE_STATUS_SUCCESS = 4;
    public static final int DEVICE_STATUS_WAITING = 5;
    /**
     * Icon styles that setDeviceIcon passes to setDeviceStyle.
     */
    public static final int DEVICE_TYPE_HELP = 0;
    public static final int DEVICE_TYPE_IMAC = 6;
    public static final int DEVICE_TYPE_IPAD = 5;
    public static final int DEVICE_TYPE_IPHONE = 4;
    public static final int DEVICE_TYPE_PAD = 3;
    public static final int DEVICE_TYPE_PC = 2;
    public static final int DEVICE_TYPE_PHONE = 1;
    /**
     * Compared with MiShareDevice.vendorId in getDeviceModelName to pick a PC model label.
     */
    public static final int MINI_PC = 36;
    public static final int REDMI_LAPTOP = 35;
    private static final String TAG = "MiShareDeviceView";
    /**
     * Values of MiShareDevice.deviceType; setDeviceType treats TYPE_HELP and TYPE_GLOBAL specially
     * and gives every other value the same background.
     */
    public static final int TYPE_ASUS = 11;
    public static final int TYPE_BLACKSHARK = 5;
    public static final int TYPE_GLOBAL = 0;
    public static final int TYPE_HELP = -1;
    public static final int TYPE_HISENSE = 10;
    public static final int TYPE_IMAC = 20;
    public static final int TYPE_IPAD = 19;
    public static final int TYPE_IPHONE = 18;
    public static final int TYPE_LENOVO = 15;
    public static final int TYPE_MACBOOK = 21;
    public static final int TYPE_MAC_MINI = 22;
    public static final int TYPE_MAC_PRO = 23;
    public static final int TYPE_MAC_STUDIO = 24;
    public static final int TYPE_MEIZU = 6;
    public static final int TYPE_MOTOROLA = 16;
    public static final int TYPE_NIO = 17;
    public static final int TYPE_NUBIA = 9;
    public static final int TYPE_ONEPLUS = 7;
    public static final int TYPE_OPPO = 3;
    public static final int TYPE_REALME = 4;
    public static final int TYPE_ROG = 12;
    public static final int TYPE_SAMSUNG = 14;
    public static final int TYPE_SMARTISAN = 13;
    public static final int TYPE_VIVO = 2;
    public static final int TYPE_XIAOMI = 1;
    public static final int TYPE_ZTE = 8;
    public static final int XIAOMI_LAPTOP = 34;
    /**
     * Full fade length in milliseconds; animShow and animHide scale it by how far alpha still has
     * to travel, and updateSuccessStatus uses it as is.
     */
    private static final int ANIM_SHOW_HIDE = 500;
    /**
     * Starts at 0, which matches no DEVICE_STATUS value, so the first setDeviceStatus or
     * updateDeviceStatus call always runs updateView.
     */
    private int mCurrentStatus;
    private ViewGroup mDeviceViewGroup;
    private TextView mDeviceModelNameTv;
    private ImageView mDeviceType;
    private TextView mDeviceNameTv;
    private ImageView mStatusIv;
    private CircleProgress mProgressBar;
    /**
     * Copied from MiShareDevice.showProgress on every update; the sending, failure and success
     * paths touch the progress bar only when it is true.
     */
    private boolean mShowProgress;

    public MiShareDeviceView(Context context) {
        super(context);
        initView();
    }

    public MiShareDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Fades the view to transparent without changing its visibility. A running fade stored in the
     * view's tag under its own id is cancelled first, so the view needs a resource id to serve as
     * the tag key. Duration scales with the current alpha: at alpha 0.4 the fade lasts 0.4 × 500 =
     * 200 ms.
     */
    private void animHide(View view) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        ViewPropertyAnimator anim = (ViewPropertyAnimator) view.getTag(view.getId());
        float start = view.getAlpha();
        if (anim != null) {
            anim.cancel();
        }
        anim = view.animate()
                .alpha(0)
                .setDuration((int) (ANIM_SHOW_HIDE * start));
        view.setTag(view.getId(), anim);
        anim.start();
    }

    /**
     * Fades the view in, sharing the tag-stored animator with animHide so that each one cancels
     * the other. Duration covers only the remaining distance: at alpha 0.4 it is (1 - 0.4) × 500 =
     * 300 ms.
     */
    private void animShow(View view) {
        if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1) {
            return;
        }
        ViewPropertyAnimator anim = (ViewPropertyAnimator) view.getTag(view.getId());
        float start = view.getAlpha();
        if (anim != null) {
            anim.cancel();
        }
        // A gone view is made visible at alpha 0 so the fade starts from transparent and runs the
        // full 500 ms instead of popping in.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            start = 0;
            view.setAlpha(0);
        }
        anim = view.animate()
                .alpha(1)
                .setDuration((int) ((1 - start) * ANIM_SHOW_HIDE));
        view.setTag(view.getId(), anim);
        anim.start();
    }



    /**
     * Returns the text for the model line. The test below reduces to isPC() && !isAppleDevice(),
     * and every other device gets deviceModelName as stored.
     */
    private String getDeviceModelName(MiShareDevice device) {
        String deviceModel = device.deviceModelName;
        boolean notPcOrApple = !device.isPC() && !device.isAppleDevice();
        String val = deviceModel;
        int vendorId = device.vendorId;
        // Non-Apple PCs show a generic model name chosen by vendor
        if (!notPcOrApple && !device.isAppleDevice()) {
            if (vendorId == XIAOMI_LAPTOP) {
                val = getResources().getString(R.string.pc_xiaomi_device_model_name);
            } else if (vendorId == REDMI_LAPTOP) {
                val = getResources().getString(R.string.pc_redmi_device_model_name);
            } else if (vendorId == MINI_PC) {
                val = getResources().getString(R.string.mini_pc_xiaomi_device_model_name);
            } else {
                // Any PC vendorId other than the three listed falls back to the generic PC label.
                val = getResources().getString(R.string.pc_device_model_name);
            }
        }
        return val;
    }

    /**
     * Inflates the layout with this view as root and caches the child views; both constructors
     * call it first, and every other method relies on these fields.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_midrop_device_view, this);
        mDeviceViewGroup = findViewById(R.id.ll_device);
        mDeviceNameTv = findViewById(R.id.tv_device_name);
        mDeviceModelNameTv = findViewById(R.id.tv_device_model_name);
        mStatusIv = findViewById(R.id.iv_device_status);
        mDeviceType = findViewById(R.id.iv_device_type);
        mProgressBar = findViewById(R.id.progress);
    }

    /**
     * Reads the language of the configuration's primary locale; startMarquee returns early when it
     * is Chinese or English, so status text scrolls only in other languages.
     */
    private boolean isZhOrEnLanguage(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return "zh".equals(language) || "en".equals(language);
    }

    /**
     * Checks run in order and the first match wins: a device reporting both isPC() and
     * isAppleDevice() gets the PC icon, and an Apple device that is neither iPhone nor iPad gets
     * the Mac icon.
     */
    private void setDeviceIcon(MiShareDevice device) {
        boolean isPc = device.isPC();
        boolean isPad = device.isAndroidPad();
        if (isPc) {
            setDeviceStyle(DEVICE_TYPE_PC);
        } else if (isPad) {
            setDeviceStyle(DEVICE_TYPE_PAD);
        } else if (device.isIPhone()) {
            setDeviceStyle(DEVICE_TYPE_IPHONE);
        } else if (device.isIPad()) {
            setDeviceStyle(DEVICE_TYPE_IPAD);
        } else if (device.isAppleDevice()) {
            setDeviceStyle(DEVICE_TYPE_IMAC);
        } else {
            setDeviceStyle(DEVICE_TYPE_PHONE);
        }
    }

    /**
     * The name line is reset to a single line on each call, and only the idle branch may relax it
     * to two lines.
     */
    private void setDeviceStatusName(MiShareDevice device) {
        int status = device.deviceStatus;
        String name = device.deviceName;
        String model = device.deviceModelName;
        String failMsg = device.failMsg;
        mDeviceNameTv.setVisibility(View.VISIBLE);
        mDeviceNameTv.setSingleLine();
        // A missing remoteDevice or extras counts as false, and Bundle.getBoolean also gives false
        // when the key is absent.
        boolean hasMore = device.remoteDevice != null && device.remoteDevice.getExtras() != null && device.remoteDevice.getExtras().getBoolean("nickname_has_more");
        setDeviceName(device, hasMore);
        switch (status) {
            case DEVICE_STATUS_FAILED: {
                animShow(mDeviceModelNameTv);
                mDeviceNameTv.setVisibility(View.VISIBLE);
                // A null or empty failMsg falls back to the generic failure string.
                String name2 = TextUtils.isEmpty(failMsg)? getResources().getString(R.string.device_status_failed): failMsg;
                mDeviceModelNameTv.setText(name2);
                mDeviceModelNameTv.setTextColor(getResources().getColor(R.color.textcolor_status_failed));
                stopMarquee(mDeviceModelNameTv);
                break;
            }
            case DEVICE_STATUS_SENDING:
                animShow(mDeviceModelNameTv);
                mDeviceNameTv.setVisibility(View.VISIBLE);
                mDeviceModelNameTv.setText(getResources().getString(R.string.device_status_sending));
                mDeviceModelNameTv.setTextColor(getResources().getColor(R.color.textcolor_status_sending));
                startMarquee(mDeviceModelNameTv);
                break;
            case DEVICE_STATUS_SUCCESS:
                animShow(mDeviceModelNameTv);
                mDeviceNameTv.setVisibility(View.VISIBLE);
                mDeviceModelNameTv.setText(getResources().getString(R.string.device_status_success));
                mDeviceModelNameTv.setTextColor(getResources().getColor(R.color.textcolor_status_waiting));
                stopMarquee(mDeviceModelNameTv);
                break;
            // WAITING leaves the ellipsize state from the previous status untouched.
            case DEVICE_STATUS_WAITING:
                animShow(mDeviceModelNameTv);
                mDeviceNameTv.setVisibility(View.VISIBLE);
                mDeviceModelNameTv.setText(getResources().getString(R.string.device_status_waiting));
                mDeviceModelNameTv.setTextColor(getResources().getColor(R.color.textcolor_status_waiting));
                break;
            // Idle and any unknown status show the model label from getDeviceModelName.
            case DEVICE_STATUS_IDLE:
            default:
                animShow(mDeviceModelNameTv);
                String deviceModelName = getDeviceModelName(device);
                mDeviceModelNameTv.setText(deviceModelName);
                mDeviceModelNameTv.setTextColor(getResources().getColor(R.color.textcolor_device_model_name));
                stopMarquee(mDeviceModelNameTv);
                // Hides the model line when it would repeat the name. The raw deviceModelName and
                // the name are compared with spaces stripped, so name "Abc 12" and model "Abc12"
                // match and the name may wrap to two lines. iPhone and iPad always keep the model
                // line.
                if (!device.isIPhone() && !device.isIPad() && !TextUtils.isEmpty(model) && !TextUtils.isEmpty(name) && name.replaceAll(" ", "").equals(model.replaceAll(" ", ""))) {
                    mDeviceModelNameTv.setVisibility(View.GONE);
                    mDeviceNameTv.setSingleLine(false);
                    mDeviceNameTv.setMaxLines(2);
                    break;
                } else if (device.isGlobalDevice) {
                    mDeviceModelNameTv.setVisibility(View.GONE);
                    mDeviceNameTv.setSingleLine(false);
                    mDeviceNameTv.setMaxLines(2);
                    break;
                } else {
                    mDeviceModelNameTv.setVisibility(View.VISIBLE);
                    mDeviceNameTv.setMaxLines(1);
                    break;
                }
        }

    }

    /**
     * The progress bar is hidden only when this device shows progress.
     */
    private void showFailureStatus() {
        if (mShowProgress) {
            mProgressBar.setVisibility(View.GONE);
        }
        mDeviceType.setVisibility(View.VISIBLE);
        mStatusIv.setVisibility(View.GONE);
    }

    /**
     * Hides the progress bar whatever mShowProgress is, and fades the type icon back in after
     * stopping the status drawable.
     */
    private void showIDLEStatus() {
        stopAnimStatus();
        mStatusIv.setVisibility(View.GONE);
        animShow(mDeviceType);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Resets the bar to 0 before showing it; setDeviceStatus and updateDeviceStatus apply the real
     * progressPercent right after updateView.
     */
    private void showSendingStatus() {
        mDeviceType.setVisibility(View.VISIBLE);
        mStatusIv.setVisibility(View.GONE);
        if (mShowProgress) {
            mProgressBar.setProgressPercent(0);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With a progress bar, the completion image waits for the lambda given to showSuccess. By then
     * the status may have moved on, so the swap happens only while mCurrentStatus is still SUCCESS
     * and is logged otherwise. Without a progress bar the swap is immediate.
     */
    private void showSuccessStatus() {
        if (mShowProgress) {
            mProgressBar.showSuccess(() -> {
                if (mCurrentStatus == DEVICE_STATUS_SUCCESS) {
                    updateSuccessStatus();
                } else {
                    Log.w(TAG, "updateSuccessStatus fail | status=" + mCurrentStatus);
                }
            });
        } else {
            updateSuccessStatus();
        }
    }

    /**
     * A TextView marquee runs only while the view is selected. The early returns keep the marquee
     * off for Chinese and English and avoid restarting one that is already scrolling.
     */
    private void startMarquee(TextView TextView) {
        if (isZhOrEnLanguage(getContext())) {
            return;
        }
        if (TextView.getEllipsize() == TextUtils.TruncateAt.MARQUEE) {
            Log.d(TAG, "already marquee");
            return;
        }
        TextView.setSelected(true);
        TextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        TextView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
    }

    private void stopAnimStatus() {
        mStatusIv.setVisibility(View.GONE);
        stopAnimator();
    }

    /**
     * Only a running AnimatedVectorDrawable is stopped. Callbacks are cleared before stop() so
     * none of them reacts to the end that stop() reports.
     */
    private void stopAnimator() {
        Drawable drawable = mStatusIv.getDrawable();
        if (drawable instanceof AnimatedVectorDrawable) {
            if (((AnimatedVectorDrawable) drawable).isRunning()) {
                ((AnimatedVectorDrawable) drawable).clearAnimationCallbacks();
                ((AnimatedVectorDrawable) drawable).stop();
            }
        }
    }

    /**
     * Deselecting and switching to an end ellipsis ends any marquee.
     */
    private void stopMarquee(TextView TextView) {
        TextView.setSelected(false);
        TextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    public ViewGroup getIconView() {
        return mDeviceViewGroup;
    }

    /**
     * Stops the status drawable animation once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimStatus();
    }

    /**
     * Forces the idle visuals without rebinding device data; both text lines keep what they
     * showed.
     */
    @Deprecated
    public void setDeviceIdleStatus() {
        mCurrentStatus = DEVICE_STATUS_IDLE;
        updateView();
    }

    /**
     * hasMore wraps the name in an ellipsized format. For a global device the whole result is
     * replaced by global_my filled with the model label, so hasMore has no effect there. Unchanged
     * text is not set again, which also skips the log.
     */
    public void setDeviceName(MiShareDevice device, boolean hasMore) {
        String name = device.deviceName;
        if (hasMore) {
            name = getResources().getString(R.string.device_name_with_ellipsize, new Object[]{name});
        }
        if (device.isGlobalDevice) {
            String deviceModelName = getDeviceModelName(device);
            name = getResources().getString(R.string.global_my, new Object[]{deviceModelName});
        }
        if (TextUtils.equals(mDeviceNameTv.getText(), name)) {
            return;
        }
        Log.d(TAG, "setDeviceName: " + name);
        mDeviceNameTv.setText(name);
    }

    /**
     * Full bind: background, icon, progress flag and both text lines are refreshed on every call.
     * mShowProgress is set before updateView because the show methods read it. Idle is reapplied
     * even without a change, so each idle bind reruns the icon fade-in.
     */
    public void setDeviceStatus(MiShareDevice device) {
        setDeviceType(device.deviceType);
        setDeviceIcon(device);
        mShowProgress = device.showProgress;
        setDeviceStatusName(device);
        int status = device.deviceStatus;
        if (mCurrentStatus != status || status == DEVICE_STATUS_IDLE) {
            mCurrentStatus = status;
            updateView();
        }
        // Runs after updateView so the 0 set by showSendingStatus is replaced by the device's
        // current percent.
        mProgressBar.setProgressPercent(device.progressPercent);
    }

    /**
     * Any value not listed gets the phone icon, the same as PHONE.
     */
    public void setDeviceStyle(int style) {
        switch (style) {
            case DEVICE_TYPE_HELP: {
                mDeviceType.setImageResource(0);
                mDeviceModelNameTv.setText("");
                return;
            }
            case DEVICE_TYPE_PHONE:
            default: {
                mDeviceType.setImageResource(R.drawable.ic_android_phone);
                return;
            }
            case DEVICE_TYPE_PC: {
                mDeviceType.setImageResource(R.drawable.ic_android_pc);
                return;
            }
            case DEVICE_TYPE_PAD: {
                mDeviceType.setImageResource(R.drawable.ic_android_pad);
                return;
            }
            case DEVICE_TYPE_IPHONE: {
                mDeviceType.setImageResource(R.drawable.ic_device_iphone);
                return;
            }
            case DEVICE_TYPE_IPAD: {
                mDeviceType.setImageResource(R.drawable.ic_device_ipad);
                return;
            }
            case DEVICE_TYPE_IMAC: {
                mDeviceType.setImageResource(R.drawable.ic_device_mac);
                return;
            }
        }
    }

    /**
     * TYPE_HELP leaves the progress color as it was; the other branches pass the same color
     * resource to the progress bar.
     */
    public void setDeviceType(int deviceType) {
        switch (deviceType) {
            case TYPE_HELP: {
                mDeviceType.setBackgroundResource(R.drawable.bg_help_device);
                return;
            }
            case TYPE_GLOBAL: {
                mDeviceType.setBackgroundResource(R.drawable.bg_scanned_xiaomi);
                mProgressBar.setProgressColor(R.color.color_primary);
                return;
            }
            default: {
                mDeviceType.setBackgroundResource(R.drawable.bg_scanned_android);
                mProgressBar.setProgressColor(R.color.color_primary);
            }
        }
    }

    /**
     * Overwrites only the name line; the icon, status and model line are not touched.
     */
    public void setGlobalHelp() {
        mDeviceNameTv.setText(getResources().getString(R.string.global_help));
    }

    /**
     * Never updates the icon or background. Text lines are rewritten only when the status changes
     * or is idle, so a new name under an unchanged non-idle status stays unseen until the next
     * change.
     */
    public void updateDeviceStatus(MiShareDevice device) {
        mShowProgress = device.showProgress;
        int status = device.deviceStatus;
        if (mCurrentStatus != status || status == DEVICE_STATUS_IDLE) {
            setDeviceStatusName(device);
            mCurrentStatus = status;
            updateView();
        }
        mProgressBar.setProgressPercent(device.progressPercent);
    }

    /**
     * beginDelayedTransition must run before the visibility changes so that the 500 ms fade
     * animates both views instead of switching them at once.
     */
    protected void updateSuccessStatus() {
        mStatusIv.setImageResource(R.drawable.ic_transfer_complete);
        mProgressBar.setVisibility(View.GONE);
        Fade fade = new Fade();
        fade.addTarget(mDeviceType).setDuration(ANIM_SHOW_HIDE).addTarget(mStatusIv);
        TransitionManager.beginDelayedTransition((ViewGroup) mDeviceType.getParent(), fade);
        mDeviceType.setVisibility(View.GONE);
        mStatusIv.setVisibility(View.VISIBLE);
    }

    /**
     * WAITING and unknown values change nothing here.
     */
    public void updateView() {
        switch (mCurrentStatus) {
            case DEVICE_STATUS_IDLE:
                showIDLEStatus();
                return;
            case DEVICE_STATUS_SENDING:
                showSendingStatus();
                return;
            case DEVICE_STATUS_FAILED:
                showFailureStatus();
                return;
            case DEVICE_STATUS_SUCCESS:
                showSuccessStatus();
                return;
            default:
        }
    }
}
