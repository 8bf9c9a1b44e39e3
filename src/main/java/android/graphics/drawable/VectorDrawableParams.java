/*
 * Drives one vector drawable element, a path or a group, from animation fractions. Callers first
 * store start and end values and choose the element with setTarget or setTargetName. Each fraction
 * setter then interpolates and writes the result straight onto that element. Float attributes go
 * through a FloatEvaluator, colors through ArgbEvaluator, and path data through an evaluator
 * reached via PathDataEvaluatorProxy; group translation can also come from FloatKeyframes.
 * setFraction applies every configured attribute at once, while the per-attribute setters apply
 * only their own. Stroke and fill attributes count as configured when neither end holds its
 * sentinel, and group attributes when start and end differ.
 */
package android.graphics.drawable;

import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.Keyframes;
import android.util.PathParser.PathData;

/**
 * Holds start and end values of a vector drawable target (a path or a group) and applies
 * the interpolated values to that target for a given animation fraction.
 *
 *  1. pathData animation: path data is interpolated through the PathDataEvaluator.
 *  2. normal animation: alpha, rotation and so on are computed with FloatEvaluator
 *                       and ArgbEvaluator.
 *  3. translateX and translateY can also be driven by custom Keyframes.
 *    INVALID means the target has not modified this attr.
 */
public class VectorDrawableParams {

    /**
     * Marks a stroke width or a stroke or fill alpha end as unset. A real value of -1 is read as
     * unset too, so such a pair is never applied.
     */
    private static final float INVALID_FLOAT_VALUE = -1;
    /**
     * Marks a stroke or fill color as unset, so an end color of 0 (all channels zero) makes the
     * fraction setters skip that color.
     */
    private static final int INVALID_COLOR_VALUE = 0;

    /**
     * Element that receives interpolated values. The setters test it with instanceof, so for any
     * other type, or null, every fraction setter only records its fraction.
     */
    private Object mTarget;
    /**
     * Used only by setTargetName to resolve a name to an element; until it is set, that lookup
     * does nothing.
     */
    private VectorDrawable mVectorDrawable;

    /**
     * Timing values are only stored and returned here; no code in this class reads them.
     */
    long mDelay;
    long mDuration;

    // Colors for stroke and fill
    int mStartStrokeColor; int mEndStrokeColor;
    int mStartFillColor; int mEndFillColor;

    // Data for rotation
    float mStartRotation; float mEndRotation;


    // Data for group pivot, scale and translate:
    float mStartPivotX; float mEndPivotX;
    /**
     * Group fields have no sentinel and start at 0. An attribute is applied only when its start
     * and end differ, so equal values, including both left at 0, leave the group's current value
     * untouched.
     */
    float mStartPivotY; float mEndPivotY;
    float mStartScaleX; float mEndScaleX;
    float mStartScaleY; float mEndScaleY;
    float mStartTranslateX; float mEndTranslateX;
    float mStartTranslateY; float mEndTranslateY;

    // Data for Pathdata animation:
    PathData mStartPathData; PathData mEndPathData;

    // Data for stroke and fill alpha, stroke width.
    float mStartStrokeAlpha; float mEndStrokeAlpha;
    /**
     * Stroke width and both alphas are initialised to INVALID_FLOAT_VALUE and are applied only
     * when both ends were set to something else.
     */
    float mStartStrokeWidth; float mEndStrokeWidth;
    float mStartFillAlpha; float mEndFillAlpha;
    /**
     * Each of these fraction fields keeps the last fraction passed to its setter, stored even when
     * the target did not qualify and nothing was applied.
     */
    float fillColorFraction;
    float strokeColorFraction;
    float rotationFraction;
    float pivotXFraction;
    float pivotYFraction;
    float scaleXFraction;
    float scaleYFraction;
    float translateXFraction;
    float translateYFraction;
    //可能会同时存在 属性动画和关键帧动画
    Keyframes.FloatKeyframes mTranslateXPath;
    Keyframes.FloatKeyframes mTranslateYPath;

    float fillAlphaFraction;
    float strokeAlphaFraction;
    float fraction;
    float pathDataFraction;
    float strokeWidthFraction;

    /**
     * PathData evaluator used for path animation
     */
    Object mPathDataEvaluator;


    /**
     * FloatEvaluator yields start + fraction * (end - start) boxed as Float, and ArgbEvaluator
     * blends per ARGB channel boxed as Integer, so callers unbox with floatValue or intValue.
     */
    ArgbEvaluator mColorDataEvaluator;
    FloatEvaluator mFloatEvaluator;

    {
        // Instance initializer, run before the constructor body. It sets up the evaluators and
        // puts the stroke and fill fields into their unset state, while group fields keep Java's
        // default 0.
        mColorDataEvaluator = ArgbEvaluator.getInstance();
        mFloatEvaluator = new FloatEvaluator();
        // Held as Object and created through PathDataEvaluatorProxy. Path interpolation later goes
        // through the same proxy's evaluate handle with this instance as receiver.
        mPathDataEvaluator = PathDataEvaluatorProxy.pathDataEvaluator.newInstance();
        //init values
        mStartStrokeWidth = INVALID_FLOAT_VALUE;
        mEndStrokeWidth = INVALID_FLOAT_VALUE;

        // Colors start at 0 and stay unset until both start and end are given non-zero values.
        mStartStrokeColor = INVALID_COLOR_VALUE;
        mEndStrokeColor = INVALID_COLOR_VALUE;

        mStartStrokeAlpha = INVALID_FLOAT_VALUE;
        mEndStrokeAlpha = INVALID_FLOAT_VALUE;

        mStartFillColor = INVALID_COLOR_VALUE;
        mEndFillColor = INVALID_COLOR_VALUE;

        mStartFillAlpha = INVALID_FLOAT_VALUE;
        mEndFillAlpha = INVALID_FLOAT_VALUE;
    }



    /**
     * Nothing to do here; all defaults come from the instance initializer.
     */
    public VectorDrawableParams() {
    }


    /**
     * Getters below return stored values without touching the target.
     */
    public long getDelay() {
        return mDelay;
    }

    public long getDuration() {
        return mDuration;
    }

    public float getEndFillAlpha() {
        return mEndFillAlpha;
    }

    public int getEndFillColor() {
        return mEndFillColor;
    }

    public float getEndPivotX() {
        return mEndPivotX;
    }

    public float getEndPivotY() {
        return mEndPivotY;
    }

    public float getEndRotation() {
        return mEndRotation;
    }

    public float getEndScaleX() {
        return mEndScaleX;
    }

    public float getEndScaleY() {
        return mEndScaleY;
    }

    public float getEndStrokeAlpha() {
        return mEndStrokeAlpha;
    }

    public int getEndStrokeColor() {
        return mEndStrokeColor;
    }

    public float getEndStrokeWidth() {
        return mEndStrokeWidth;
    }

    public float getEndTranslateX() {
        return mEndTranslateX;
    }

    public float getEndTranslateY() {
        return mEndTranslateY;
    }

    public float getFillAlphaFraction() {
        return fillAlphaFraction;
    }

    public float getFillColorFraction() {
        return fillColorFraction;
    }

    public float getFraction() {
        return fraction;
    }

    public float getPathDataFraction() {
        return pathDataFraction;
    }

    public float getPivotXFraction() {
        return pivotXFraction;
    }

    public float getPivotYFraction() {
        return pivotYFraction;
    }

    public float getRotationFraction() {
        return rotationFraction;
    }

    public float getScaleXFraction() {
        return scaleXFraction;
    }

    public float getScaleYFraction() {
        return scaleYFraction;
    }

    public float getStartFillAlpha() {
        return mStartFillAlpha;
    }

    public int getStartFillColor() {
        return mStartFillColor;
    }

    public float getStartPivotX() {
        return mStartPivotX;
    }

    public float getStartPivotY() {
        return mStartPivotY;
    }

    public float getStartRotation() {
        return mStartRotation;
    }

    public float getStartScaleX() {
        return mStartScaleX;
    }

    public float getStartScaleY() {
        return mStartScaleY;
    }

    public float getStartStrokeAlpha() {
        return mStartStrokeAlpha;
    }

    public int getStartStrokeColor() {
        return mStartStrokeColor;
    }

    public float getStartStrokeWidth() {
        return mStartStrokeWidth;
    }

    public float getStartTranslateX() {
        return mStartTranslateX;
    }

    public float getStartTranslateY() {
        return mStartTranslateY;
    }

    public float getStrokeAlphaFraction() {
        return strokeAlphaFraction;
    }

    public float getStrokeColorFraction() {
        return strokeColorFraction;
    }

    public float getStrokeWidthFraction() {
        return strokeWidthFraction;
    }

    public float getTranslateXFraction() {
        return translateXFraction;
    }
    /**
     * Returns null unless setTranslateXPath supplied keyframes.
     */
    public Keyframes.FloatKeyframes getTranslateXPath() {
        return mTranslateXPath;
    }
    public Keyframes.FloatKeyframes getTranslateYPath() {
        return mTranslateYPath;
    }

    public float getTranslateYFraction() {
        return translateYFraction;
    }

    /**
     * Start, end and timing setters only store values and apply nothing. Values must be in place
     * before a fraction setter runs, or that setter sees the defaults.
     */
    public void setDelay(long delay) {
        mDelay = delay;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setEndFillAlpha(float endFillAlpha) {
        mEndFillAlpha = endFillAlpha;
    }

    public void setEndFillColor(int endFillColor) {
        mEndFillColor = endFillColor;
    }

    /**
     * setFraction interpolates path data only when both start and end path data are non-null.
     */
    public void setEndPathData(PathData endPathData) {
        mEndPathData = endPathData;
    }

    public void setEndPivotX(float endPivotX) {
        mEndPivotX = endPivotX;
    }

    public void setEndPivotY(float endPivotY) {
        mEndPivotY = endPivotY;
    }

    public void setEndRotation(float endRotation) {
        mEndRotation = endRotation;
    }

    public void setEndScaleX(float endScaleX) {
        mEndScaleX = endScaleX;
    }

    public void setEndScaleY(float endScaleY) {
        mEndScaleY = endScaleY;
    }

    public void setEndStrokeAlpha(float endStrokeAlpha) {
        mEndStrokeAlpha = endStrokeAlpha;
    }

    public void setEndStrokeColor(int endStrokeColor) {
        mEndStrokeColor = endStrokeColor;
    }

    public void setEndStrokeWidth(float endStrokeWidth) {
        mEndStrokeWidth = endStrokeWidth;
    }

    public void setEndTranslateX(float endTranslateX) {
        mEndTranslateX = endTranslateX;
    }

    public void setEndTranslateY(float endTranslateY) {
        mEndTranslateY = endTranslateY;
    }

    /**
     * Applies only to VFullPath targets and only when both fill alpha ends are set. Example: start
     * 0.2, end 1.0 and fraction 0.25 give 0.2 + 0.25 * 0.8 = 0.4, passed to setFillAlpha.
     */
    public void setFillAlphaFraction(float fillAlphaFraction) {
        if ((mTarget instanceof VectorDrawable.VFullPath) &&
                (mStartFillAlpha != INVALID_FLOAT_VALUE) &&
                (mEndFillAlpha != INVALID_FLOAT_VALUE)) {
            float newAlpha = ((Float) mFloatEvaluator.evaluate(fillAlphaFraction,
                    mStartFillAlpha, mEndFillAlpha)).floatValue();
            ((VectorDrawable.VFullPath) mTarget).setFillAlpha(newAlpha);
        }
        this.fillAlphaFraction = fillAlphaFraction;
    }

    /**
     * Interpolates the fill color with ArgbEvaluator and writes it through setFillColor. A start
     * or end color of 0 counts as unset and skips the write.
     */
    public void setFillColorFraction(float fillColorFraction) {
        if ((mTarget instanceof VectorDrawable.VFullPath) &&
                mStartFillColor != INVALID_COLOR_VALUE && mEndFillColor != INVALID_COLOR_VALUE) {
            int newColor = ((Integer) mColorDataEvaluator.evaluate(fillColorFraction,
                    mStartFillColor, mEndFillColor)).intValue();
            ((VectorDrawable.VFullPath) mTarget).setFillColor(newColor);
        }
        this.fillColorFraction = fillColorFraction;
    }

    /**
     * Applies one fraction to every configured attribute of the target. Path attributes and group
     * attributes are handled in separate branches, each attribute gated on its own, so a target
     * can animate several attributes from a single call.
     */
    public void setFraction(float fraction) {
        if (mTarget instanceof VectorDrawable.VPath) {
            // Path data is interpolated only when both ends exist, and the resulting PathData
            // replaces the path's data through setPathData.
            if (mStartPathData != null && mEndPathData != null) {
                //animate path data(only path data)
                PathData newPath = (PathData)PathDataEvaluatorProxy.evaluate.invoke(mPathDataEvaluator, fraction,
                        mStartPathData, mEndPathData);
                ((VectorDrawable.VPath)mTarget).setPathData(newPath);
            }
            //animate stroke width
            if ((mStartStrokeWidth != INVALID_FLOAT_VALUE) &&
                    (mEndStrokeWidth != INVALID_FLOAT_VALUE)) {
                // Stroke and fill attributes below are written on the target as a VFullPath, each
                // only when neither end holds its sentinel.
                float newStrokeWidth = ((Float) mFloatEvaluator.evaluate(fraction,
                        mStartStrokeWidth, mEndStrokeWidth)).floatValue();
                ((VectorDrawable.VFullPath)mTarget).setStrokeWidth(newStrokeWidth);
            }
            //animate stroke color
            if (mStartStrokeColor != INVALID_COLOR_VALUE && mEndStrokeColor != INVALID_COLOR_VALUE) {
                int newColor = ((Integer) mColorDataEvaluator.evaluate(fraction,
                        mStartStrokeColor, mEndStrokeColor)).intValue();
                ((VectorDrawable.VFullPath)mTarget).setStrokeColor(newColor);
            }
            //animate stroke alpha
            if ((mStartStrokeAlpha != INVALID_FLOAT_VALUE) &&
                    (mEndStrokeAlpha != INVALID_FLOAT_VALUE)) {
                float newAlpha = ((Float) mFloatEvaluator.evaluate(fraction,
                        mStartStrokeAlpha, mEndStrokeAlpha)).floatValue();
                ((VectorDrawable.VFullPath)mTarget).setStrokeAlpha(newAlpha);
            }
            //animate fill color
            if ((mStartFillColor != INVALID_COLOR_VALUE) &&
                    (mEndFillColor != INVALID_COLOR_VALUE)) {
                int newColor = ((Integer) mColorDataEvaluator.evaluate(fraction,
                        mStartFillColor, mEndFillColor)).intValue();
                ((VectorDrawable.VFullPath)mTarget).setFillColor(newColor);
            }
            //animate fill alpha
            if ((mStartFillAlpha != INVALID_FLOAT_VALUE) &&
                    (mEndFillAlpha != INVALID_FLOAT_VALUE)) {
                float newAlpha = ((Float) mFloatEvaluator.evaluate(fraction,
                        mStartFillAlpha, mEndFillAlpha)).floatValue();
                ((VectorDrawable.VFullPath)mTarget).setFillAlpha(newAlpha);
            }
        } else if (mTarget instanceof VectorDrawable.VGroup) { //animate group pivot, translate, rotation, scale
            //animate translateX
            if (mStartTranslateX != mEndTranslateX) {
                // Group attributes are applied only when start and end differ. Example: translateX
                // from 0 to 100 at fraction 0.3 sets 30.
                float newTranslateX = ((Float) mFloatEvaluator.evaluate(fraction,
                        mStartTranslateX, mEndTranslateX)).floatValue();
                ((VectorDrawable.VGroup)mTarget).setTranslateX(newTranslateX);
            }
            //使用关键帧动画，必须删除 translateX平级属性
            if (mTranslateXPath != null) {
                // Keyframes run after the interpolation above, so when both are configured the
                // keyframe value is the one left on the group.
                float tmp = (float) mTranslateXPath.getValue(fraction);
                ((VectorDrawable.VGroup)mTarget).setTranslateX(tmp);
            }

            //animate translateY
            if (mStartTranslateY != mEndTranslateY) {
                float newTranslateY = ((Float) mFloatEvaluator.evaluate(fraction,
                        mStartTranslateY, mEndTranslateY)).floatValue();
                ((VectorDrawable.VGroup)mTarget).setTranslateY(newTranslateY);
            }
            // Same ordering for Y: the keyframe value overwrites any interpolated translateY.
            if (mTranslateYPath != null) {
                float tmp = (float) mTranslateYPath.getValue(fraction);
                ((VectorDrawable.VGroup)mTarget).setTranslateY(tmp);
            }
            //animate scalex
            if (mStartScaleX != mEndScaleX) {
                float newScaleX = ((Float) mFloatEvaluator.evaluate(fraction,
                        mStartScaleX, mEndScaleX)).floatValue();
                ((VectorDrawable.VGroup)mTarget).setScaleX(newScaleX);
            }
            //animate scaley
            if (mStartScaleY != mEndScaleY) {
                float newScaleY = ((Float) mFloatEvaluator.evaluate(fraction,
                        mStartScaleY, mEndScaleY)).floatValue();
                ((VectorDrawable.VGroup)mTarget).setScaleY(newScaleY);
            }
            //animate pivotx
            if (mStartPivotX != mEndPivotX) {
                float newPivotX = ((Float) mFloatEvaluator.evaluate(fraction,
                        mStartPivotX, mEndPivotX)).floatValue();
                ((VectorDrawable.VGroup)mTarget).setPivotX(newPivotX);
            }
            //animate pivoty
            if (mStartPivotY != mEndPivotY) {
                float newPivotY = ((Float) mFloatEvaluator.evaluate(fraction,
                        mStartPivotY, mEndPivotY)).floatValue();
                ((VectorDrawable.VGroup)mTarget).setPivotY(newPivotY);
            }
            //animate rotation
            if (mStartRotation != mEndRotation) {
                // Example: rotation from 0 to 90 at fraction 0.5 gives 45, passed to setRotation.
                float newRotation = ((Float) mFloatEvaluator.evaluate(fraction,
                        mStartRotation, mEndRotation)).floatValue();
                ((VectorDrawable.VGroup)mTarget).setRotation(newRotation);
            }
        }
        // Recorded after applying, whatever the target type.
        this.fraction = fraction;
    }

    /**
     * Compares the two PathData references, not their contents, so the same object at both ends
     * skips interpolation. For a VPath target, distinct objects are sent to the path evaluator.
     */
    public void setPathDataFraction(float pathDataFraction) {
        if (mTarget instanceof VectorDrawable.VPath) {
            if (mStartPathData != mEndPathData) {
                //animate path data(only path data)
                PathData newPath = (PathData)PathDataEvaluatorProxy.evaluate.invoke(mPathDataEvaluator, pathDataFraction,
                        mStartPathData, mEndPathData);
                ((VectorDrawable.VPath)mTarget).setPathData(newPath);
            }
        }
        this.pathDataFraction = pathDataFraction;
    }

    /**
     * Pivot, rotation and scale setters share one pattern: with a VGroup target and differing
     * ends, they interpolate with the given fraction and write that single attribute.
     */
    public void setPivotXFraction(float pivotXFraction) {
        if ((mTarget instanceof VectorDrawable.VGroup) &&
                mStartPivotX != mEndPivotX) {
            float newPivotX = ((Float) mFloatEvaluator.evaluate(pivotXFraction,
                    mStartPivotX, mEndPivotX)).floatValue();
            ((VectorDrawable.VGroup)mTarget).setPivotX(newPivotX);
        }
        this.pivotXFraction = pivotXFraction;
    }

    public void setPivotYFraction(float pivotYFraction) {
        if ((mTarget instanceof VectorDrawable.VGroup) &&
                mStartPivotY != mEndPivotY) {
            float newPivotY = ((Float) mFloatEvaluator.evaluate(pivotYFraction,
                    mStartPivotY, mEndPivotY)).floatValue();
            ((VectorDrawable.VGroup)mTarget).setPivotY(newPivotY);
        }
        this.pivotYFraction = pivotYFraction;
    }

    /**
     * Example: start -30, end 30 and fraction 0.75 yield -30 + 0.75 * 60 = 15.
     */
    public void setRotationFraction(float rotationFraction) {
        if ((mTarget instanceof VectorDrawable.VGroup) &&
                mStartRotation != mEndRotation) {
            float newRotation = ((Float) mFloatEvaluator.evaluate(rotationFraction,
                    mStartRotation, mEndRotation)).floatValue();
            ((VectorDrawable.VGroup)mTarget).setRotation(newRotation);
        }
        this.rotationFraction = rotationFraction;
    }

    public void setScaleXFraction(float scaleXFraction) {
        if ((mTarget instanceof VectorDrawable.VGroup) &&
                mStartScaleX != mEndScaleX) {
            float newScaleX = ((Float) mFloatEvaluator.evaluate(scaleXFraction,
                    mStartScaleX, mEndScaleX)).floatValue();
            ((VectorDrawable.VGroup)mTarget).setScaleX(newScaleX);
        }
        this.scaleXFraction = scaleXFraction;
    }

    public void setScaleYFraction(float scaleYFraction) {
        if ((mTarget instanceof VectorDrawable.VGroup) &&
                mStartScaleY != mEndScaleY) {
            float newScaleY = ((Float) mFloatEvaluator.evaluate(scaleYFraction,
                    mStartScaleY, mEndScaleY)).floatValue();
            ((VectorDrawable.VGroup)mTarget).setScaleY(newScaleY);
        }
        this.scaleYFraction = scaleYFraction;
    }

    public void setStartFillAlpha(float startFillAlpha) {
        mStartFillAlpha = startFillAlpha;
    }

    public void setStartFillColor(int startFillColor) {
        mStartFillColor = startFillColor;
    }

    public void setStartPathData(PathData startPathData) {
        mStartPathData = startPathData;
    }

    public void setStartPivotX(float startPivotX) {
        mStartPivotX = startPivotX;
    }

    public void setStartPivotY(float startPivotY) {
        mStartPivotY = startPivotY;
    }

    public void setStartRotation(float startRotation) {
        mStartRotation = startRotation;
    }

    public void setStartScaleX(float startScaleX) {
        mStartScaleX = startScaleX;
    }

    public void setStartScaleY(float startScaleY) {
        mStartScaleY = startScaleY;
    }

    public void setStartStrokeAlpha(float startStrokeAlpha) {
        mStartStrokeAlpha = startStrokeAlpha;
    }

    public void setStartStrokeColor(int startStrokeColor) {
        mStartStrokeColor = startStrokeColor;
    }

    public void setStartStrokeWidth(float startStrokeWidth) {
        mStartStrokeWidth = startStrokeWidth;
    }

    public void setStartTranslateX(float startTranslateX) {
        mStartTranslateX = startTranslateX;
    }

    public void setStartTranslateY(float startTranslateY) {
        mStartTranslateY = startTranslateY;
    }

    /**
     * Stroke alpha example: start 1.0, end 0.0 and fraction 0.6 give 1.0 + 0.6 * -1.0 = 0.4.
     */
    public void setStrokeAlphaFraction(float strokeAlphaFraction) {
        if ((mTarget instanceof VectorDrawable.VFullPath) &&
                (mStartStrokeAlpha != INVALID_FLOAT_VALUE) &&
                (mEndStrokeAlpha != INVALID_FLOAT_VALUE)) {
            float newAlpha = ((Float) mFloatEvaluator.evaluate(strokeAlphaFraction,
                    mStartStrokeAlpha, mEndStrokeAlpha)).floatValue();
            ((VectorDrawable.VFullPath) mTarget).setStrokeAlpha(newAlpha);
        }
        this.strokeAlphaFraction = strokeAlphaFraction;
    }

    /**
     * Runs only for VFullPath targets and only when neither stroke color is 0.
     */
    public void setStrokeColorFraction(float strokeColorFraction) {
        if ((mTarget instanceof VectorDrawable.VFullPath)
                && mStartStrokeColor != INVALID_COLOR_VALUE &&
                mEndStrokeColor != INVALID_COLOR_VALUE) {
            int newColor = ((Integer) mColorDataEvaluator.evaluate(strokeColorFraction,
                    mStartStrokeColor, mEndStrokeColor)).intValue();
            ((VectorDrawable.VFullPath) mTarget).setStrokeColor(newColor);
        }
        this.strokeColorFraction = strokeColorFraction;
    }

    /**
     * Stroke width is interpolated linearly; for example, 2 to 6 at fraction 0.5 gives 4.
     */
    public void setStrokeWidthFraction(float strokeWidthFraction) {
        if ((mTarget instanceof VectorDrawable.VFullPath) &&
                (mStartStrokeWidth != INVALID_FLOAT_VALUE) && (mEndStrokeWidth != INVALID_FLOAT_VALUE)) {
            float newWidth = ((Float) mFloatEvaluator.evaluate(strokeWidthFraction,
                    mStartStrokeWidth, mEndStrokeWidth)).floatValue();
            ((VectorDrawable.VFullPath) mTarget).setStrokeWidth(newWidth);
        }
        this.strokeWidthFraction = strokeWidthFraction;
    }

    /**
     * Sets the element directly, bypassing the name lookup. Any object is accepted, but only
     * VPath, VFullPath and VGroup targets make the fraction setters write anything.
     */
    public void setTarget(Object target) {
        mTarget = target;
    }

    /**
     * Needs setVectorDrawable first; without a drawable the call is ignored and the previous
     * target stays. The name is used as the lookup key exactly as given.
     */
    public void setTargetName(String mTargetName) {
        if (mVectorDrawable != null) {
            // Whatever getTargetByName returns replaces the target, including null if the lookup
            // yields it.
            Object target = mVectorDrawable.getTargetByName(mTargetName);
            this.mTarget = target;
        }
    }

    /**
     * Unlike setFraction, start/end interpolation takes precedence here: keyframes are used only
     * when the start and end translateX are equal.
     */
    public void setTranslateXFraction(float translateXFraction) {
        if (mTarget instanceof VectorDrawable.VGroup) {
            if (mStartTranslateX != mEndTranslateX) {
                float newTranslateX = ((Float) mFloatEvaluator.evaluate(translateXFraction,
                        mStartTranslateX, mEndTranslateX)).floatValue();
                ((VectorDrawable.VGroup)mTarget).setTranslateX(newTranslateX);
            } else if (mTranslateXPath != null) {
                float tmp = (float) mTranslateXPath.getValue(translateXFraction);
                ((VectorDrawable.VGroup)mTarget).setTranslateX(tmp);
            }
        }
        this.translateXFraction = translateXFraction;
    }

    public void setTranslateXPath(Keyframes.FloatKeyframes translateXPath) {
        mTranslateXPath = translateXPath;
    }

    /**
     * Same precedence as for X: keyframes are used only when the Y ends are equal.
     */
    public void setTranslateYFraction(float translateYFraction) {
        if (mTarget instanceof VectorDrawable.VGroup) {
            if (mStartTranslateY != mEndTranslateY) {
                float newTranslateY = ((Float) mFloatEvaluator.evaluate(translateYFraction,
                        mStartTranslateY, mEndTranslateY)).floatValue();
                ((VectorDrawable.VGroup)mTarget).setTranslateY(newTranslateY);
            } else if (mTranslateYPath != null) {
                float tmp = (float) mTranslateYPath.getValue(translateYFraction);
                ((VectorDrawable.VGroup)mTarget).setTranslateY(tmp);
            }
        }
        this.translateYFraction = translateYFraction;
    }
    public void setTranslateYPath(Keyframes.FloatKeyframes translateYPath) {
        mTranslateYPath = translateYPath;
    }

    /**
     * Must come before setTargetName for the name lookup to work.
     */
    public void setVectorDrawable(VectorDrawable vectorDrawable) {
        mVectorDrawable = vectorDrawable;
    }
    /**
     * Returns the group name for a VGroup or the path name for a VPath, and null for any other
     * object, including null.
     */
    public static  String getTargetName(Object target) {
        String targetKey = null;
        if (target  instanceof VectorDrawable.VGroup) {
            targetKey = ((VectorDrawable.VGroup) target).getGroupName();
        } else if (target instanceof VectorDrawable.VPath) {
            targetKey = ((VectorDrawable.VPath) target).getPathName();
        }
        // The name "time_group" is reported as null, so callers see that group as having no name.
        if ("time_group".equals(targetKey)) {
            targetKey = null;
        }
        return targetKey;
    }

    @Override
    public String toString() {
        // Builds a label from the target's own toString plus its path or group name, joined by an
        // underscore. Only VFullPath and VGroup targets get the name suffix.
        StringBuilder target = new StringBuilder();
        target.append(mTarget.toString());
        if (mTarget instanceof VectorDrawable.VFullPath) {
            target.append("_");
            target.append(((VectorDrawable.VFullPath) mTarget).getPathName());
        } else if (mTarget instanceof  VectorDrawable.VGroup) {
            target.append("_");
            target.append(((VectorDrawable.VGroup) mTarget).getGroupName());
        }
        return "VectorDrawableParams{" +
                "mTarget=" + target +
                '}';
    }
}
