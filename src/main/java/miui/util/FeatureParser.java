/*
 * Reads the device's feature XML once, in the static initializer, into three maps keyed by each
 * element's name attribute, and answers lookups from those maps. Because read runs during class
 * initialization, every getter sees the maps already filled. If the file is missing, the maps stay
 * empty; if parsing fails partway, they keep what was read before the failure and the error is
 * logged.
 */
package miui.util;

import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The device's feature list, read once from its XML file (etc/device_features/<device>.xml in the
 * system partition): elements bool, string and string-array, each with a name attribute; a
 * string-array holds item elements.
 */
public class FeatureParser {
    private static final String TAG = "FeatureParser";
    private static final String FEATURE_DIR = "etc/device_features";

    private static final HashMap<String, Boolean> sBooleanMap = new HashMap<>();
    private static final HashMap<String, String> sStringMap = new HashMap<>();
    private static final HashMap<String, ArrayList<String>> sStrArrMap = new HashMap<>();

    static {
        read();
    }

    private static void read() {
        File file = new File(new File(Environment.getRootDirectory(), FEATURE_DIR), Build.DEVICE + ".xml");
        if (!file.exists()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Holds the most recently opened string-array; it is never reset on other tags, so an
            // item after a later bool still joins that array, and an item before any string-array
            // is skipped.
            ArrayList<String> array = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                String name = parser.getAttributeValue(null, "name");
                if ("bool".equals(tag)) {
                    // Boolean.valueOf gives true only for "true" in any letter case; any other
                    // text stores false. A repeated name keeps the later value.
                    sBooleanMap.put(name, Boolean.valueOf(parser.nextText().trim()));
                } else if ("string".equals(tag)) {
                    sStringMap.put(name, parser.nextText().trim());
                } else if ("string-array".equals(tag)) {
                    array = new ArrayList<>();
                    // The list is stored before its items are parsed, so items added afterwards
                    // show up through the map.
                    sStrArrMap.put(name, array);
                } else if ("item".equals(tag) && array != null) {
                    array.add(parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Cannot read " + file, e);
        }
    }

    public static boolean getBoolean(String name, boolean defaultValue) {
        Boolean value = sBooleanMap.get(name);
        return value == null ? defaultValue : value;
    }

    public static String getString(String name) {
        return sStringMap.get(name);
    }

    public static String[] getStringArray(String name) {
        ArrayList<String> array = sStrArrMap.get(name);
        // toArray gives a fresh array on each call, so callers can't change the stored list.
        return array == null ? null : array.toArray(new String[0]);
    }
}
