/*
 * Stand-in for the device framework's hook interface android.view.HandWritingStub (host code): the
 * members that HandWritingStubImpl implements.
 */
package android.view;

import java.util.List;

public interface HandWritingStub {
    int getCurrentKeyboardType();

    void handleBlackListSituation(KeyEvent event);

    int inputFeaturesToString(int features, List<String> featureList);

    boolean isKeyboardTypeChanged();

    void recordCustomToolType(InputEvent event);

    void refreshLastKeyboardType();

    void setCurrentKeyboardType(int keyboardType);
}
