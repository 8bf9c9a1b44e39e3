/*
 * Binds static reflection handles to the hidden AnimatorInflater$PathDataEvaluator class, so
 * callers can construct it through pathDataEvaluator and call its evaluate method.
 */
package android.graphics.drawable;

import android.util.PathParser;

import com.xiaomi.reflect.RefClass;
import com.xiaomi.reflect.RefConstructor;
import com.xiaomi.reflect.RefMethod;
import com.xiaomi.reflect.annotation.MethodArguments;

public class PathDataEvaluatorProxy {
    static {
        RefClass.attach(PathDataEvaluatorProxy.class,
                "android.animation.AnimatorInflater$PathDataEvaluator");
    }

    @MethodArguments
    public static RefConstructor pathDataEvaluator;
    /**
     * The arguments are a fraction followed by the start and end PathData.
     */
    @MethodArguments(cls = { float.class, PathParser.PathData.class, PathParser.PathData.class })
    public static RefMethod<PathParser.PathData> evaluate;
}
