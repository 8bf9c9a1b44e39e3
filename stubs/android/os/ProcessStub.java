/*
 * Stand-in for the device framework's hook interface (host code) of stock Process; the project's
 * code calls none of its members.
 */
package android.os;

public interface ProcessStub {
}
