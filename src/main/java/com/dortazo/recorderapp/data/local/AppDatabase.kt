/*
 * Defines the Room database of audio files and tags and hands out one shared instance, built
 * lazily on first request, whose DAO reads and writes both tables.
 */
package com.dortazo.recorderapp.data.local

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.dortazo.recorderapp.data.local.dao.FileAudioDao
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.TagModel

@Database(
    entities = [FileAudioModel::class, TagModel::class], version = 3
)

@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun fileAudioDao(): FileAudioDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase? {
            if (INSTANCE == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two databases; @Volatile makes the finished instance visible to other
                // threads.
                synchronized("audio.db") {
                    if (INSTANCE == null) {
                        INSTANCE = Room.databaseBuilder(
                            context,
                            AppDatabase::class.java,
                            "audio.db"
                        )
                            .fallbackToDestructiveMigration()
                            .enableMultiInstanceInvalidation()
                            .build()
                    }
                }
            }
            return INSTANCE
        }
    }
}
