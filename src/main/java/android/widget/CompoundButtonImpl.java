package android.widget;

/**
 * The compound-button hook. Nothing in the project shows members for it.
 */
public class CompoundButtonImpl implements CompoundButtonStub {
}
