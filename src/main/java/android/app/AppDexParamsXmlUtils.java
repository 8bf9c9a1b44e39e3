/*
 * Converts per-process dex loading parameters to and from XML using the typed XML serializer and
 * pull parser. writeToXml emits one app-dex-loading-param element whose shared-library-info
 * children nest, in turn, a declaring package, code paths, dependent packages and recursive
 * dependencies; readFromXml rebuilds the same structure. Every reader must be called with the
 * parser on the start tag of its element. It records that depth and consumes events until the
 * matching end tag or end of document, leaving the parser there so the caller's own loop resumes
 * cleanly. Lists with no child elements come back as null, not empty.
 */
package android.app;

import android.content.pm.SharedLibraryInfo;
import android.content.pm.VersionedPackage;
import android.util.Pair;

import com.android.modules.utils.TypedXmlPullParser;
import com.android.modules.utils.TypedXmlSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no state; each method works only on the parser or serializer passed to it.
 */
public class AppDexParamsXmlUtils {
    /**
     * Names shared by reader and writer. The shared-library methods also use literals for
     * package-name, name and type, which must stay equal to KEY_PACKAGE_NAME, KEY_NAME and
     * KEY_TYPE or written files will not read back.
     */
    protected static final String KEY_CODE_PATH_ITEM = "code-path-item";
    protected static final String KEY_DECLARING_PACKAGE = "declaring-package";
    protected static final String KEY_IS_BUNDLED_APP = "is-bundled-app";
    protected static final String KEY_IS_NATIVE = "is-native";
    protected static final String KEY_LIBRARY_PERMITTED_PATH = "library-permitted-path";
    protected static final String KEY_LIBRARY_SEARCH_PATH = "library-search-path";
    protected static final String KEY_NAME = "name";
    protected static final String KEY_PACKAGE_NAME = "package-name";
    protected static final String KEY_PATH = "path";
    protected static final String KEY_PROCESS_NAME = "process-name";
    protected static final String KEY_TARGET_SDK_VERSION = "target-sdk-version";
    protected static final String KEY_TYPE = "type";
    protected static final String KEY_VERSION = "version";
    protected static final String KEY_VERSION_PACKAGE_CODE = "version-package-code";
    protected static final String KEY_VERSION_PACKAGE_NAME = "version-package-name";
    protected static final String KEY_ZIP = "zip";
    protected static final String TAG_APP_DEX_LOADING_PARAM = "app-dex-loading-param";
    /**
     * Root element name; the controller writes this root and skips past it using a literal of the
     * same value rather than this constant.
     */
    protected static final String TAG_APP_DEX_LOADING_PARAMS = "app-dexpreload-params";
    protected static final String TAG_CODE_PATH = "code-path";
    protected static final String TAG_CODE_PATHS = "code-paths";
    protected static final String TAG_DEPENDENCIES = "dependencies";
    protected static final String TAG_DEPENDENT_PACKAGES = "dependent-packages";
    protected static final String TAG_SHARED_LIBRARY_INFO = "shared-library-info";
    protected static final String TAG_SHARED_LIBRARY_INFOS = "shared-library-infos";
    protected static final String TAG_VERSIONED_PACKAGE = "versioned-package";

    /**
     * Called on a code-paths start tag; collects the code-path-item attribute of each code-path
     * element inside it. Elements lacking the attribute are skipped, and the result is null when
     * nothing was collected, e.g. for the empty code-paths element written for a library with no
     * paths.
     */
    private static List<String> readCodePaths(TypedXmlPullParser parser) throws IOException, XmlPullParserException {
        List<String> codePaths = null;
        // Depth of the code-paths element itself: its own end tag reports this depth and stops the
        // loop, while end tags of code-path children report depth + 1 and are passed over.
        int depth = parser.getDepth();
        while (true) {
            int type = parser.next();
            // Keeps looping unless the document ended or the end tag closing the starting element
            // was reached.
            if (type != XmlPullParser.END_DOCUMENT && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
                // Of the events next() returns inside a document, only start tags remain here.
                if (type != XmlPullParser.END_TAG && type != XmlPullParser.TEXT) {
                    String tagName = parser.getName();
                    // Any code-path start tag below this element counts, not only direct children.
                    if (tagName.equals(TAG_CODE_PATH)) {
                        String codePathItem = parser.getAttributeValue(null, KEY_CODE_PATH_ITEM);
                        if (codePathItem != null) {
                            if (codePaths == null) {
                                codePaths = new ArrayList<>();
                            }
                            codePaths.add(codePathItem);
                        }
                    }
                }
            } else {
                return codePaths;
            }
        }
    }

    /**
     * Called on a dependencies start tag. Each shared-library-info child is read by
     * readSharedLibraryInfoFromXml, which consumes everything through that child's end tag, so the
     * child's own nested dependencies never reach this loop.
     */
    private static List<SharedLibraryInfo> readDependencies(TypedXmlPullParser parser) throws IOException, XmlPullParserException {
        List<SharedLibraryInfo> dependencies = null;
        int depth = parser.getDepth();
        while (true) {
            int type = parser.next();
            if (type != XmlPullParser.END_DOCUMENT && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
                if (type != XmlPullParser.END_TAG && type != XmlPullParser.TEXT) {
                    String tagName = parser.getName();
                    if (tagName.equals(TAG_SHARED_LIBRARY_INFO)) {
                        SharedLibraryInfo sharedLibraryInfo = readSharedLibraryInfoFromXml(parser);
                        if (sharedLibraryInfo != null) {
                            if (dependencies == null) {
                                dependencies = new ArrayList<>();
                            }
                            dependencies.add(sharedLibraryInfo);
                        }
                    }
                }
            } else {
                return dependencies;
            }
        }
    }

    /**
     * Called on a dependent-packages start tag; turns each versioned-package element into a
     * VersionedPackage from its name and long code attributes, and returns null when there are
     * none.
     */
    private static List<VersionedPackage> readDependentPackages(TypedXmlPullParser parser) throws IOException, XmlPullParserException {
        List<VersionedPackage> vpList = null;
        int depth = parser.getDepth();
        while (true) {
            int type = parser.next();
            if (type != XmlPullParser.END_DOCUMENT && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
                if (type != XmlPullParser.END_TAG && type != XmlPullParser.TEXT) {
                    String tagName = parser.getName();
                    if (tagName.equals(TAG_VERSIONED_PACKAGE)) {
                        VersionedPackage vp = new VersionedPackage(parser.getAttributeValue(null, KEY_VERSION_PACKAGE_NAME), parser.getAttributeLong(null, KEY_VERSION_PACKAGE_CODE));
                        if (vpList == null) {
                            vpList = new ArrayList<>();
                        }
                        vpList.add(vp);
                    }
                }
            } else {
                return vpList;
            }
        }
    }

    /**
     * Called on an app-dex-loading-param start tag. Returns the process-name attribute paired with
     * the rebuilt parameters. String attributes that are absent become null. Only a
     * shared-library-infos child is read and other children are skipped; if several appear, the
     * last one wins.
     */
    public static Pair<String, AppDexLoadingParam> readFromXml(TypedXmlPullParser parser) throws IOException, XmlPullParserException {
        List<SharedLibraryInfo> sharedLibraryInfos = null;
        // All attributes are read first, because next() moves the parser off this start tag.
        String processName = parser.getAttributeValue(null, KEY_PROCESS_NAME);
        String zip = parser.getAttributeValue(null, KEY_ZIP);
        int targetSdkVersion = parser.getAttributeInt(null, KEY_TARGET_SDK_VERSION);
        boolean isBundledApp = parser.getAttributeBoolean(null, KEY_IS_BUNDLED_APP);
        String librarySearchPath = parser.getAttributeValue(null, KEY_LIBRARY_SEARCH_PATH);
        String libraryPermittedPath = parser.getAttributeValue(null, KEY_LIBRARY_PERMITTED_PATH);
        int depth = parser.getDepth();
        while (true) {
            int type = parser.next();
            // Example: if this element sits at depth 2, its children report depth 3 and only its
            // own end tag reports 2, which ends the loop.
            if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && parser.getDepth() <= depth)) {
                break;
            }
            if (type != XmlPullParser.END_TAG && type != XmlPullParser.TEXT && parser.getName().equals(TAG_SHARED_LIBRARY_INFOS)) {
                sharedLibraryInfos = readSharedLibraryInfos(parser);
            }
        }
        return Pair.create(processName, new AppDexLoadingParam(zip, targetSdkVersion, isBundledApp, sharedLibraryInfos, librarySearchPath, libraryPermittedPath));
    }

    /**
     * Called on a shared-library-info start tag. It reads the scalar attributes, then dispatches
     * each child container to its reader, and recurses through readDependencies for nested
     * libraries. It never returns null.
     */
    private static SharedLibraryInfo readSharedLibraryInfoFromXml(TypedXmlPullParser parser) throws IOException, XmlPullParserException {
        String path = parser.getAttributeValue(null, KEY_PATH);
        String packageName = parser.getAttributeValue(null, "package-name");
        String name = parser.getAttributeValue(null, "name");
        long version = parser.getAttributeLong(null, KEY_VERSION);
        int type = parser.getAttributeInt(null, "type");
        boolean isNative = parser.getAttributeBoolean(null, KEY_IS_NATIVE);
        VersionedPackage declaringPackage = null;
        List<String> codePaths = null;
        List<VersionedPackage> dependentPackages = null;
        List<SharedLibraryInfo> dependencies = null;
        int depth = parser.getDepth();
        while (true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.END_DOCUMENT || (eventType == XmlPullParser.END_TAG && parser.getDepth() <= depth)) {
                break;
            } else if (eventType != XmlPullParser.END_TAG && eventType != XmlPullParser.TEXT) {
                String tagName = parser.getName();
                if ("code-paths".equals(tagName)) {
                    codePaths = readCodePaths(parser);
                } else if ("dependent-packages".equals(tagName)) {
                    dependentPackages = readDependentPackages(parser);
                } else if ("dependencies".equals(tagName)) {
                    dependencies = readDependencies(parser);
                } else if (TAG_VERSIONED_PACKAGE.equals(tagName)) {
                    declaringPackage = new VersionedPackage(parser.getAttributeValue(null, KEY_VERSION_PACKAGE_NAME), parser.getAttributeLong(null, KEY_VERSION_PACKAGE_CODE));
                }
            }
        }
        return new SharedLibraryInfo(path, packageName, codePaths, name, version, type, declaringPackage, dependentPackages, dependencies, isNative);
    }

    /**
     * Same walk as readDependencies, but for the top-level shared-library-infos container.
     */
    private static List<SharedLibraryInfo> readSharedLibraryInfos(TypedXmlPullParser parser) throws IOException, XmlPullParserException {
        List<SharedLibraryInfo> libraryInfos = null;
        int depth = parser.getDepth();
        while (true) {
            int type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT || (type == XmlPullParser.END_TAG && parser.getDepth() <= depth)) {
                break;
            } else if (type != XmlPullParser.END_TAG && type != XmlPullParser.TEXT) {
                String tagName = parser.getName();
                if (tagName.equals(TAG_SHARED_LIBRARY_INFO)) {
                    SharedLibraryInfo sharedLibraryInfo = readSharedLibraryInfoFromXml(parser);
                    if (sharedLibraryInfo != null) {
                        if (libraryInfos == null) {
                            libraryInfos = new ArrayList<>();
                        }
                        libraryInfos.add(sharedLibraryInfo);
                    }
                }
            }
        }
        return libraryInfos;
    }

    /**
     * Writes one shared-library-info element. Version, type and is-native are always written. The
     * children follow in a fixed order: the optional declaring package, then code-paths,
     * dependent-packages and dependencies, which are written even when empty.
     */
    private static void writeSharedLibraryInfoToXml(TypedXmlSerializer serializer, SharedLibraryInfo info) throws IOException {
        serializer.startTag(null, TAG_SHARED_LIBRARY_INFO);
        // A null string is left out rather than written, and the reader's getAttributeValue then
        // yields null again, so nulls survive the round trip.
        if (info.getPath() != null) {
            serializer.attribute(null, KEY_PATH, info.getPath());
        }
        if (info.getPackageName() != null) {
            serializer.attribute(null, "package-name", info.getPackageName());
        }
        if (info.getName() != null) {
            serializer.attribute(null, "name", info.getName());
        }
        serializer.attributeLong(null, KEY_VERSION, info.getLongVersion());
        serializer.attributeInt(null, "type", info.getType());
        serializer.attributeBoolean(null, KEY_IS_NATIVE, info.isNative());
        if (info.getDeclaringPackage() != null) {
            serializer.startTag(null, TAG_VERSIONED_PACKAGE);
            serializer.attribute(null, KEY_VERSION_PACKAGE_NAME, info.getDeclaringPackage().getPackageName());
            serializer.attributeLong(null, KEY_VERSION_PACKAGE_CODE, info.getDeclaringPackage().getLongVersionCode());
            serializer.endTag(null, TAG_VERSIONED_PACKAGE);
        }
        // A null list counts as size 0. For example, a library with 2 code paths yields two
        // code-path children, each with one code-path-item attribute.
        int allCodePathsSize = info.getAllCodePaths() == null ? 0 : info.getAllCodePaths().size();
        serializer.startTag(null, TAG_CODE_PATHS);
        for (int i = 0; i < allCodePathsSize; i++) {
            serializer.startTag(null, TAG_CODE_PATH);
            serializer.attribute(null, KEY_CODE_PATH_ITEM, info.getAllCodePaths().get(i));
            serializer.endTag(null, TAG_CODE_PATH);
        }
        serializer.endTag(null, TAG_CODE_PATHS);
        serializer.startTag(null, TAG_DEPENDENT_PACKAGES);
        int dependentPackagesSize = info.getDependentPackages() == null ? 0 : info.getDependentPackages().size();
        for (int i2 = 0; i2 < dependentPackagesSize; i2++) {
            serializer.startTag(null, TAG_VERSIONED_PACKAGE);
            serializer.attribute(null, KEY_VERSION_PACKAGE_NAME, info.getDependentPackages().get(i2).getPackageName());
            serializer.attributeLong(null, KEY_VERSION_PACKAGE_CODE, info.getDependentPackages().get(i2).getLongVersionCode());
            serializer.endTag(null, TAG_VERSIONED_PACKAGE);
        }
        serializer.endTag(null, TAG_DEPENDENT_PACKAGES);
        serializer.startTag(null, TAG_DEPENDENCIES);
        int countDependencies = info.getDependencies() == null ? 0 : info.getDependencies().size();
        for (int i3 = 0; i3 < countDependencies; i3++) {
            // Recursion places each dependency's full element, including its own dependencies,
            // inside this element's dependencies container.
            writeSharedLibraryInfoToXml(serializer, info.getDependencies().get(i3));
        }
        serializer.endTag(null, TAG_DEPENDENCIES);
        serializer.endTag(null, TAG_SHARED_LIBRARY_INFO);
    }

    /**
     * Writes one app-dex-loading-param element. packageName goes into process-name, which is the
     * key readFromXml returns. A null or empty library list is written as an empty element and
     * reads back as null.
     */
    public static void writeToXml(TypedXmlSerializer serializer, String packageName, AppDexLoadingParam params) throws IOException {
        serializer.startTag(null, TAG_APP_DEX_LOADING_PARAM);
        serializer.attribute(null, KEY_PROCESS_NAME, packageName);
        serializer.attribute(null, KEY_ZIP, params.getZip());
        serializer.attributeInt(null, KEY_TARGET_SDK_VERSION, params.getTargetSdkVersion());
        serializer.attributeBoolean(null, KEY_IS_BUNDLED_APP, params.isBundledApp());
        serializer.attribute(null, KEY_LIBRARY_SEARCH_PATH, params.getLibrarySearchPath());
        serializer.attribute(null, KEY_LIBRARY_PERMITTED_PATH, params.getLibraryPermittedPath());
        // The container is written even with no libraries, so readFromXml always finds it.
        serializer.startTag(null, TAG_SHARED_LIBRARY_INFOS);
        List<SharedLibraryInfo> sharedLibraryInfos = params.getSharedLibraryInfos();
        int size = sharedLibraryInfos == null ? 0 : sharedLibraryInfos.size();
        for (int i = 0; i < size; i++) {
            writeSharedLibraryInfoToXml(serializer, sharedLibraryInfos.get(i));
        }
        serializer.endTag(null, TAG_SHARED_LIBRARY_INFOS);
        serializer.endTag(null, TAG_APP_DEX_LOADING_PARAM);
    }
}
