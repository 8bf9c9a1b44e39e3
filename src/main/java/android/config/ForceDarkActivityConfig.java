/*
 * Holds one per-activity entry built by ForceDarkConfigUtils.parseForceDarkActivityConfigs from a
 * JSON object, where activityName and forceDark are required keys and blackMask and the view list
 * are read only when present. mergeConfig matches these entries by activity name and puts amend
 * view entries in front of this entry's list.
 */
package android.config;

import java.util.List;

public class ForceDarkActivityConfig {
    private boolean forceDark;// true表示可以暗黑模式
    private String activityName;// 界面名称
    private boolean blackMask;
    /**
     * Null when the JSON object had no "forceDarkViewConfigList" key; in that case mergeConfig
     * adopts the amend entry's list object instead of copying it.
     */
    private List<ForceDarkViewConfig> forceDarkViewConfigList;

    public String getActivityName() {
        return activityName;
    }

    public boolean getForceDark() {
        return forceDark;
    }

    public List<ForceDarkViewConfig> getForceDarkViewConfigList() {
        return forceDarkViewConfigList;
    }

    public boolean hasBlackMask() {
        return blackMask;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setBlackMask(boolean blackMask) {
        this.blackMask = blackMask;
    }

    public void setForceDark(boolean forceDark) {
        this.forceDark = forceDark;
    }

    public void setForceDarkViewConfigList(List<ForceDarkViewConfig> forceDarkViewConfigList) {
        this.forceDarkViewConfigList = forceDarkViewConfigList;
    }

    @Override
    public String toString() {
        return "ForceDarkActivityConfig{" +
                "forceDark=" + forceDark +
                ", activityName='" + activityName + '\'' +
                ", blackMask=" + blackMask +
                ", forceDarkViewConfigList=" + forceDarkViewConfigList +
                '}';
    }
}
