package android.widget;

import android.content.Context;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;

/**
 * Decides whether list prefetch is on for an app. The whitelist is read from the system XML file,
 * then the cloud setting, then the debug property; an entry for a package replaces the one an
 * earlier source gave.
 */
public class AbsListViewOptimizationHelper {
    private static final String TAG = "AbsListViewOptimizationHelper";
    private final CoverHashSet mPackages = new CoverHashSet();

    public AbsListViewOptimizationHelper(Context context) {
        Arrays.asList(new XMLDataSource(), new CloudControlDataSource(), new PropDebugDataSource())
                .forEach(new AbsListViewOptimizationHelper$$ExternalSyntheticLambda0(this, context));
    }

    static void $r8$lambda$3MFkshztpMpcvo4qp8Yd2_nJQbw(AbsListViewOptimizationHelper helper, Context context, DataSource source) {
        source.load(context);
        helper.mPackages.addAll(source.mPackages);
        Log.d(TAG, source.toString());
    }

    /**
     * True when the whitelist holds the package for any version, or for this version.
     */
    public boolean checkOptimizationShouldBeEnable(String pkg, String versionName) {
        for (PackageInfo info : mPackages) {
            if (pkg.equals(info.mPackageName)) {
                return info.mVersionName == null || info.mVersionName.equals(versionName);
            }
        }
        return false;
    }

    /**
     * A whitelist entry: a package, and the one version it is on for (null for any version).
     * Entries are equal when their packages are.
     */
    static class PackageInfo {
        final String mPackageName;
        final String mVersionName;

        PackageInfo(String packageName, String versionName) {
            mPackageName = packageName;
            mVersionName = versionName;
        }

        /**
         * "pkg" or "pkg:version".
         */
        static PackageInfo parse(String entry) {
            String[] parts = entry.trim().split(":", 2);
            return new PackageInfo(parts[0], parts.length > 1 ? parts[1] : null);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof PackageInfo && Objects.equals(((PackageInfo) o).mPackageName, mPackageName);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(mPackageName);
        }

        @Override
        public String toString() {
            return mVersionName == null ? mPackageName + " " : mPackageName + ":" + mVersionName + " ";
        }
    }

    /**
     * A set whose add replaces an equal element instead of keeping the old one.
     */
    static class CoverHashSet extends HashSet<PackageInfo> {
        @Override
        public boolean add(PackageInfo info) {
            remove(info);
            return super.add(info);
        }
    }

    /**
     * One source of whitelist entries. A source that cannot be read gives none.
     */
    abstract static class DataSource {
        final CoverHashSet mPackages = new CoverHashSet();

        abstract void load(Context context);

        /**
         * Adds each entry of a comma-separated list.
         */
        void addEntries(String entries) {
            if (TextUtils.isEmpty(entries)) {
                return;
            }
            for (String entry : entries.split(",")) {
                if (!entry.trim().isEmpty()) {
                    mPackages.add(PackageInfo.parse(entry));
                }
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append(": ");
            mPackages.forEach(new AbsListViewOptimizationHelper$DataSource$$ExternalSyntheticLambda0(sb));
            return sb.toString();
        }
    }

    /**
     * The system list: {@code <package name="..." version="..."/>} elements, version optional.
     */
    static class XMLDataSource extends DataSource {
        static final String FILE = "/system_ext/etc/listview_prefetch_whitelist.xml";

        @Override
        void load(Context context) {
            try (InputStream in = new FileInputStream(FILE)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, null);
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG && "package".equals(parser.getName())) {
                        mPackages.add(new PackageInfo(parser.getAttributeValue(null, "name"),
                                parser.getAttributeValue(null, "version")));
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "no xml whitelist: " + e.getMessage());
            }
        }
    }

    /**
     * The list the cloud pushes into Settings.System, entries "pkg" or "pkg:version".
     */
    static class CloudControlDataSource extends DataSource {
        static final String KEY = "cloud_listview_prefetch_whitelist";

        @Override
        void load(Context context) {
            addEntries(Settings.System.getString(context.getContentResolver(), KEY));
        }
    }

    /**
     * A list set by hand for debugging, entries "pkg" or "pkg:version".
     */
    static class PropDebugDataSource extends DataSource {
        static final String PROP = "debug.listview.prefetch.whitelist";

        @Override
        void load(Context context) {
            addEntries(SystemProperties.get(PROP, ""));
        }
    }
}
