/*
 * Per-view entry built by ForceDarkConfigUtils.parseForceDarkViewConfigs from one JSON object,
 * used both in an activity's list and in the app-wide global list. The parser always sets
 * viewName, and every other field keeps its default when its key is absent. mergeConfig never
 * combines two of these; it only moves whole entries into place.
 */
package android.config;

import java.util.List;

public class ForceDarkViewConfig {
    /**
     * Stays 0 when "minX" or "minY" is absent; the parser applies no range check.
     */
    private int minX;
    private int minY;
    private String viewName;
    /**
     * id and xmlIndexId are kept as the JSON strings and are null when their keys are absent.
     */
    private String id;
    private String xmlIndexId;
    private boolean forceDark;// true表示可以暗黑模式
    private boolean blackMask;
    /**
     * Stays -1 when the "usage" key is absent, which separates it from an explicit 0;
     * backgroundUsage works the same way.
     */
    private int usage = -1;
    private int backgroundUsage = -1;
    /**
     * Filled from the JSON key "conditions" and null when that key is absent.
     */
    List<ForceDarkViewPositionInfo> forceDarkViewPositionInfoList;

    public int getBackgroundUsage() {
        return backgroundUsage;
    }

    public boolean getForceDark() {
        return forceDark;
    }

    public List<ForceDarkViewPositionInfo> getForceDarkViewPositionInfoList() {
        return forceDarkViewPositionInfoList;
    }

    public String getId() {
        return id;
    }

    public int getMinX() {
        return minX;
    }

    public int getMinY() {
        return minY;
    }

    public int getUsage() {
        return usage;
    }

    public String getViewName() {
        return viewName;
    }

    public String getXmlIndexId() {
        return xmlIndexId;
    }

    public boolean hasBlackMask() {
        return blackMask;
    }

    public void setBackgroundUsage(int backgroundUsage) {
        this.backgroundUsage = backgroundUsage;
    }

    public void setBlackMask(boolean blackMask) {
        this.blackMask = blackMask;
    }

    public void setForceDark(boolean forceDark) {
        this.forceDark = forceDark;
    }

    public void setForceDarkViewPositionInfoList(List<ForceDarkViewPositionInfo> forceDarkViewPositionInfoList) {
        this.forceDarkViewPositionInfoList = forceDarkViewPositionInfoList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMinX(int minX) {
        this.minX = minX;
    }

    public void setMinY(int minY) {
        this.minY = minY;
    }

    public void setUsage(int usage) {
        this.usage = usage;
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
        return "ForceDarkViewConfig{" +
                "minX=" + minX +
                ", minY=" + minY +
                ", viewName='" + viewName + '\'' +
                ", id='" + id + '\'' +
                ", forceDark=" + forceDark +
                ", blackMask=" + blackMask +
                ", usage=" + usage +
                ", backgroundUsage=" + backgroundUsage +
                ", forceDarkViewPositionInfoList=" + forceDarkViewPositionInfoList +
                '}';
    }
}
