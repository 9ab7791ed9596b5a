/*
 * Helpers that return the context's cache directory and parse strings to Int.
 */
package com.dortazo.recorderapp.utils.replaceutils

import android.content.Context
import java.io.File

object ConstantsUtils {

    fun getCacheDirectory(context: Context): File {
        return context.cacheDir
    }

    fun convertToInt(value: String?): Int {
        // Null or unparsable input, such as "2.5", gives 1.
        return value?.toIntOrNull() ?: 1
    }

}
