/*
 * Turns durations into clock-style text or text with unit labels.
 */
package com.dortazo.recorderapp.utils

import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

class TimeUtil {
    companion object {
        fun formatElapsedTime(milliseconds: Long): String? {
            // Tenths digit from the leftover milliseconds: 3725400 ms gives 4 and 3725 s, printed
            // as "01:02:05.4".
            val middleMilli = ((milliseconds % 1000) / 100).toInt()
            return "${formatElapsedTime(null, milliseconds / 1000)}.$middleMilli"
        }

        fun formatTime(elapsedTimeMs: Long): String? {
            // Under one second it prints raw milliseconds. Otherwise 3725400 ms gives "1h 2m 5s"
            // and 60000 ms gives "1m 0s", because zero hours or minutes are left out while seconds
            // always appear.
            return if (elapsedTimeMs < 1000) {
                String.format("%d ms", elapsedTimeMs)
            } else {
                val seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedTimeMs) % 60
                val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsedTimeMs) % 60
                val hours = TimeUnit.MILLISECONDS.toHours(elapsedTimeMs)
                val stringBuilder = StringBuilder()
                if (hours > 0) {
                    stringBuilder.append(hours).append("h ")
                }
                if (minutes > 0) {
                    stringBuilder.append(minutes).append("m ")
                }
                stringBuilder.append(seconds).append("s")
                stringBuilder.toString()
            }
        }

        fun formatElapsedTime(recycle: StringBuilder?, elapsedSeconds: Long): String? {
            var secondsLeft = elapsedSeconds
            var hours: Long = 0
            var minutes: Long = 0
            if (secondsLeft >= 3600) {
                hours = secondsLeft / 3600
                secondsLeft -= hours * 3600
            }
            if (secondsLeft >= 60) {
                minutes = secondsLeft / 60
                secondsLeft -= minutes * 60
            }
            val seconds = secondsLeft
            // Clearing a passed-in buffer keeps old text out of the result; the Formatter writes
            // into this buffer using the default locale.
            val sb = recycle?.apply { setLength(0) } ?: StringBuilder(8)
            val formatter = Formatter(sb, Locale.getDefault())
            // Hours appear only when nonzero: 125 s gives "02:05", while 3725 s gives "01:02:05".
            return if (hours > 0) {
                formatter.format("%1\$02d:%2\$02d:%3\$02d", hours, minutes, seconds).toString()
            } else {
                formatter.format("%1\$02d:%2\$02d", minutes, seconds).toString()
            }
        }
    }
}
