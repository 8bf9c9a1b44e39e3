/*
 * Describes one element of a view's "conditions" array, filled by
 * ForceDarkConfigUtils.parseForceDarkViewPositionInfo, which always sets viewName and sets the
 * other fields only when their keys are present.
 */
package android.config;

public class ForceDarkViewPositionInfo {
    /**
     * Default for index when the JSON has no "index" key; parent has no such marker and stays 0.
     */
    public static final int USAGE_UNSET = -1;
    private String viewName;
    private int parent;
    private int index = USAGE_UNSET;
    private String id;
    private String xmlIndexId;

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public int getParent() {
        return parent;
    }

    public String getViewName() {
        return viewName;
    }

    public String getXmlIndexId() {
        return xmlIndexId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public void setXmlIndexId(String xmlIndexId) {
        this.xmlIndexId = xmlIndexId;
    }

    /**
     * xmlIndexId does not appear in the output.
     */
    @Override
    public String toString() {
        return "ForceDarkViewPositionInfo{" +
                "viewName='" + viewName + '\'' +
                ", parent=" + parent +
                ", index=" + index +
                ", id='" + id + '\'' +
                '}';
    }
}
