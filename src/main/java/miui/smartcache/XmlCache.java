/*
 * Caches the Document parsed from one XML byte stream, keyed by the MD5 of the stream's contents.
 * getCachedDocument hashes the stream, rewinds it, and records the source and digest as the last
 * input; a following doCache with the same source and a non-null document makes that digest the
 * key. A later lookup whose stream hashes to the same digest gets the stored Document itself. A
 * static lock shared by all instances guards every step.
 */
package miui.smartcache;

import android.util.Slog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Objects;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * 功能: 缓存dom解析后的Document，提升XML的解析性能
 */
public class XmlCache extends UxPerformance.BoostLogic {

    private static final boolean ENABLE_LOG = UxPerformance.ENABLE_LOG;
    private static final String TAG = "XmlCache";
    private static final String XML_PARENT_CLASS = "org.apache.harmony.xml.parsers.DocumentBuilderImpl";
    private static final String XML_HELPER_CLASS = "org.apache.harmony.xml.parsers.DocumentBuilderImpl$CacheHelper";
    private static final String FIELD_HELPER = "cacheHelper";
    private static final String METHOD_NAME_GET_CACHED_DOCUMENT = "getCachedDocument";
    private static final String METHOD_NAME_DO_CACHE = "doCache";

    private static final Object lock = new Object();
    private byte[] lastMD5 = null;
    private byte[] cachedMD5 = null;
    private SoftReference<Document> cachedDocument;
    private SoftReference<InputSource> lastInputSource;
    private int count = 0;

    public XmlCache() {
        cachedDocument = new SoftReference<>(null);
        lastInputSource = new SoftReference<>(null);
    }

    private class XMLInvocationHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals(METHOD_NAME_DO_CACHE)) {
                InputSource source = (InputSource) args[0];
                Document document = (Document) args[1];
                doCache(source, document);
                return null;
            } else if (method.getName().equals(METHOD_NAME_GET_CACHED_DOCUMENT)) {
                InputSource source = (InputSource) args[0];
                return getCachedDocument(source);
            } else {
                return method.invoke(this, args);
            }
        }
    }

    private void doCache(InputSource source, Document document) {
        synchronized (lock) {
            // InputSource does not override equals, so this matches only the exact object passed
            // to the preceding lookup.
            if (Objects.equals(lastInputSource.get(), source) && document != null) {
                cachedMD5 = lastMD5;
                cachedDocument = new SoftReference<>(document);
                if (ENABLE_LOG) {
                    Slog.d(TAG, "do cache success");
                }
            }
        }

    }

    private Document getCachedDocument(InputSource inputSource) {
        // Only a BufferedInputStream can be rewound with mark and reset after hashing; character
        // streams and other byte streams are skipped.
        if (inputSource == null || !(inputSource.getByteStream() instanceof BufferedInputStream)) {
            return null;
        } else {
            synchronized (lock) {
                BufferedInputStream inputStream = (BufferedInputStream) inputSource.getByteStream();
                // The mark lets reset rewind the stream after hashing reads it to the end, so the
                // parser still sees the full input; if more than the limit is read, reset throws
                // and the lookup returns null.
                inputStream.mark(100000000);
                try {
                    lastMD5 = MD5Util.getInputStreamMD5(inputStream);
                    lastInputSource = new SoftReference<>(inputSource);
                    inputStream.reset();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                if (cachedMD5 == null) {
                    return null;
                } else if (Arrays.equals(lastMD5, cachedMD5) && cachedDocument.get() != null) {
                    count++;
                    if (ENABLE_LOG) {
                        Slog.d(TAG, "get cache success count=" + count);
                    }
                    // Returns the stored Document itself, so any change a caller makes to it is
                    // seen by every later hit.
                    return cachedDocument.get();
                } else {
                    return null;
                }
            }
        }
    }


    @Override
    public void doInstanceReplace() {
        // Installed only when ENABLE_DATA_PROCESS is set, with a new handler bound to this
        // instance.
        if (UxPerformance.ENABLE_DATA_PROCESS) {
            replaceInstance(XML_PARENT_CLASS, XML_HELPER_CLASS, FIELD_HELPER, new XMLInvocationHandler());
        }
    }
}
