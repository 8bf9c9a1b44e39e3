/*
 * Provides a TextView that always reports itself as focused, overriding isFocused; its three
 * constructors pass straight through to TextView.
 */
package android.hovermode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HoverModeTextView extends TextView {
    public HoverModeTextView(Context context) {
        super(context);
    }

    public HoverModeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoverModeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true regardless of real focus makes TextView logic that checks isFocused, such as
     * marquee scrolling, act as if the view had focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
