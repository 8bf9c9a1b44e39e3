/*
 * Clips and translates a view so the clip rect grows from a strip two corner radii wide to the
 * full floating width, or shrinks back. The attribute constructor resolves sizes, corner radius
 * and interpolator from app-namespace XML attributes. The rect constructor takes explicit rects
 * and translations instead. updateValueIfNeed lays out both rects centred in a client rect.
 * initialize restores the rects from the stored edge values, and applyTransformation interpolates
 * the clip edges and the translation linearly on each frame.
 */
package android.view.animation;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

/**
 * Translates the view while moving a clip rectangle from mFromRect to mToRect. initialize rebuilds
 * both rects from the m*Value fields, which the second constructor or updateValueIfNeed sets.
 */
public class TranslateWithClipAnimation extends Animation {
    /**
     * Namespace for every custom attribute read in the attribute constructor.
     */
    private static final String NS_APP_RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private Context mContext;
    /**
     * Pixel radius from roundCornerRadius; updateValueIfNeed also uses twice this value as the
     * width of the narrow strip.
     */
    private float mCornerRadius;
    private DisplayMetrics mDisplayMetrics;
    /**
     * The m*Value edge fields are the source initialize copies into mFromRect and mToRect, so they
     * outlive any later change to the rects.
     */
    private int mFromBottomValue;
    private int mFromLeftValue;
    /**
     * Clip rect at interpolatedTime 0; final, and only ever changed in place through set.
     */
    private final Rect mFromRect;
    private int mFromRightValue;
    private int mFromTopValue;
    protected float mFromX;
    protected float mFromY;
    private float mHeight;
    private int mHeightResId;
    private Interpolator mInterpolator;
    /**
     * Fixed at 1 within this class, so getCornerRadius returns the raw radius.
     */
    private float mScale;
    private int mToBottomValue;
    private int mToLeftValue;
    private final Rect mToRect;
    private int mToRightValue;
    private int mToTopValue;
    protected float mToX;
    protected float mToY;
    private float mWidth;
    private int mWidthResId;

    /**
     * floatingWidth, floatingHeight and roundCornerRadius must all be present as resource
     * references, or substring or parseInt throws. The rects stay empty until updateValueIfNeed
     * sets the edge values.
     */
    public TranslateWithClipAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mFromRect = new Rect();
        this.mToRect = new Rect();
        this.mFromX = 0.0f;
        this.mToX = 0.0f;
        this.mFromY = 0.0f;
        this.mToY = 0.0f;
        this.mScale = 1.0f;
        this.mContext = context;
        String width = attrs.getAttributeValue(NS_APP_RES_AUTO, "floatingWidth");
        String height = attrs.getAttributeValue(NS_APP_RES_AUTO, "floatingHeight");
        // Defaults to true when the attribute is absent.
        boolean isAutoDpi = attrs.getAttributeBooleanValue(NS_APP_RES_AUTO, "isAutoDpi", true);
        // These metrics are passed to every getDimensionPixel call, so dimension resources resolve
        // against them rather than against the resources' own metrics.
        this.mDisplayMetrics = DensityUtil.getDensity(this.mContext, DensityUtil.getPPIOfDevice(this.mContext), isAutoDpi);
        this.mWidthResId = Integer.parseInt(width.substring(1));
        this.mHeightResId = Integer.parseInt(height.substring(1));
        // Fractions resolve against the real display size here; updateValueIfNeed can recompute
        // them against a client rect.
        this.mWidth = getDimensionPixel(this.mContext, this.mWidthResId, this.mDisplayMetrics, true);
        this.mHeight = getDimensionPixel(this.mContext, this.mHeightResId, this.mDisplayMetrics, false);
        String interpolatorName = attrs.getAttributeValue(NS_APP_RES_AUTO, "interpolatorName");
        // Both default to 0. The spring type uses both values, several other types use only
        // damping as their single factor, and linear, accelerate, accelerate-decelerate and bounce
        // ignore them.
        float damping = attrs.getAttributeFloatValue(NS_APP_RES_AUTO, "damping", 0.0f);
        float response = attrs.getAttributeFloatValue(NS_APP_RES_AUTO, "response", 0.0f);
        this.mInterpolator = getInterpolatorByName(interpolatorName, damping, response);
        // A missing or unknown name gives null, so the Animation keeps its default interpolator.
        if (this.mInterpolator != null) {
            setInterpolator(this.mInterpolator);
        }
        String radiusId = attrs.getAttributeValue(NS_APP_RES_AUTO, "roundCornerRadius");
        // Resolved with isWidth false, so a fraction radius scales with the display height.
        this.mCornerRadius = getDimensionPixel(this.mContext, Integer.parseInt(radiusId.substring(1)), this.mDisplayMetrics, false);
    }

    /**
     * Copies the edge values into both the rects and the m*Value fields, so a later initialize
     * restores the same rects. Context and metrics stay unset, so only an instance built from
     * attributes can recompute sizes in updateValueIfNeed with useClientRect true.
     */
    public TranslateWithClipAnimation(Rect fromRect, Rect toRect, float fromX, float toX, float fromY, float toY) {
        this.mFromRect = new Rect();
        this.mToRect = new Rect();
        this.mFromX = 0.0f;
        this.mToX = 0.0f;
        this.mFromY = 0.0f;
        this.mToY = 0.0f;
        this.mScale = 1.0f;
        this.mFromRect.left = fromRect.left;
        this.mFromRect.top = fromRect.top;
        this.mFromRect.right = fromRect.right;
        this.mFromRect.bottom = fromRect.bottom;
        this.mToRect.left = toRect.left;
        this.mToRect.top = toRect.top;
        this.mToRect.right = toRect.right;
        this.mToRect.bottom = toRect.bottom;
        this.mFromLeftValue = fromRect.left;
        this.mFromTopValue = fromRect.top;
        this.mFromRightValue = fromRect.right;
        this.mFromBottomValue = fromRect.bottom;
        this.mToLeftValue = toRect.left;
        this.mToTopValue = toRect.top;
        this.mToRightValue = toRect.right;
        this.mToBottomValue = toRect.bottom;
        this.mFromX = fromX;
        this.mToX = toX;
        this.mFromY = fromY;
        this.mToY = toY;
    }

    /**
     * Returns null when the window service is unavailable; both real-size helpers then report 0.
     */
    private Display getDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService("window");
        if (wm != null) {
            return wm.getDefaultDisplay();
        }
        return null;
    }

    /**
     * Returns null for a null or empty name and for any name not matched below.
     */
    private Interpolator getInterpolatorByName(String name, float damping, float response) {
        Interpolator interpolator;
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("springInterpolator")) {
                interpolator = new SpringInterpolator(damping, response);
            } else if (name.equals("linearInterpolator")) {
                interpolator = new LinearInterpolator();
            } else if (name.equals("accelerateInterpolator")) {
                interpolator = new AccelerateInterpolator();
            } else if (name.equals("decelerateInterpolator")) {
                interpolator = new DecelerateInterpolator(damping);
            } else if (name.equals("accelerateDecelerateInterpolator")) {
                interpolator = new AccelerateDecelerateInterpolator();
            } else if (name.equals("cycleInterpolator")) {
                interpolator = new CycleInterpolator(damping);
            } else if (name.equals("anticipateInterpolator")) {
                interpolator = new AnticipateInterpolator(damping);
            } else if (name.equals("overshootInterpolator")) {
                interpolator = new OvershootInterpolator(damping);
            } else if (name.equals("anticipateOvershootInterpolator")) {
                interpolator = new AnticipateOvershootInterpolator(damping);
            } else {
                // Last candidate; any other name stays null.
                interpolator = null;
                if (name.equals("bounceInterpolator")) {
                    interpolator = new BounceInterpolator();
                }
            }
            return interpolator;
        }
        return null;
    }

    /**
     * Display height from getRealMetrics, which is not reduced by system decorations; 0 when no
     * display is available.
     */
    private int getRealHeight(Context context) {
        Display display = getDisplay(context);
        if (display == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    private int getRealWidth(Context context) {
        Display display = getDisplay(context);
        if (display == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Each clip edge moves linearly from mFromRect to mToRect. For example, right going from 100
     * to 500 at time 0.25 gives 100 + 400 × 0.25 = 200. The translation is interpolated only when
     * its start and end differ; otherwise the start value is used as is.
     */
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float left = this.mFromRect.left + ((this.mToRect.left - this.mFromRect.left) * interpolatedTime);
        float top = this.mFromRect.top + ((this.mToRect.top - this.mFromRect.top) * interpolatedTime);
        float right = this.mFromRect.right + ((this.mToRect.right - this.mFromRect.right) * interpolatedTime);
        float bottom = this.mFromRect.bottom + ((this.mToRect.bottom - this.mFromRect.bottom) * interpolatedTime);
        float dx = this.mFromX;
        float dy = this.mFromY;
        if (this.mFromX != this.mToX) {
            dx = this.mFromX + ((this.mToX - this.mFromX) * interpolatedTime);
        }
        if (this.mFromY != this.mToY) {
            dy = this.mFromY + ((this.mToY - this.mFromY) * interpolatedTime);
        }
        // setTranslate replaces the whole matrix, discarding any earlier transform in t.
        t.getMatrix().setTranslate(dx, dy);
        // When the truncated width is zero or negative, the view is hidden by alpha.
        if (((int) right) - ((int) left) <= 0) {
            t.setAlpha(0.0f);
        }
        // The casts truncate toward zero, so an edge at 10.9 clips at 10.
        t.setClipRect((int) left, (int) top, (int) right, (int) bottom);
    }

    public float getCornerRadius() {
        return this.mCornerRadius * this.mScale;
    }

    /**
     * Resolves a resource to whole pixels: dimensions through dm, plain floats as raw numbers, and
     * fractions against the real display width or height chosen by isWidth. Any other type gives
     * 0. For example, 50% on a display 1080 wide gives 540.
     */
    public int getDimensionPixel(Context context, int resId, DisplayMetrics dm, boolean isWidth) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(resId, value, true);
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return (int) value.getDimension(dm);
        }
        if (value.type == TypedValue.TYPE_FLOAT) {
            return (int) value.getFloat();
        }
        if (value.type == TypedValue.TYPE_FRACTION) {
            if (isWidth) {
                // Base and parent base are equal, so "%" and "%p" fractions give the same pixels.
                return (int) value.getFraction(getRealWidth(context), getRealWidth(context));
            }
            return (int) value.getFraction(getRealHeight(context), getRealHeight(context));
        }
        return 0;
    }

    /**
     * Works like the overload above, except that fractions resolve against clientRect when
     * useClientRect is true; clientRect is read only in that case.
     */
    public int getDimensionPixel(Context context, int resId, DisplayMetrics dm, boolean isWidth, Rect clientRect, boolean useClientRect) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(resId, value, true);
        if (value.type == TypedValue.TYPE_DIMENSION) {
            return (int) value.getDimension(dm);
        }
        if (value.type == TypedValue.TYPE_FLOAT) {
            return (int) value.getFloat();
        }
        if (value.type == TypedValue.TYPE_FRACTION) {
            if (isWidth) {
                int width = useClientRect ? clientRect.width() : getRealWidth(context);
                return (int) value.getFraction(width, width);
            }
            int height = useClientRect ? clientRect.height() : getRealHeight(context);
            return (int) value.getFraction(height, height);
        }
        return 0;
    }

    public float getHeight() {
        return this.mHeight;
    }

    public float getWidth() {
        return this.mWidth;
    }

    /**
     * Runs before each play of the animation. A purely attribute-built instance that was never
     * updated gets all-zero rects here.
     */
    @Override // android.view.animation.Animation
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.mFromRect.set(this.mFromLeftValue, this.mFromTopValue, this.mFromRightValue, this.mFromBottomValue);
        this.mToRect.set(this.mToLeftValue, this.mToTopValue, this.mToRightValue, this.mToBottomValue);
    }

    /**
     * clientRect must be non-null. isFromSide true grows the clip from a strip two radii wide to
     * the full width while the translation runs from width − 2r to 0; false runs the reverse.
     * Example: client 1000×800, size 600×400, r 20 gives left 200, top 200, strip right 240, full
     * right 800, bottom 600, and translation 560.
     */
    public void updateValueIfNeed(boolean isFromSide, Rect clientRect, boolean useClientRect) {
        if (useClientRect) {
            this.mWidth = getDimensionPixel(this.mContext, this.mWidthResId, this.mDisplayMetrics, true, clientRect, useClientRect);
            this.mHeight = getDimensionPixel(this.mContext, this.mHeightResId, this.mDisplayMetrics, false, clientRect, useClientRect);
        }
        if (isFromSide) {
            this.mFromX = this.mWidth - (this.mCornerRadius * 2.0f);
            this.mToX = 0.0f;
            this.mFromY = 0.0f;
            this.mToY = 0.0f;
            this.mFromLeftValue = (int) ((clientRect.width() - this.mWidth) / 2.0f);
            this.mFromTopValue = (int) ((clientRect.height() - this.mHeight) / 2.0f);
            this.mFromRightValue = (int) (this.mFromLeftValue + (this.mCornerRadius * 2.0f));
            this.mFromBottomValue = (int) (this.mFromTopValue + this.mHeight);
            this.mToLeftValue = this.mFromLeftValue;
            this.mToTopValue = this.mFromTopValue;
            this.mToRightValue = (int) (this.mFromLeftValue + this.mWidth);
            this.mToBottomValue = this.mFromBottomValue;
        } else {
            this.mFromX = 0.0f;
            this.mToX = this.mWidth - (this.mCornerRadius * 2.0f);
            this.mFromY = 0.0f;
            this.mToY = 0.0f;
            this.mToLeftValue = (int) ((clientRect.width() - this.mWidth) / 2.0f);
            this.mToTopValue = (int) ((clientRect.height() - this.mHeight) / 2.0f);
            this.mToRightValue = (int) (this.mToLeftValue + (this.mCornerRadius * 2.0f));
            this.mToBottomValue = (int) (this.mToTopValue + this.mHeight);
            this.mFromLeftValue = this.mToLeftValue;
            this.mFromTopValue = this.mToTopValue;
            this.mFromRightValue = (int) (this.mToLeftValue + this.mWidth);
            this.mFromBottomValue = this.mToBottomValue;
        }
        // Sets the rects directly as well, so the new layout applies even if initialize has
        // already run.
        this.mFromRect.set(this.mFromLeftValue, this.mFromTopValue, this.mFromRightValue, this.mFromBottomValue);
        this.mToRect.set(this.mToLeftValue, this.mToTopValue, this.mToRightValue, this.mToBottomValue);
    }
}
