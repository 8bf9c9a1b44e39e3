/*
 * A raw Predicate that tests a Uri with MiuiChooserActivity.isContentUri, for filtering
 * collections or streams of Uris.
 */
package com.android.internal.app;

import android.net.Uri;

import java.util.function.Predicate;

public final class MiuiChooserActivityContentUriPredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return MiuiChooserActivity.isContentUri((Uri) obj);
    }
}
