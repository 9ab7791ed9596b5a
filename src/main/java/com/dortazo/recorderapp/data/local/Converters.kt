/*
 * Lets Room store Date fields as epoch-millisecond Long values and read them back.
 */
package com.dortazo.recorderapp.data.local

import androidx.room.TypeConverter

import java.util.Date

object Converters {
    @TypeConverter
    fun fromTimestamp(value: Long): Date {
        return Date(value)
    }

    @TypeConverter
    fun dateToTimestamp(date: Date): Long {
        return date.time
    }
}
