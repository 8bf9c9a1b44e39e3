/*
 * Checks when PrintPresenter reports print as enabled, disabled or invalid, and what a print click
 * does. The helper registers a print spooler activity with two intent filters on the shadow
 * package manager, then builds a presenter whose status reports and MiPrint clicks are recorded in
 * the test's fields. Each test calls setFiles and then onPrintClick, and checks the statuses
 * heard, the click count, the last toast or the activity's state. The office-file tests also
 * install a converter package at its minimum supported version code, once as installed and once
 * with the installed flag cleared.
 */
package com.miui.mishare.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.miui.FrameworkExtResources;
import android.net.Uri;

import com.miui.mishare.app.util.PrintPresenter.PrintStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrintPresenterTest {
    /**
     * Both filters in presenterWithSpooler are attached to this one component.
     */
    private static final ComponentName PRINT_SPOOLER = new ComponentName("com.android.printspooler",
            "com.android.printspooler.ui.MiuiPrintActivity");
    /**
     * The upper-case extension still counts as a photo, since the tests expect it to enable
     * printing.
     */
    private static final Uri PHOTO = Uri.parse("file:///sdcard/DCIM/a.JPG");
    private Activity mActivity;
    /**
     * Every status the presenter reports, in order.
     */
    private final List<PrintStatus> mHeard = new ArrayList<>();
    /**
     * Counts clicks that reach the MiPrint click listener.
     */
    private int mPrintClicks;

    @Before
    public void setUp() {
        FrameworkExtResources.install();
        // A fully set-up activity gives the presenter a context that can start activities and can
        // be finished.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** With the print spooler installed, one photo enables the print button and a click prints it. */
    @Test
    public void onePhotoEnablesPrintAndIsPrinted() throws Exception {
        PrintPresenter presenter = presenterWithSpooler();

        presenter.setFiles(List.of(PHOTO));
        presenter.onPrintClick(null);

        // One photo gives DISABLE first and then ENABLED.
        assertEquals(List.of(PrintStatus.DISABLE, PrintStatus.ENABLED), mHeard);
        // The click reaches the MiPrint click listener once.
        assertEquals(1, mPrintClicks);
    }

    /**
     * A presenter on the application's context, which can't start the print as caller, takes a
     * click on a photo without crashing.
     */
    @Test
    public void printClickOnTheApplicationsContextDoesNotCrash() throws Exception {
        // Only the spooler registration is needed; the presenter this helper returns goes unused.
        presenterWithSpooler();
        PrintPresenter presenter = new PrintPresenter(mActivity.getApplication());

        presenter.setFiles(List.of(PHOTO));
        presenter.onPrintClick(null);

        // The click must neither throw nor start an activity from the application's context.
        assertNull(shadowOf(mActivity.getApplication()).getNextStartedActivity());
    }

    /** On a domestic build an office file prints through the installed converter, which takes over. */
    @Test
    public void officeFileIsConvertedBeforePrinting() throws Exception {
        PackageInfo converter = new PackageInfo();
        converter.packageName = WPSConvertPDFSdkHelper.PACKAGE_WPS_LITE;
        converter.versionCode = WPSConvertPDFSdkHelper.SUPPORT_MIN_VERSIONCODE_LITE;
        converter.applicationInfo = new ApplicationInfo();
        converter.applicationInfo.packageName = converter.packageName;
        shadowOf(mActivity.getPackageManager()).installPackage(converter);
        PrintPresenter presenter = presenterWithSpooler();

        presenter.setFiles(List.of(Uri.parse("file:///sdcard/report.docx")));
        presenter.onPrintClick(null);

        assertEquals(List.of(PrintStatus.DISABLE, PrintStatus.ENABLED), mHeard);
        // The converter path finishes the activity and never calls the MiPrint click listener.
        assertTrue(mActivity.isFinishing());
        assertEquals(0, mPrintClicks);
    }

    /** A converter uninstalled with its data kept converts nothing, so office files don't print. */
    @Test
    public void officeFileDoesNotPrintWithAnUninstalledConverter() throws Exception {
        PackageInfo converter = new PackageInfo();
        converter.packageName = WPSConvertPDFSdkHelper.PACKAGE_WPS_LITE;
        converter.versionCode = WPSConvertPDFSdkHelper.SUPPORT_MIN_VERSIONCODE_LITE;
        converter.applicationInfo = new ApplicationInfo();
        converter.applicationInfo.packageName = converter.packageName;
        ShadowPackageManager pm = shadowOf(mActivity.getPackageManager());
        pm.installPackage(converter);
        // Clearing FLAG_INSTALLED leaves the package known to the package manager but marked as
        // not installed.
        pm.getInternalMutablePackageInfo(converter.packageName).applicationInfo.flags &= ~ApplicationInfo.FLAG_INSTALLED;
        PrintPresenter presenter = presenterWithSpooler();

        presenter.setFiles(List.of(Uri.parse("file:///sdcard/report.docx")));
        presenter.onPrintClick(null);

        // Only DISABLE is heard; the office file never enables printing.
        assertEquals(List.of(PrintStatus.DISABLE), mHeard);
        assertEquals("This function is being developed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Without the spooler printing stays invalid; several files, other files and office files
     * without the converter disable it, and a click tells why.
     */
    @Test
    public void filesThatCannotPrintDisableIt() throws Exception {
        // No spooler has been registered yet, so this presenter reports INVALID.
        PrintPresenter invalid = new PrintPresenter(mActivity);
        invalid.registerPrintListener(mHeard::add);
        invalid.setFiles(List.of(PHOTO));
        assertEquals(List.of(PrintStatus.INVALID), mHeard);
        mHeard.clear();

        PrintPresenter presenter = presenterWithSpooler();
        presenter.setFiles(List.of(PHOTO));
        // Two files disable printing. Of the later single files, only the PDF enables it again,
        // giving the five statuses checked below.
        presenter.setFiles(List.of(PHOTO, Uri.parse("file:///sdcard/b.pdf")));
        presenter.setFiles(List.of(Uri.parse("file:///sdcard/b.pdf")));
        presenter.setFiles(List.of(Uri.parse("file:///sdcard/notes.txt")));
        presenter.onPrintClick(null);
        // A plain text file gets this toast on click.
        assertEquals("This file can't be printed", ShadowToast.getTextOfLatestToast());
        presenter.setFiles(List.of(Uri.parse("file:///sdcard/report.docx")));
        presenter.onPrintClick(null);
        // An office file with no converter installed gets a different toast.
        assertEquals("This function is being developed", ShadowToast.getTextOfLatestToast());

        assertEquals(List.of(PrintStatus.DISABLE, PrintStatus.ENABLED, PrintStatus.DISABLE, PrintStatus.ENABLED,
                PrintStatus.DISABLE), mHeard);
        // None of the clicks reaches the MiPrint click listener.
        assertEquals(0, mPrintClicks);
    }

    /**
     * Registers the spooler for two intents: the print dialog action with a printjob scheme, and
     * the print control action in the default category for any data type. It then returns a
     * presenter wired to mHeard and mPrintClicks.
     */
    private PrintPresenter presenterWithSpooler() throws Exception {
        ShadowPackageManager pm = shadowOf(mActivity.getPackageManager());
        IntentFilter dialog = new IntentFilter("miui.print.PRINT_DIALOG");
        dialog.addDataScheme("printjob");
        pm.addActivityIfNotPresent(PRINT_SPOOLER);
        pm.addIntentFilterForActivity(PRINT_SPOOLER, dialog);
        IntentFilter print = new IntentFilter("com.miui.mishare.action.PRINT_CONTROL");
        print.addCategory(Intent.CATEGORY_DEFAULT);
        print.addDataType("*/*");
        pm.addIntentFilterForActivity(PRINT_SPOOLER, print);
        PrintPresenter presenter = new PrintPresenter(mActivity);
        presenter.registerPrintListener(mHeard::add);
        presenter.setMiPrintClickListener(v -> mPrintClicks++);
        return presenter;
    }
}
