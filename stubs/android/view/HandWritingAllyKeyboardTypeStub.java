/*
 * Stand-in for the device framework's hook interface android.view.HandWritingAllyKeyboardTypeStub
 * (host code): the members that HandWritingAllyKeyboardTypeStubImpl implements.
 */
package android.view;

import android.os.Bundle;

public interface HandWritingAllyKeyboardTypeStub {
    void recordHandWritingKeyboardType(ViewRootImpl viewRootImpl, Bundle args);
}
