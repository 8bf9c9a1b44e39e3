package android.app;

/**
 * Class preloading hook. Nothing in the project calls it, so it changes nothing.
 */
public class MiuiPreloadClassImpl implements MiuiPreloadClassStub {
}
