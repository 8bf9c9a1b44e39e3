package android.accounts;

/**
 * The hook of the account chooser activity. Nothing in the project calls it, so it adds nothing
 * to the stock behaviour.
 */
public class ChooseTypeAndAccountActivityImpl implements ChooseTypeAndAccountActivityStub {
}
