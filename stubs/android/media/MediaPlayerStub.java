/*
 * Stand-in for the device framework's hook interface (host code) of stock MediaPlayer; the
 * project's code calls none of its members.
 */
package android.media;

public interface MediaPlayerStub {
}
