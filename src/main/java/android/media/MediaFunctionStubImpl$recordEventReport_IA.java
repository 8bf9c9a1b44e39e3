/*
 * Declares a public final class in android.media that has no members.
 */
package android.media;

public final class MediaFunctionStubImpl$recordEventReport_IA  {
}
