/*
 * Stand-in for the device framework's hook interface (host code) of stock AccountManager; the
 * project's code calls none of its members.
 */
package android.accounts;

public interface AccountManagerStub {
}
