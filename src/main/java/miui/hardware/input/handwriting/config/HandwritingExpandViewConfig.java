/*
 * Links an id and class name to a set of HandwritingExpandViewInfo entries. The set reference is
 * kept as passed, so getExpandViewConfigs returns the caller's own set and later changes to it
 * show here; toString lists it under FallbackViews.
 */
package miui.hardware.input.handwriting.config;

import java.util.Set;

public class HandwritingExpandViewConfig {

    private final String mId;
    private final String mClassName;
    private final Set<HandwritingExpandViewInfo> mExpandViewInfos;

    public HandwritingExpandViewConfig(
            String id, String className, Set<HandwritingExpandViewInfo> expandViewInfos) {
        mId = id;
        mClassName = className;
        mExpandViewInfos = expandViewInfos;
    }

    public String getClassName() {
        return mClassName;
    }

    public Set<HandwritingExpandViewInfo> getExpandViewConfigs() {
        return mExpandViewInfos;
    }

    public String getId() {
        return mId;
    }

    public String toString() {
        return "Id=" + getId()
                + ", ClassName=" + getClassName()
                + ", FallbackViews=" + getExpandViewConfigs();
    }
}
