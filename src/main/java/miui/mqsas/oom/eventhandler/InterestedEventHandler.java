/*
 * Asks for a full heap dump (category 4) when the exception message contains one of the listed
 * leak texts and the event is marked system, the current process is a system app, or the package
 * is the test tool. Every other case returns 0, so the chain goes on to the next handler.
 */
package miui.mqsas.oom.eventhandler;

import android.text.TextUtils;
import android.util.Slog;

import miui.mqsas.oom.ExceptionHandler;
import miui.mqsas.sdk.ApplicationInfoStorage;
import miui.mqsas.sdk.event.JavaExceptionEvent;

public class InterestedEventHandler implements ExceptionHandler {
    private static final String TEST_PACKAGE_NAME = "com.example.memleaktesttool";
    private static final String TAG = "InterestedEventHandler";
    public static final String BINDER_PROXY_LEAK_MSG = "Binder ProxyMap has too many entries:";
    private static final String[] INTERESTED_EXCEPTION_MSG = {
            BINDER_PROXY_LEAK_MSG, "occurring DMA-BUF OOM",
    };

    private static boolean isInterestedOOMEvent(JavaExceptionEvent event) {
        // A null or empty message counts as not interesting; matching is a plain substring test,
        // so a listed text may appear anywhere in the message.
        boolean isInterested = false;
        String message = event.getExceptionMessage();
        if (TextUtils.isEmpty(message)) {
            return isInterested;
        }
        for (String interestedMessage : INTERESTED_EXCEPTION_MSG) {
            if (message.contains(interestedMessage)) {
                isInterested = true;
                break;
            }
        }
        return isInterested;
    }

    @Override
    public int handle(JavaExceptionEvent event) {
        if (isInterestedOOMEvent(event)) {
            if (event.isSystem()) {
                return 4;
            } else if (ApplicationInfoStorage.getInstance().getIsSystem()) {
                Slog.d(TAG, "curr proc is : " + event.getPackageName() +
                        " pid= " + event.getPid());
                return 4;
            } else if (TEST_PACKAGE_NAME.equals(event.getPackageName())) {
                Slog.d(TAG, "begin dump dmabuffer leak app Hprof");
                return 4;
            }
        }

        return 0;
    }
}
