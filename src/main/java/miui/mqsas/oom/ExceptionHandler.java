package miui.mqsas.oom;

import miui.mqsas.sdk.event.JavaExceptionEvent;

/**
 * One link of the ExceptionHandlerChain: the dump category it gives a Java exception (a bit
 * mask: 4 a full heap dump, 8 a cropped one), or 0 to leave the event to the next handler.
 */
public interface ExceptionHandler {
    int handle(JavaExceptionEvent event);
}
