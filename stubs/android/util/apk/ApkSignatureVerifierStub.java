/*
 * Stand-in for the device framework's hook interface android.util.apk.ApkSignatureVerifierStub
 * (host code): the members that ApkSignatureVerifierStubImpl implements.
 */
package android.util.apk;

public interface ApkSignatureVerifierStub {
    void setVendingPerfCore();
}
