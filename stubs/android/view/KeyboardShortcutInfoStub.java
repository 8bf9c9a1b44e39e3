/*
 * Stand-in for the device framework's hook interface android.view.KeyboardShortcutInfoStub (host
 * code): the members that KeyboardShortcutInfoStubImpl implements.
 */
package android.view;

import android.os.Parcel;

public interface KeyboardShortcutInfoStub {
    String getClassName();

    long getHistoryKeyCode();

    String getPackageName();

    long getShortcutKeyCode();

    int getType();

    void init(Parcel parcel);

    void init(long shortcutKeyCode, boolean enable, int type, boolean customized);

    boolean isCustomized();

    boolean isEnable();

    void setClassName(String className);

    void setCustomized(boolean customized);

    void setEnable(boolean enable);

    void setHistoryKeyCode(long historyKeyCode);

    void setPackageName(String packageName);

    void setShortcutKeyCode(long shortcutKeyCode);

    void setType(int type);

    void writeToParcel(Parcel dest);
}
