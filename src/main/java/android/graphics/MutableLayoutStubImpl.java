package android.graphics;

/**
 * The per-Layout companion of the layout hook. Nothing in the project shows members for it.
 */
public class MutableLayoutStubImpl extends MutableLayoutStub {
}
