package android.os;

/**
 * The process hook. Nothing in the project calls it, so it adds nothing to the stock behaviour.
 */
public class ProcessImpl implements ProcessStub {
}
