/*
 * Wraps text drawing so that a translucent paint is drawn at full opacity inside a separate layer.
 * drawTextBegin and drawTextEnd must be called as a pair, with the alpha returned by the first
 * passed to the second.
 */
package android.graphics;

import miui.util.font.LayoutEngineUtils;
import miui.util.font.MultiLangHelper;

public class LayoutEngineStubImpl extends LayoutEngineStub {
    private static final String TAG = "LayoutEngineStub";

    public void measureTextBegin(Paint paint) {
    }

    public int drawTextBegin(Canvas canvas, Paint paint, boolean requestOpt) {
        // If the text-overlap option is off, the request flag is false or the paint is null, the
        // reported alpha is 255 and nothing is changed.
        boolean textenhance = MultiLangHelper.getTextOverlap() && requestOpt && paint != null;
        int originAlpha = textenhance ? paint.getAlpha() : 255;
        // Example: an alpha of 128 saves a layer at 128 and draws the text at 255 inside it;
        // drawTextEnd then restores the canvas and puts 128 back on the paint.
        if (originAlpha < 255) {
            if (canvas != null) {
                canvas.saveLayerAlpha((RectF) null, originAlpha);
            }
            if (paint != null) {
                paint.setAlpha(255);
            }
        }
        return originAlpha;
    }

    public void drawTextEnd(Canvas canvas, Paint paint, int alpha) {
        if (alpha < 255) {
            if (canvas != null) {
                canvas.restore();
            }
            if (paint != null) {
                paint.setAlpha(alpha);
            }
        }
    }

    public boolean isMiuiLayoutEnabled() {
        return LayoutEngineUtils.isMiuiLayoutEngineEnabled();
    }
}
