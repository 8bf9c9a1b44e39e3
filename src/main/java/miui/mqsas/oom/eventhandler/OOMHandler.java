package miui.mqsas.oom.eventhandler;

import miui.mqsas.oom.ExceptionHandler;
import miui.mqsas.sdk.event.JavaExceptionEvent;

/**
 * Library-test builds: a process that ran out of Java heap gets a full heap dump (4).
 */
public class OOMHandler implements ExceptionHandler {
    @Override
    public int handle(JavaExceptionEvent event) {
        return OutOfMemoryError.class.getName().equals(event.getExceptionClassName()) ? 4 : 0;
    }
}
