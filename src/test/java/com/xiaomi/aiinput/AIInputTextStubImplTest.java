/*
 * Checks the text hook that lets the AI input service read and edit a focused text field in an
 * app. setUp registers the service with the shadow service manager and builds an activity with two
 * fields. It hands only one field to the hook and links the activity as a client. Each test then
 * fetches the client from the service through RemoteBinder and sends read, insert and set
 * requests. The outcomes arrive on a result listener once the main looper has been drained.
 */
package com.xiaomi.aiinput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.RemoteBinder;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.miui.base.MiuiStubRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class AIInputTextStubImplTest {
    /**
     * A real service instance in this process, reached by the hook through the binder registered
     * in setUp.
     */
    private final AIInputTextManagerService mService = new AIInputTextManagerService();
    private final Results mResults = new Results();
    private Activity mActivity;
    private EditText mHanded;
    private EditText mOther;

    /** What the service hears back from a client. */
    private static final class Results extends AIInputResultListener.Stub {
        /**
         * The callbacks in arrival order. info holds the last text info delivered, and stays null
         * if none was delivered.
         */
        final List<String> heard = new ArrayList<>();
        AiTextInfo info;

        @Override
        public void onGetFocusedAITextInfo(AiTextInfo info) {
            this.info = info;
            heard.add("info");
        }

        @Override
        public void onHandleTextView(int codeId, boolean success) {
            // Recorded as "code:success". The tests show code 3 for insert and code 2 for set.
            heard.add(codeId + ":" + success);
        }
    }

    @Before
    public void setUp() {
        // Registered under the service's NAME before the hook is given the activity in the steps
        // below.
        ShadowServiceManager.addBinderService(AIInputTextManagerService.NAME, IAIInputTextManager.class,
                IAIInputTextManager.Stub.asInterface(RemoteBinder.of(mService)));
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout content = new LinearLayout(mActivity);
        mHanded = new EditText(mActivity);
        mOther = new EditText(mActivity);
        content.addView(mHanded);
        content.addView(mOther);
        mActivity.setContentView(content);
        AIInputTextStub hook = MiuiStubRegistry.get(AIInputTextStub.class);
        // Only mHanded is handed to the hook. mOther stays unknown to it for the second test.
        hook.addAITextView(mHanded);
        hook.updateAIInputClient(mActivity);
        // Drains the main looper so that work queued by the client update has run before the tests
        // fetch the client.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The service reads the focused text of the activity's client, then inserts and sets text. */
    @Test
    public void serviceReadsAndEditsTheFocusedText() throws Exception {
        mHanded.setText("hello");
        mHanded.requestFocus();
        mHanded.setSelection(5);
        // The client is fetched after the field has focus and its cursor sits at 5.
        IAIInputTextManagerClient client = remoteClient();

        client.getFocusedAITextInfo(mResults);
        // The info request is queued before the insert, so it still reads "hello" with cursor 5.
        // The insert then lands at the cursor, giving "hello world".
        client.insertFocusedAIText(" world", mResults);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", mResults.info.getText());
        assertEquals(5, mResults.info.getCursorIndex());
        assertEquals(mActivity.getPackageName(), mResults.info.getPackageName());
        assertEquals(Activity.class.getName(), mResults.info.getContextName());
        assertEquals("hello world", mHanded.getText().toString());

        // With "hello" selected as 0 to 5, inserting "Hi" replaces the selection, leaving "Hi
        // world".
        mHanded.setSelection(0, 5);
        client.insertFocusedAIText("Hi", mResults);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hi world", mHanded.getText().toString());
        client.setFocusedAIText("done", mResults);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("done", mHanded.getText().toString());
        // One info callback, then two inserts reported as code 3 and one set reported as code 2,
        // all successful.
        assertEquals(List.of("info", "3:true", "3:true", "2:true"), mResults.heard);
    }

    /** A focused text view that the framework did not hand in stays out of the service's reach. */
    @Test
    public void textViewNotHandedInIsLeftAlone() throws Exception {
        // mOther is focused but was never handed in. The info callback still fires with null info,
        // set and insert report false with codes 2 and 3, and the text stays unchanged.
        mOther.setText("secret");
        mOther.requestFocus();
        IAIInputTextManagerClient client = remoteClient();

        client.getFocusedAITextInfo(mResults);
        client.setFocusedAIText("changed", mResults);
        client.insertFocusedAIText("changed", mResults);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(mResults.info);
        assertEquals("secret", mOther.getText().toString());
        assertEquals(List.of("info", "2:false", "3:false"), mResults.heard);
    }

    private IAIInputTextManagerClient remoteClient() throws Exception {
        // The client comes from the service and is wrapped in RemoteBinder, so the requests are
        // marshalled like cross-process calls.
        return IAIInputTextManagerClient.Stub.asInterface(RemoteBinder.of(mService.getAIInputTextClient().asBinder()));
    }
}
