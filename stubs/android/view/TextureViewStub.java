/*
 * Stand-in for the device framework's hook android.view.TextureViewStub (host code):
 * stock code calls it and the registry hands out its implementation. Holds only the members
 * that the project's implementation serves or calls.
 */
package android.view;

public abstract class TextureViewStub {

    /** Hook android.view.TextureViewStub$ChoreographerInfoStub, told of each doFrame start. */
    public abstract static class ChoreographerInfoStub {
        public abstract void addDoFrameStartInfo(long startTimeNanos, long period);
    }
}
