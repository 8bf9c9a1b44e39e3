package miui.mqsas.oom.eventhandler;

import miui.mqsas.oom.ExceptionHandler;
import miui.mqsas.sdk.event.JavaExceptionEvent;

/**
 * Builds that are not library tests: a process that ran out of Java heap gets a cropped heap
 * dump (8).
 */
public class MQSHandler implements ExceptionHandler {
    @Override
    public int handle(JavaExceptionEvent event) {
        return OutOfMemoryError.class.getName().equals(event.getExceptionClassName()) ? 8 : 0;
    }
}
