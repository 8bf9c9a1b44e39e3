/*
 * Decides whether the single file given to a share screen can be printed, publishes that as a
 * PrintStatus to registered listeners, and starts printing when the print control is clicked. The
 * constructor checks once whether the spooler's print dialog activity resolves. If it does not,
 * the status stays INVALID and setFiles and onPrintClick only log. setFiles recomputes ENABLED or
 * DISABLE and notifies listeners only when the status changes. onPrintClick sends images and PDFs
 * to the print activity and office files to a PDF conversion screen, and shows a toast in every
 * other case. Each public call is meant for the main thread.
 */
package com.miui.mishare.app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.miui.R;
import android.net.Uri;
import android.os.Looper;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import miui.os.Build;

public class PrintPresenter {
    private static final String PRINT_ACTION = "com.miui.mishare.action.PRINT_CONTROL";
    private static final String TAG = "PrintPresenter";
    /**
     * Application context, used for package queries, file checks, resources and toasts; unlike
     * mContextRef it is held strongly.
     */
    private Context mAppContext;
    /**
     * Weak reference to the caller's context; print and convertPdfAndPrint launch only while it is
     * still an Activity, and silently do nothing once it is gone.
     */
    private WeakReference<Context> mContextRef;
    /**
     * Set by setFiles; only a list of exactly one Uri can ever be printed.
     */
    private List<Uri> mFiles;
    private boolean mIsPrintAvailable = false;
    private List<PrintStatusListener> mListeners = new ArrayList<>();
    private View.OnClickListener mMiPrintClick;
    private PrintStatus mStatus;

    public PrintPresenter(Context context) {
        checkMainThread("PrinterPresenter constructor");
        mContextRef = new WeakReference<>(context);
        mAppContext = context.getApplicationContext();
        mIsPrintAvailable = hasPrinter();
        // Starts at DISABLE because no files are set yet. INVALID is never left, since
        // mIsPrintAvailable is fixed here and setFiles returns early without it.
        mStatus = mIsPrintAvailable ? PrintStatus.DISABLE : PrintStatus.INVALID;
    }

    /**
     * Stricter than isFileCanPrint because only images and PDFs count, so an office file that
     * enabled the button falls through to the conversion branches of onPrintClick.
     */
    private boolean canPrint() {
        if (mFiles == null || mFiles.size() > 1 || mFiles.size() == 0) {
            return false;
        }
        Uri uri = mFiles.get(0);
        if (uri != null) {
            return MiShareFileHelper.isImageCanPrint(mAppContext, uri) || MiShareFileHelper.isFilePdf(mAppContext, uri);
        }
        return false;
    }

    /**
     * Only logs an error when called off the main thread; it does not throw, so the caller carries
     * on either way.
     */
    private void checkMainThread(String caller) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Log.e(TAG, "checkMainThread fail! in " + caller);
        }
    }

    /**
     * Opens the spooler's PDF conversion screen for the single file and then finishes the calling
     * activity, so the share screen closes after handing off.
     */
    private void convertPdfAndPrint() {
        Context context = mContextRef.get();
        if ((context instanceof Activity) && mFiles != null && mFiles.size() == 1) {
            Intent intent = new Intent();
            intent.setData(mFiles.get(0));
            intent.addFlags(0x80000001);
            intent.setClassName("com.android.printspooler", "com.android.printspooler.convertpdf.ConvertPdfAlertActivity");
            ((Activity) context).startActivityAsCaller(intent, null, true, UserHandle.USER_NULL);
            ((Activity) context).finish();
        }
    }

    /**
     * Takes the first default-category match; returns null when nothing resolves, which print
     * treats as a silent no-op.
     */
    private ActivityInfo getActivityInfo(Context context, Intent intent) {
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfos == null || resolveInfos.size() <= 0) {
            return null;
        }
        ResolveInfo resolveInfo = resolveInfos.get(0);
        if (resolveInfo == null) {
            return null;
        }
        return resolveInfo.activityInfo;
    }

    /**
     * Probes for the spooler's print dialog by explicit class name; the data Uri uses the printjob
     * scheme so an activity filtering on that scheme can match.
     */
    private boolean hasPrinter() {
        Intent intent = new Intent();
        intent.setAction("miui.print.PRINT_DIALOG");
        intent.setClassName("com.android.printspooler", "com.android.printspooler.ui.MiuiPrintActivity");
        intent.setData(Uri.fromParts("printjob", "placehold", "placehold"));
        PackageManager packageManager = mAppContext.getPackageManager();
        if (packageManager == null) {
            return false;
        }
        return packageManager.queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * Used for the button status. Example: a single .docx on a non-international build, with the
     * converter installed at version 206 or higher, counts as printable, while the same file on an
     * international build does not.
     */
    private boolean isFileCanPrint(Uri uri) {
        return MiShareFileHelper.isImageCanPrint(mAppContext, uri) || MiShareFileHelper.isFilePdf(mAppContext, uri) || (!Build.IS_INTERNATIONAL_BUILD && MiShareFileHelper.isOfficeFile(mAppContext, uri) && WPSConvertPDFSdkHelper.isInstalledAndSupportConvert(mAppContext));
    }

    private boolean isOfficeFile() {
        if (mFiles == null || mFiles.size() > 1 || mFiles.size() == 0) {
            return false;
        }
        Uri uri = mFiles.get(0);
        if (uri != null) {
            return MiShareFileHelper.isOfficeFile(mAppContext, uri);
        }
        return false;
    }

    /**
     * Listeners must not register or unregister from inside onStatusChanged, because the list is
     * iterated directly.
     */
    private void notifyStatusChanged() {
        Log.d(TAG, "notifyStatusChanged :" + mStatus);
        for (PrintStatusListener printStatusListener : mListeners) {
            printStatusListener.onStatusChanged(mStatus);
        }
    }

    /**
     * Resolves the activity that handles PRINT_ACTION for the file with a wildcard type, pins the
     * intent to that component and launches it as the caller. It returns with no feedback if
     * nothing resolves.
     */
    private void print() {
        Context context = mContextRef.get();
        if ((context instanceof Activity) && mFiles != null && mFiles.size() == 1) {
            PrintHelper printHelper = new PrintHelper(context);
            printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
            Uri uri = mFiles.get(0);
            Intent intent = new Intent(PRINT_ACTION);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(0x80000001);
            intent.setDataAndType(uri, "*/*");
            ActivityInfo activityInfo = getActivityInfo(context, intent);
            if (activityInfo == null || TextUtils.isEmpty(activityInfo.packageName) || TextUtils.isEmpty(activityInfo.name)) {
                return;
            }
            intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
            ((Activity) context).startActivityAsCaller(intent, null, true, UserHandle.USER_NULL);
        }
    }

    private void showToast(String message) {
        Toast.makeText(mAppContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Notifies only on a real change, so repeated setFiles calls that give the same status stay
     * silent.
     */
    private void updateStatus(PrintStatus printStatus) {
        if (mStatus != printStatus) {
            mStatus = printStatus;
            notifyStatusChanged();
        }
    }

    /**
     * Branches in order. If printing is unavailable it only logs. A single image or PDF prints and
     * then forwards the click to mMiPrintClick. A non-office file gets the cannot-print toast. An
     * office file on an international build, or without a capable converter, gets the
     * functions_are_being_developed toast. Any other office file goes to PDF conversion.
     */
    public void onPrintClick(View view) {
        checkMainThread("onPrintClick");
        if (!mIsPrintAvailable) {
            Log.e(TAG, "onPrintClick but PrinterService is not available");
        } else if (canPrint()) {
            Log.d(TAG, "normal print");
            print();
            if (mMiPrintClick != null) {
                mMiPrintClick.onClick(view);
            }
        } else if (!isOfficeFile()) {
            showToast(mAppContext.getResources().getString(R.string.file_cannot_print));
        } else if (Build.IS_INTERNATIONAL_BUILD || !WPSConvertPDFSdkHelper.isInstalledAndSupportConvert(mAppContext)) {
            showToast(mAppContext.getResources().getString(R.string.functions_are_being_developed));
        } else {
            Log.d(TAG, "officefile print");
            convertPdfAndPrint();
        }
    }

    /**
     * Immediately calls back with the current status, so a new listener need not wait for the next
     * change; adding the same listener twice makes it receive each notification twice.
     */
    public void registerPrintListener(PrintStatusListener printStatusListener) {
        checkMainThread("registerPrintListener");
        mListeners.add(printStatusListener);
        printStatusListener.onStatusChanged(mStatus);
    }

    /**
     * Any list other than exactly one Uri yields DISABLE, for example null, empty or two files,
     * while a single printable file yields ENABLED. The list reference itself is stored.
     */
    public void setFiles(List<Uri> files) {
        checkMainThread("setFiles");
        if (!mIsPrintAvailable) {
            Log.e(TAG, "setFiles but PrinterService is not available");
            return;
        }
        mFiles = files;
        PrintStatus printStatus = PrintStatus.DISABLE;
        if (mFiles != null && mFiles.size() == 1) {
            printStatus = isFileCanPrint(mFiles.get(0)) ? PrintStatus.ENABLED : PrintStatus.DISABLE;
        }
        updateStatus(printStatus);
    }

    public void setMiPrintClickListener(View.OnClickListener onClickListener) {
        checkMainThread("setMiPrintClickListener");
        mMiPrintClick = onClickListener;
    }

    /**
     * Removes one occurrence; removing a listener that was never added does nothing.
     */
    public void unregisterPrintListener(PrintStatusListener printStatusListener) {
        checkMainThread("unregisterPrintListener");
        mListeners.remove(printStatusListener);
    }

    public enum PrintStatus {
        INVALID,
        DISABLE,
        ENABLED
    }

    public interface PrintStatusListener {
        void onStatusChanged(PrintStatus printStatus);
    }
}
