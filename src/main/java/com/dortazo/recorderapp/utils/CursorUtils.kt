/*
 * Helpers for reading Cursor columns by name or index. A name lookup tries the exact name, then
 * the name in backticks, then, on API 25 and below only, a column whose name ends in ".name". The
 * typed getters return zero, or null for strings, when the column holds SQL NULL. The position
 * helpers turn a null cursor or any Throwable into 0, -1 or false.
 */
package com.dortazo.recorderapp.utils

import android.database.Cursor
import android.os.Build

object CursorUtils {

    fun getColumnIndex(c: Cursor, columnName: String): Int {
        var columnIndex = c.getColumnIndex(columnName)
        if (columnIndex >= 0) {
            return columnIndex
        }
        // Example: "title" not found as is may still match a column named "`title`".
        columnIndex = c.getColumnIndex("`$columnName`")
        if (columnIndex < 0) {
            columnIndex = findColumnIndexBySuffix(c, columnName)
        }
        return columnIndex
    }

    /**
     * Example: name "title" matches "songs.title" or "`songs.title`"; the first match in array
     * order wins, else -1.
     */
    fun findColumnIndexBySuffix(columnNames: Array<String>, name: String): Int {
        val suffix = ".$name"
        val backtickSuffix = ".$name`"
        for (i in columnNames.indices) {
            val cn = columnNames[i]
            // Requires at least one character before the dot, so a column named just ".title"
            // (length 6 < 7) is skipped.
            if (cn.length >= name.length + 2) {
                if (cn.endsWith(suffix)) {
                    return i
                }
                // The backtick form must also open with a backtick, e.g. "`s.title`".
                if (cn[0] == '`' &&
                    cn.endsWith(backtickSuffix)
                ) {
                    return i
                }
            }
        }
        return -1
    }

    private fun findColumnIndexBySuffix(c: Cursor, name: String): Int {
        // The suffix fallback applies only up to API 25. Newer versions return -1 here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return -1
        }
        // An empty name would make the suffix ".", which matches any column ending in a dot, so it
        // is rejected.
        if (name.isEmpty()) {
            return -1
        }
        return findColumnIndexBySuffix(c.columnNames, name)
    }

    fun getColumnIndexOrThrow(c: Cursor, columnName: String): Int {
        val index = getColumnIndex(c, columnName)
        if (index < 0) {
            // A missing column gives -1, which the by-name getters below pass on unchanged to the
            // index getters.
            return -1
        }
        return index
    }

    fun getDouble(c: Cursor, columnName: String): Double {
        val index: Int = getColumnIndexOrThrow(c, columnName)
        return getDouble(c, index)
    }

    fun getFloat(c: Cursor, columnName: String): Float {
        val index: Int = getColumnIndexOrThrow(c, columnName)
        return getFloat(c, index)
    }

    fun getInt(c: Cursor, columnName: String): Int {
        val index: Int = getColumnIndexOrThrow(c, columnName)
        return getInt(c, index)
    }

    fun getLong(c: Cursor, columnName: String): Long {
        val index: Int = getColumnIndexOrThrow(c, columnName)
        return getLong(c, index)
    }

    fun getShort(c: Cursor, columnName: String): Short {
        val index: Int = getColumnIndexOrThrow(c, columnName)
        return getShort(c, index)
    }

    fun getString(c: Cursor, columnName: String): String? {
        val index: Int = getColumnIndexOrThrow(c, columnName)
        return getString(c, index)
    }

    fun getDouble(c: Cursor, columnIndex: Int): Double {
        // Checking isNull first makes SQL NULL read as 0.0, instead of whatever the Cursor
        // implementation converts it to.
        return if (c.isNull(columnIndex)) {
            0.0
        } else c.getDouble(columnIndex)
    }

    fun getFloat(c: Cursor, columnIndex: Int): Float {
        return if (c.isNull(columnIndex)) {
            0f
        } else c.getFloat(columnIndex)
    }

    fun getInt(c: Cursor, columnIndex: Int): Int {
        return if (c.isNull(columnIndex)) {
            0
        } else c.getInt(columnIndex)
    }

    fun getLong(c: Cursor, columnIndex: Int): Long {
        return if (c.isNull(columnIndex)) {
            0L
        } else c.getLong(columnIndex)
    }

    fun getShort(c: Cursor, columnIndex: Int): Short {
        return if (c.isNull(columnIndex)) {
            0.toShort()
        } else c.getShort(columnIndex)
    }

    fun getString(c: Cursor, columnIndex: Int): String? {
        return if (c.isNull(columnIndex)) {
            null
        } else c.getString(columnIndex)
    }

    fun getCount(cursor: Cursor?): Int {
        return try {
            // A null cursor, or any Throwable thrown while counting, yields 0.
            cursor?.count ?: 0
        } catch (t: Throwable) {
            0
        }
    }

    fun moveToFirst(cursor: Cursor?): Boolean {
        return try {
            cursor?.moveToFirst() ?: false
        } catch (t: Throwable) {
            false
        }
    }

    fun getPosition(cursor: Cursor?): Int {
        return try {
            // -1 is also the position before the first row, so that state looks the same as a null
            // cursor or a failure.
            cursor?.position ?: -1
        } catch (t: Throwable) {
            -1
        }
    }

    fun moveToNext(cursor: Cursor?): Boolean {
        return try {
            cursor?.moveToNext() ?: false
        } catch (t: Throwable) {
            false
        }
    }
}
