/*
 * A RelativeLayout that clips itself and its children to an oval inscribed in its bounds. Every
 * constructor calls init, so the clipping applies however the view is created.
 */
package com.miui.mishare.app.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

public class TransferIcon extends RelativeLayout {
    public TransferIcon(Context context) {
        super(context);
        init(context);
    }

    public TransferIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TransferIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TransferIcon(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The oval is rebuilt from the view's current width and height when the outline is
                // queried, so a 48x48 view clips to a circle and a 96x48 view to an ellipse.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
    }
}
