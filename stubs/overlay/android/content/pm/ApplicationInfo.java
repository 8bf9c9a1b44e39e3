/*
 * Overlay: the members that the device framework adds to android.content.pm.ApplicationInfo.
 */
package android.content.pm;

public class ApplicationInfo {
    public String rustAppLibName;
    public String rustApplicationEntry;
}
