package android.widget;

/**
 * An empty final class with no members, so it holds no state and no behavior.
 */
public final class EditorStubImpl$HandleData_IA {}
