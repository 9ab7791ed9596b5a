/*
 * Funnels every overload into a single call to MediaScannerConnection.scanFile so the system media
 * scanner indexes the given paths. A single path is wrapped in a one-element array, a list is
 * copied into an array, and overloads without a listener pass null. MIME types are passed as null,
 * leaving the scanner to infer them.
 */
package com.dortazo.recorderapp.utils.replaceutils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.List;

public class GalleryUtil {
    public static void scanFile(Context context, String source) {
        scanFile(context, new String[] { source });
    }

    public static void scanFile(Context context, String source, MediaScannerConnection.OnScanCompletedListener listener) {
        scanFile(context, new String[] { source }, listener);
    }

    public static void scanFile(Context context, List<String> sources) {
        scanFile(context, sources.toArray(new String[sources.size()]));
    }

    public static void scanFile(Context context, List<String> sources, MediaScannerConnection.OnScanCompletedListener listener) {
        scanFile(context, sources.toArray(new String[sources.size()]), listener);
    }

    public static void scanFile(Context context, String[] sources) {
        scanFile(context, sources, null);
    }

    public static void scanFile(Context context, String[] sources, MediaScannerConnection.OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(context, sources, null, listener);
    }

    private static String tag;
}
