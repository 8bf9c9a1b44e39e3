/*
 * Stand-in for the device framework's hook android.graphics.MutableTypefaceBuilderStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.graphics;

public abstract class MutableTypefaceBuilderStub {
    public abstract void setFamilyName(Typeface typeface, String familyName);

    public abstract void setFilePath(String filePath);
}
