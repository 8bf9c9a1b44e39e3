/*
 * Caches the values list built for one JSON string, keyed by the MD5 of its bytes. A
 * getCachedValues call records the string and its digest as the last input; a following doCache
 * with an equal string and non-null values promotes that digest to the key and stores the list. A
 * later lookup whose digest matches returns the stored list itself, not a copy. Every step holds a
 * lock shared by all instances.
 */
package miui.smartcache;

import android.util.Slog;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 功能： 缓存JSONArray解析后的values，提升JSON的解析性能
 */
public class JsonCache extends UxPerformance.BoostLogic {

    private static final boolean ENABLE_LOG = UxPerformance.ENABLE_LOG;
    private static final String TAG = "JsonCache";
    private static final String JSON_PARENT_CLASS = "org.json.JSONArray";
    private static final String JSON_HELPER_CLASS = "org.json.JSONArray$CacheHelper";
    private static final String FIELD_HELPER = "cacheHelper";
    private static final String METHOD_NAME_GET_CACHED_VALUES = "getCachedValues";
    private static final String METHOD_NAME_DO_CACHE = "doCache";

    /**
     * Static, so every JsonCache instance waits on one monitor even though each keeps its own
     * fields.
     */
    private static final Object lock = new Object();
    private byte[] lastMD5 = null;
    private byte[] cachedMD5 = null;
    private SoftReference<List<Object>> cachedValues;
    private SoftReference<String> lastJson;
    private int count = 0;

    public JsonCache(){
        cachedValues = new SoftReference<>(null);
        lastJson = new SoftReference<>(null);
    }

    private class JsonInvocationHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if(method.getName().equals(METHOD_NAME_DO_CACHE)) {
                String json = (String)args[0];
                List<Object> values = (List<Object>)args[1];
                doCache(json,values);
                return null;
            } else if(method.getName().equals(METHOD_NAME_GET_CACHED_VALUES)) {
                String json = (String)args[0];
                return getCachedValues(json);
            } else {
                return method.invoke(this,args);
            }
        }
    }

    private void doCache(String json,List<Object> values){
        synchronized(lock){
            // Matches by string content, so a store only takes effect right after a lookup of
            // equal text; null values are never stored.
            if(Objects.equals(lastJson.get(),json) && values != null){
                cachedMD5 = lastMD5;
                cachedValues = new SoftReference<>(values);
                if(ENABLE_LOG){
                    Slog.d(TAG,"do cache success");
                }
            }
        }
    }

    private List<Object> getCachedValues(String json) {
        if(json == null){
            return null;
        } else {
            synchronized (lock) {
                // getBytes uses the platform default charset, so the key depends on that encoding.
                lastMD5 = MD5Util.genMD5FromBytes(json.getBytes());
                // Recorded before the hit check so that even a miss prepares the next doCache.
                lastJson = new SoftReference<>(json);
                if(cachedMD5 == null){
                    return null;
                } else if(Arrays.equals(lastMD5, cachedMD5) && cachedValues.get() != null){
                    count++;
                    if(ENABLE_LOG){
                        Slog.d(TAG,"get cache success count=" + count);
                    }
                    return cachedValues.get();
                } else {
                    return null;
                }
            }
        }

    }

    /**
     * A new handler is created per call, bound to this instance's state.
     */
    @Override
    public void doInstanceReplace() {
        if(UxPerformance.ENABLE_DATA_PROCESS){
            replaceInstance(JSON_PARENT_CLASS,JSON_HELPER_CLASS,FIELD_HELPER,new JsonInvocationHandler());
        }
    }
}
