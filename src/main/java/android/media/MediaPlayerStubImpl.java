package android.media;

/**
 * The media player hook. Nothing in the project calls it, so it adds nothing to the stock
 * behaviour.
 */
public class MediaPlayerStubImpl implements MediaPlayerStub {
}
