package miui.mqsas.oom.eventhandler;

import miui.mqsas.oom.ExceptionHandler;
import miui.mqsas.sdk.event.JavaExceptionEvent;

/**
 * Builds that are not library tests: a Java exception takes no heap dump here (0).
 */
public class MQSHandler implements ExceptionHandler {
    @Override
    public int handle(JavaExceptionEvent event) {
        return 0;
    }
}
