/*
 * Top-level result of ForceDarkConfigUtils.parseForceDarkAppConfig: scalar settings plus
 * per-activity entries and app-wide view entries. Every key is optional in the JSON, so unset ints
 * stay 0, forceDark stays false, and versionName and both lists stay null. When the JSON carries
 * an "amend" value, a second config parsed from it is merged into this one, with its list entries
 * placed ahead of the main ones.
 */
package android.config;

import java.util.List;

public class ForceDarkAppConfig {
    private boolean forceDark;// true表示可以暗黑模式
    /**
     * The three rule values are copied from the JSON ints "mainRule", "secondaryRule" and
     * "tertiaryRule" with no range check, and mergeConfig never takes them from an amend config.
     */
    private int mainRule;
    private int secondaryRule;
    private int tertiaryRule;
    int versionCode;
    String versionName;

    /**
     * Null unless the JSON had "forceDarkActivityConfigList"; mergeConfig inserts into this list
     * in place, so a list passed to the setter must allow add(0, ...), as the parser's ArrayList
     * does.
     */
    List<ForceDarkActivityConfig> forceDarkActivityConfigList;

    /**
     * Follows the same null and in-place rules as the activity list; amend entries are inserted at
     * its front.
     */
    List<ForceDarkViewConfig> forceDarkViewGlobalConfigList;

    public List<ForceDarkActivityConfig> getForceDarkActivityConfigList() {
        return forceDarkActivityConfigList;
    }

    public List<ForceDarkViewConfig> getForceDarkViewGlobalConfigList() {
        return forceDarkViewGlobalConfigList;
    }

    public int getMainRule() {
        return mainRule;
    }

    public int getSecondaryRule() {
        return secondaryRule;
    }

    public int getTertiaryRule() {
        return tertiaryRule;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isForceDark() {
        return forceDark;
    }

    public void setForceDark(boolean forceDark) {
        this.forceDark = forceDark;
    }

    public void setForceDarkActivityConfigList(List<ForceDarkActivityConfig> forceDarkActivityConfigList) {
        this.forceDarkActivityConfigList = forceDarkActivityConfigList;
    }

    public void setForceDarkViewGlobalConfigList(List<ForceDarkViewConfig> forceDarkViewGlobalConfigList) {
        this.forceDarkViewGlobalConfigList = forceDarkViewGlobalConfigList;
    }

    public void setMainRule(int mainRule) {
        this.mainRule = mainRule;
    }

    public void setSecondaryRule(int secondaryRule) {
        this.secondaryRule = secondaryRule;
    }

    public void setTertiaryRule(int tertiaryRule) {
        this.tertiaryRule = tertiaryRule;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public String toString() {
        return "ForceDarkAppConfig{" +
                "forceDark=" + forceDark +
                ", mainRule=" + mainRule +
                ", secondaryRule=" + secondaryRule +
                ", tertiaryRule=" + tertiaryRule +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", forceDarkActivityConfigList=" + forceDarkActivityConfigList +
                ", forceDarkViewGlobalConfigList=" + forceDarkViewGlobalConfigList +
                '}';
    }
}
