/*
 * Applies a ContentValues update to a single content URI through the given resolver.
 */
package com.dortazo.recorderapp.ui.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

public abstract class ContentUpdater {
    public static void updateRecord(ContentResolver contentResolver, Uri uri, ContentValues contentValues) {
        // The null extras argument means no selection is applied. The returned row count is
        // discarded.
        contentResolver.update(uri, contentValues, null);
    }
}
