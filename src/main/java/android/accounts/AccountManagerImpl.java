package android.accounts;

/**
 * The account manager hook. Nothing in the project calls it, so it adds nothing to the stock
 * behaviour.
 */
public class AccountManagerImpl implements AccountManagerStub {
}
