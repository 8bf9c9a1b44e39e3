/*
 * Stand-in for the device framework's hook interface (host code) that stock Account calls to mask
 * account names in dumps.
 */
package android.accounts;

public interface AccountStub {
    String hideNameToString(String name, String type);
}
