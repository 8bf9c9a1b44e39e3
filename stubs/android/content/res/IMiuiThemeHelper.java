/*
 * Stand-in for the device framework's interface (host code) through which stock code reaches the
 * theme helpers.
 */
package android.content.res;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public interface IMiuiThemeHelper {
    void initActivityManagerServiceInjector(Context context);

    Path createPathForMiui(Resources res);

    void drawMiuiFullStroke(Canvas canvas, Path path, Rect bounds);

    void drawMiuiStroke(Canvas canvas, Path path, int drawableWidth, int drawableHeight);
}
