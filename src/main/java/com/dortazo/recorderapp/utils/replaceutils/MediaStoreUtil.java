/*
 * Wraps MediaStore work on the app's media: finding a content Uri from a file path, deleting rows
 * directly, renaming or moving an item, and on Android 11 and later launching a system
 * confirmation to delete items. A lookup queries the given collection Uri for one id column and
 * appends that id to the collection Uri. The path- and File-based deletes resolve a Uri first and
 * return false when none is found. Failures are swallowed and reported as null or false.
 */
package com.dortazo.recorderapp.utils.replaceutils;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class MediaStoreUtil {
    @RequiresApi(Build.VERSION_CODES.Q)
    private static void createMediaRequest(@NonNull ActivityResultLauncher<IntentSenderRequest> activityResultLauncher, @NonNull PendingIntent pendingIntent) {
        // The launcher's registered result callback receives whether the user approved the
        // request.
        IntentSender intentSender = pendingIntent.getIntentSender();
        activityResultLauncher.launch(new IntentSenderRequest.Builder(intentSender).build());
    }

    @Nullable
    public static Uri getUri(Context context, Uri external, String path) {
        Cursor cursor = null;

        try {
            // The selection and column names come from stringTable, with the path as the only
            // selection argument; only the first matching row is used.
            cursor = context.getContentResolver().query(
                    external,
                    new String[]{stringTable[0]},
                    stringTable[10],
                    new String[]{ path },
                    null
            );

            // A null cursor, an empty result or a missing column gives null instead of an
            // exception.
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(
                        external,
                        cursor.getLong(
                                cursor.getColumnIndexOrThrow(stringTable[5])
                        )
                );
            }
        } catch (Throwable ignore) {} finally { CloseableUtil.close(cursor); }

        return null;
    }

    @Nullable
    public static Uri getUri(Context context, Uri external, File file) {
        try {
            // A null file throws here and is turned into null.
            return getUri(context, external, file.getAbsolutePath());
        } catch (Throwable ignore) {}

        return null;
    }

    public static boolean delete(Context context, Uri uri) {
        try {
            // Success means the resolver removed at least one row; a null Uri short-circuits to
            // false.
            return uri != null && context.getContentResolver().delete(uri, null, null) > 0;
        } catch (Throwable ignore) {}

        return false;
    }

    public static boolean delete(Context context, Uri external, String path) {
        // Null or empty paths return false without querying.
        return !TextUtils.isEmpty(path) && delete(context, external, new File(path));
    }

    public static boolean delete(Context context, Uri external, File file) {
        return delete(context, getUri(context, external, file));
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    public static boolean rename(Context context, Uri uri, String displayName) {
        // Passes a null path, so update skips the path column and only the name changes.
        return update(context, uri, null, displayName);
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    public static boolean moveFile(Context context, Uri uri, String newPath, String newDisplayName) {
        return update(context, uri, newPath, newDisplayName);
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private static boolean update(Context context, Uri uri, String newPath, String newDisplayName) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(stringTable[16], 1);
            context.getContentResolver().update(uri, contentValues, null, null);

            contentValues = new ContentValues();
            contentValues.put(stringTable[7], newDisplayName);
            contentValues.put(stringTable[1], 0);

            if(!StringUtil.isDeepEmpty(newPath)) {
                contentValues.put(stringTable[30], newPath);
            }

            // Only the second update's row count decides the result; the count from the first
            // update is ignored.
            int count = context.getContentResolver().update(uri, contentValues, null, null);
            return count > 0;
        } catch (Throwable ignore) {}

        return false;
    }

    //// Delete a file

    @RequiresApi(Build.VERSION_CODES.R)
    public static void launchDeleteRequest(@NonNull ActivityResultLauncher<IntentSenderRequest> activityResultLauncher,
                                                 @NonNull ContentResolver contentResolver,
                                                 @NonNull Uri mediaUri) {

        // Wraps the single Uri in a one-element set, as createDeleteRequest takes a collection.
        PendingIntent deleteRequest = MediaStore.createDeleteRequest(contentResolver, (Set<Uri>) Collections.singleton(mediaUri));
        createMediaRequest(activityResultLauncher, deleteRequest);
    }

    @RequiresApi(Build.VERSION_CODES.R)
    public static void launchDeleteRequest(@NonNull ActivityResultLauncher<IntentSenderRequest> activityResultLauncher,
                                                 @NonNull ContentResolver contentResolver,
                                                 @NonNull Collection<Uri> mediaUris) {

        // The system dialog covers all the given Uris in one request.
        PendingIntent deleteRequest = MediaStore.createDeleteRequest(contentResolver, mediaUris);
        createMediaRequest(activityResultLauncher, deleteRequest);
    }

    private static String[] stringTable;
}
