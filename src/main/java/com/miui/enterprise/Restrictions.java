package com.miui.enterprise;

/**
 * The enterprise restrictions hook. Nothing in the project calls it and no piece shows its
 * members, so it is the plainest class of its hook type.
 */
public class Restrictions implements RestrictionsHelper.Stub {
}
