/*
 * Runs a JavaExceptionEvent through an ordered list of handlers to pick a dump category bitmask;
 * handlers are asked in the order they were added, so every addHandler call must come before
 * handle.
 */
package miui.mqsas.oom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import miui.mqsas.sdk.event.JavaExceptionEvent;

public class ExceptionHandlerChain {
    private final List<ExceptionHandler> handlers = new ArrayList<>();

    public void addHandler(ExceptionHandler handler) {
        handlers.add(handler);
    }

    // The first handler returning a non-zero category decides the result.
    public int handle(JavaExceptionEvent event) {
        // The result stays 0 when the list is empty or every handler returns 0; OR-ing into a zero
        // start simply yields the first non-zero category unchanged.
        int dumpCategory = 0;
        for (ExceptionHandler handler: handlers) {
            int category = handler.handle(event);
            if (category != 0) {
                dumpCategory |= category;
                break;
            }
        }
        return dumpCategory;
    }
}
