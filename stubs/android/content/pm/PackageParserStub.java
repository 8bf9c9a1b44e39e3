/*
 * Stand-in for the device framework's hook interface (host code) of stock package parsing.
 */
package android.content.pm;

public interface PackageParserStub {
    String getDexFileSize(String path);

    String getOdexFileSize(String path, String pkgName);

    boolean isWcgWhiteList(String packageName);
}
