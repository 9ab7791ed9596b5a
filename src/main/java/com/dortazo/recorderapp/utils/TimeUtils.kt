/*
 * Turns millisecond counts, second counts and file or epoch timestamps into clock-style duration
 * strings and calendar dates, and reads a media item's length. The object holds no changing state,
 * so its functions can be called in any order. getTextByMsNew builds on millisToTick, and the two
 * Double-based functions pass their split fields to makeTimeString. Dates are printed in the
 * device's default time zone and locale.
 */
package com.dortazo.recorderapp.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

import java.io.File
import java.io.IOException
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

@Suppress("DEPRECATION")
@SuppressLint("DefaultLocale")
object TimeUtils {
    private const val dateFormat = "dd/MM/yyyy"

    /**
     * Hours are not wrapped at a day, so 3,723,000 ms gives "01:02:03" and 90,000,000 ms gives
     * "25:00:00".
     */
    fun convertMillisecondToTime(millisecond: Long): String {
        return String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millisecond),
            TimeUnit.MILLISECONDS.toMinutes(millisecond) % 60,
            TimeUnit.MILLISECONDS.toSeconds(millisecond) % 60
        )
    }

    /**
     * Takes off whole days first, then hours, minutes and seconds from what remains. Each field
     * that is zero is left out and nothing is padded, so 90,061,000 ms gives "1-1:1:1", 60,000 ms
     * gives "1:" and 0 gives an empty string.
     */
    fun formatTime(ms: Long): String? {
        val day = ms / 86400000
        val hour = (ms - (day * 86400000)) / 3600000

        val minute = (ms - day * 86400000 - hour * 3600000) * 60 / 3600000

        val second = ((ms - day * 86400000 - hour * 3600000 - minute * 60000) / 1000)

        val sb = StringBuilder()
        if (day > 0) sb.append("$day-")
        if (hour > 0) sb.append("$hour:")
        if (minute > 0) sb.append("$minute:")
        if (second > 0) sb.append("$second")

        return sb.toString()
    }
    /**
     * Splits the value the same way as formatTime and adds the leftover milliseconds as a last
     * field, so 61,250 ms gives "1:1:250".
     */
    fun formatTimeMs(ms: Long): String? {
        val day = ms / 86400000
        val hour = (ms - (day * 86400000))/3600000

        val minute = (ms - day * 86400000 - hour * 3600000)*60 / 3600000

        val second = ((ms - day * 86400000 - hour * 3600000 - minute * 60000) / 1000)

        val milis = (ms- day * 86400000 - hour * 3600000 - minute * 60000 - second * 1000)

        val sb = StringBuilder()
        if (day > 0) sb.append("$day-")
        if (hour > 0) sb.append("$hour:")
        if (minute > 0) sb.append("$minute:")
        if (second > 0) sb.append("$second:")
        if (milis > 0) sb.append("$milis")
        return sb.toString()
    }

    /**
     * Hours keep counting past 24 while minutes and seconds wrap, so 3,725,000 ms gives
     * "01:02:05".
     */
    fun formatMillisToTimeProgress(ms: Long): String {
        val seconds = (ms / 1000)
            .rem(60)

        val minutes = (ms / 1000)
            .rem(3600) / 60

        val hours = ms / 1000 / 3600

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }
    /**
     * Parses path as a URI and returns the stored duration metadata in milliseconds. If the key is
     * missing, the non-null assertion throws, and a value that is not a number throws
     * NumberFormatException.
     */
    @Throws(IOException::class)
    @Suppress("DEPRECATION")
    fun getDuration(context: Context?, path: String?): Int {
        val uri: Uri = Uri.parse(path)
        val mMetadataRetriever = MediaMetadataRetriever()
        try {
            mMetadataRetriever.setDataSource(context, uri)
            val duration =
                mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                    .toInt()
            return duration
        } finally {
            mMetadataRetriever.release()
        }
    }

    /**
     * Returns the tenths of a second within the current second as one digit, so 1,250 ms gives
     * "2".
     */
    fun millisToTick(ms: Long): String {
        return ((TimeUnit.MILLISECONDS.toMillis(ms) % 1000) / 100).toString()
    }

    /**
     * Uses total seconds, not seconds within the current minute, and pads with a zero only below
     * 10: 5,000 ms gives "05" and 75,000 ms gives "75". The minute and hour versions below follow
     * the same rule.
     */
    fun millisToSeconds(ms: Long): String {
        val second = TimeUnit.MILLISECONDS.toSeconds(ms)
        return if (second < 10) "0" + second else second.toString()
    }

    fun millisToMinutes(ms: Long): String {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(ms)
        return if (minutes < 10) "0" + minutes else minutes.toString()
    }

    fun millisToHour(ms: Long): String {
        val hour = TimeUnit.MILLISECONDS.toHours(ms)
        return if (hour < 10) "0" + hour else hour.toString()
    }

    fun getDate(millisecond: Long): String {
        val dateFormat: DateFormat = SimpleDateFormat(dateFormat)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millisecond
        return dateFormat.format(calendar.time)
    }

    /**
     * File.lastModified returns 0 when the file does not exist, which formats as the epoch date in
     * the local time zone.
     */
    fun getDateFile(file: File): String {
        val date = Date(file.lastModified())
        val formatter = SimpleDateFormat("dd-MM-yyyy")
        return formatter.format(date)
    }

    /**
     * The month is printed as an abbreviated name in the default locale, with a 24-hour clock.
     */
    fun getFormattedDateFromTimestamp(timestampInMilliSeconds: Long): String? {
        val sdf = SimpleDateFormat("MMM d, yyyy HH:mm")
        val date = Date()
        date.time = timestampInMilliSeconds
        return sdf.format(date)
    }

    fun getTextByMsCut(ms: Long): String {
        val milliseconds = ms % 1000
        val totalSeconds = ms / 1000
        val seconds = totalSeconds % 60
        val totalMinutes = totalSeconds / 60
        val minutes = totalMinutes % 60
        val hours = totalMinutes / 60
        // Milliseconds are padded to three digits. Example: 3,661,250 ms gives "01:01:01.250".
        return String.format("%02d:%02d:%02d.%03d", hours, minutes, seconds, milliseconds)
    }

    /**
     * Leaves out the hour field when the value is under an hour and adds the tenths digit, so
     * 3,725,400 ms gives "01:02:05.4" and 65,400 ms gives "01:05.4".
     */
    fun getTextByMsNew(ms: Long): String {
        val totalSeconds = ms / 1000
        val seconds = totalSeconds % 60
        val totalMinutes = totalSeconds / 60
        val minutes: Long = totalMinutes % 60
        val hours: Long = totalMinutes / 60
        val tick = millisToTick(ms)
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds) + "." + tick
        } else {
            String.format("%02d:%02d", minutes, seconds) + "." + tick
        }
    }
    /**
     * Treats time as whole seconds, dropping any fraction, and wraps hours at a day, so 3,725.9
     * gives "01:02:05".
     */
    fun getTimeStringFromDouble(time: Double): String {
        val resultInt = time.toInt()
        val hrs = resultInt % 86400 / 3600
        val sec = resultInt % 3600 % 60
        return makeTimeString(hrs, resultInt % 3600 / 60, sec)
    }

    // Getting saved mill sec in string
    fun getTimeStringFromSavedDouble(time: Double): String {
        // Divides by 1000 before splitting, so 3,725,000 gives "01:02:05"; hours wrap at a day.
        val resultInt = time.toInt()
        val hrs = (resultInt / 1000) % 86400 / 3600
        val secs = (resultInt / 1000) % 60
        val mins = (resultInt / 1000) % 3600 / 60
        return makeTimeString(hrs, mins, secs)
    }

    fun makeHourString(min: Int, sec: Int): String {
        return String.format("%02d:%02d", min, sec)
    }

    fun makeTimeString(hour: Int, min: Int, sec: Int): String {
        return String.format("%02d:%02d:%02d", hour, min, sec)
    }


}
