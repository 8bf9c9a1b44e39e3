/*
 * Stand-in for the device framework's hook android.graphics.BitmapFactoryStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.graphics;

public interface BitmapFactoryStub {
    Bitmap getBitmapFast(int resourceId, BitmapFactory.Options opts);

    void saveTmpBitmap(Bitmap targetBitmap, BitmapFactory.Options opts, int resourceId);
}
