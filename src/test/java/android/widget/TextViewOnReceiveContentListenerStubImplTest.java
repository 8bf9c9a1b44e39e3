package android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteCallback;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewRootImplStub;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class TextViewOnReceiveContentListenerStubImplTest {
    private static final Uri PHOTO = Uri.parse("content://media/external/images/media/7");

    private final Activity mActivity = Robolectric.setupActivity(Activity.class);
    private EditText mEditText;
    private TextViewOnReceiveContentListenerStub mStub;

    @Before
    public void setUp() {
        ShadowSystemProperties.override("persist.sys.support_super_clipboard", "1");
        mEditText = new EditText(mActivity);
        mActivity.setContentView(mEditText);
        ShadowLooper.idleMainLooper();
        ViewRootImplStub.getInstance().setDragView(mEditText.getViewRootImpl(), mEditText);
        mStub = newStub();
    }

    /** The hook of one text view's paste listener. */
    private static TextViewOnReceiveContentListenerStub newStub() {
        return (TextViewOnReceiveContentListenerStub) MiuiStubRegistry.getProviders()
                .get(TextViewOnReceiveContentListenerStub.class.getName()).provideNewInstance();
    }

    /** The calling app, as the text view's context names it. */
    private Context app(String packageName) {
        return new ContextWrapper(mActivity) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }

    private boolean paste(String packageName, ClipData clip) {
        return mStub.clipboardPaste(clip, app(packageName), mEditText.getText(), mEditText);
    }

    private static ClipData photo() {
        return new ClipData("photo", new String[] {"image/*"}, new ClipData.Item(PHOTO));
    }

    /** WeChat pastes a copied photo as its URI text. */
    @Test
    public void weChatPastesThePhotoUri() {
        assertTrue(paste("com.tencent.mm", photo()));

        assertEquals(PHOTO.toString(), mEditText.getText().toString());
    }

    /**
     * QQ asks the phrase app's dialog; its cancel clears the dialog flag, and its OK drops the
     * clip onto the window's drag view.
     * Search fields in WeChat, text clips, other apps and devices without the feature paste as
     * usual.
     */
    @Test
    public void otherPastesGoToTheDialogOrStayUsual() {
        PackageInfo phrase = new PackageInfo();
        phrase.packageName = "com.miui.phrase";
        shadowOf(mActivity.getPackageManager()).installPackage(phrase);
        assertTrue(paste("com.tencent.mobileqq", photo()));
        Intent dialog = shadowOf(mActivity.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName("com.miui.phrase", "com.miui.AddClipboardAlertDialogActivity"),
                dialog.getComponent());
        assertEquals("photo", dialog.getParcelableExtra("clipboard_description", ClipDescription.class).getLabel());
        ClipboardAlertDialogStub dialogs = ClipboardAlertDialogStub.getInstance();
        assertTrue(dialogs.getClipboardAlertDialog());
        RemoteCallback answer = dialog.getParcelableExtra("clipboard", RemoteCallback.class);
        Bundle cancel = new Bundle();
        cancel.putBoolean("clipboard_cancel", true);
        answer.sendResult(cancel);
        assertFalse(dialogs.getClipboardAlertDialog());
        paste("com.tencent.mobileqq", photo());
        RemoteCallback ok = shadowOf(mActivity.getApplication()).getNextStartedActivity()
                .getParcelableExtra("clipboard", RemoteCallback.class);
        List<DragEvent> drops = new ArrayList<>();
        mEditText.setOnDragListener((view, event) -> drops.add(event));
        ok.sendResult(new Bundle());
        assertEquals(1, drops.size());
        assertEquals(DragEvent.ACTION_DROP, drops.get(0).getAction());
        assertEquals(PHOTO, drops.get(0).getClipData().getItemAt(0).getUri());

        mEditText.setImeOptions(3);
        assertFalse(paste("com.tencent.mm", photo()));
        assertFalse(paste("com.tencent.mm", ClipData.newPlainText("t", "text")));
        assertFalse(paste("com.example.notes", photo()));
        ShadowSystemProperties.override("persist.sys.support_super_clipboard", "0");
        mEditText.setImeOptions(0);
        mStub = newStub();
        assertFalse(paste("com.tencent.mm", photo()));
        assertEquals("", mEditText.getText().toString());
    }

    /** Of the window's drag views, the dialog's OK drops the clip on the smallest first. */
    @Test
    public void okTriesTheSmallestDragViewFirst() {
        assertEquals(List.of("small"), dropOnOk().subList(0, 1));
    }

    /**
     * OK drops the clip at the middle of the view, in the view's own coordinates as its drag
     * handler reads them, wherever the view sits in the window.
     */
    @Test
    public void okDropsAtTheMiddleOfTheView() {
        assertEquals(List.of("small", "30.0,10.0"), dropOnOk());
    }

    /** The answer to a QQ paste in a window whose drag views are a big one and a small one, offset in it. */
    private List<String> dropOnOk() {
        PackageInfo phrase = new PackageInfo();
        phrase.packageName = "com.miui.phrase";
        shadowOf(mActivity.getPackageManager()).installPackage(phrase);
        FrameLayout root = new FrameLayout(mActivity);
        root.setPadding(30, 40, 0, 0);
        View big = new View(mActivity);
        View small = new View(mActivity);
        root.addView(big, new FrameLayout.LayoutParams(100, 80));
        root.addView(small, new FrameLayout.LayoutParams(60, 20));
        mActivity.setContentView(root);
        ShadowLooper.idleMainLooper();
        ViewRootImplStub.getInstance().setDragView(root.getViewRootImpl(), big);
        ViewRootImplStub.getInstance().setDragView(root.getViewRootImpl(), small);
        List<String> drops = new ArrayList<>();
        big.setOnDragListener((view, event) -> drops.addAll(List.of("big", event.getX() + "," + event.getY())));
        small.setOnDragListener((view, event) -> drops.addAll(List.of("small", event.getX() + "," + event.getY())));

        mStub.clipboardPaste(photo(), app("com.tencent.mobileqq"), mEditText.getText(), small);
        shadowOf(mActivity.getApplication()).getNextStartedActivity()
                .getParcelableExtra("clipboard", RemoteCallback.class).sendResult(new Bundle());
        return drops;
    }
}
