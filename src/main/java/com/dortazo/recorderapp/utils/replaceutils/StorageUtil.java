package com.dortazo.recorderapp.utils.replaceutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class StorageUtil {

    private static String[] stringTable;

    // Returns a directory we can use to save cache files to
    public static File getCacheDirectory(Context context) {
        return getCacheDirectory(context, true);
    }

    // Returns a directory we can use to save cache files to, falling back to internal storage
    private static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;

        try {
            Environment.getExternalStorageState();
        } catch (Throwable ignore) {}

        if (preferExternal) {
            try {
                appCacheDir = getExternalCacheDir(context);
            } catch (Throwable ignore) {}
        }

        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }

        if (appCacheDir == null) {
            appCacheDir = context.getFilesDir();
        }

        return appCacheDir;
    }

    private static boolean hasExternalStoragePermission(Context context) {
        return context.checkCallingOrSelfPermission(stringTable[8]) == PackageManager.PERMISSION_GRANTED;
    }

    // Get cache directory from external storage(SDCARD)
    private static File getExternalCacheDir(Context context) {
        File dataDir;

        // Below Android Q, or when the flag is set, this builds a package-named path under the
        // shared storage root. Otherwise it uses the app-specific external cache.
        if (CloseableUtil.flag || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File sdCard = Environment.getExternalStorageDirectory();
            dataDir = new File(new File(new File(new File(sdCard, stringTable[5]),
                    stringTable[7]), context.getPackageName()), stringTable[6]);
        } else {
            dataDir = context.getExternalCacheDir();
        }

        // A null dir from getExternalCacheDir throws here. The caller's catch turns that into the
        // internal fallback.
        if (!dataDir.exists()) {
            if (!dataDir.mkdirs()) {
                return null;
            } else {
                // The marker file is written only when this call created the directory.
                createNomediaFile(dataDir);
            }
        }

        return dataDir;
    }

    // Creates an empty marker file in the given directory
    public static void createNomediaFile(File dataDir) {
        // Failure is ignored, and an existing file is left untouched.
        try { new File(dataDir, stringTable[0]).createNewFile(); } catch (Throwable ignore) {}
    }
}
