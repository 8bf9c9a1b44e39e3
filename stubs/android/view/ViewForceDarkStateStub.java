/*
 * Stand-in for the device framework's hook class android.view.ViewForceDarkStateStub (host code):
 * the members that ViewForceDarkStateImpl overrides and the project's code calls.
 */
package android.view;

public abstract class ViewForceDarkStateStub {
    public void cleanForceDarkViewTreeDirty() {
    }

    public String getBackgroundBitmapPalette() {
        return null;
    }

    public String getBackgroundDrawableName() {
        return null;
    }

    public int getForceDarkUsageHint() {
        return 0;
    }

    public String getLayoutXmlName() {
        return null;
    }

    public int getUsageHint() {
        return 0;
    }

    public String getViewClass() {
        return null;
    }

    public int getXmlIndex() {
        return -1;
    }

    public boolean isBackgroundLoadedFromResources() {
        return false;
    }

    public boolean isForceDarkAllowed() {
        return true;
    }

    public boolean isForceDarkViewDirtyRoot() {
        return false;
    }

    public boolean isForceDarkViewTreeDirty() {
        return false;
    }

    public void markForceDarkDirtyRoot() {
    }

    public void markForceDarkViewTreeDirty() {
    }

    public void resetForceDarkState() {
    }

    public void setForceDarkAllowed(boolean allowed) {
    }

    public void setLayoutXmlName(String layoutXmlName) {
    }
}
