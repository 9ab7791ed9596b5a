/*
 * Robolectric tests of the data layer with a plain Application, so the app's own Application class
 * is not created. One test drives FileAudioRepository over an in-memory Room database through
 * insert, lookup, update and delete. The others call AppPreferences.init and then check the
 * language fallback to the device locale, the sampling default, and the dark-theme values that
 * AppConfig.darkMode applies to AppCompatDelegate.
 */
package com.dortazo.recorderapp.data

import android.app.Application
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dortazo.recorderapp.data.config.AppConfig
import com.dortazo.recorderapp.data.local.AppDatabase
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.local.repositories.FileAudioRepository
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.TagModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun repositoryKeepsRecordingsAndTags() = runBlocking {
        // An in-memory database starts empty and is gone after close, so the only rows are the
        // ones this test writes.
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        val repository = FileAudioRepository(db)
        repository.insertTag(TagModel(tag = "Work"))
        repository.insertTag(TagModel(tag = "Phone"))
        repository.insertFileAudio(FileAudioModel(path = "/music/a.m4a", tag = "Work"))

        val saved = repository.getFileAudio("/music/a.m4a").first()!!
        assertEquals("Work", saved.tag)
        // "Phone" is shown as "Working", in the tag list and on recordings
        assertEquals(listOf("Work", "Working"), repository.getAllTags().map { it.tag })

        // The copy keeps the saved row's id, so the update moves that row: the old path then finds
        // nothing, and the list holds the one row under its shown tag.
        repository.updateFileAudio(saved.copy(path = "/music/b.m4a", tag = "Phone"))
        assertNull(repository.getFileAudio("/music/a.m4a").first())
        assertEquals("Working", repository.getAllFileAudio().first().single().tag)
        // Saved back as listed, it keeps the stored tag
        repository.updateFileAudio(repository.getAllFileAudio().first().single())
        assertEquals("Phone", repository.getFileAudio("/music/b.m4a").first()!!.tag)

        repository.deleteFileAudio(saved.id)
        // Tags list as Work then Working, so deleting the first leaves only the Phone tag, shown
        // as Working.
        repository.deleteTag(repository.getAllTags().first().id)
        assertEquals(emptyList<FileAudioModel>(), repository.getAllFileAudio().first())
        assertEquals(listOf("Working"), repository.getAllTags().map { it.tag })
        db.close()
    }

    @Test
    fun languageFallsBackToASupportedDeviceLanguage() {
        AppPreferences.init(context)
        // French is supported, so with nothing stored lang follows the device locale; Italian is
        // not, so lang is null.
        Locale.setDefault(Locale.FRENCH)
        assertEquals("fr", AppPreferences.lang)
        Locale.setDefault(Locale.ITALIAN)
        assertNull(AppPreferences.lang)
        AppPreferences.lang = "de"
        assertEquals("de", AppPreferences.lang)
    }

    @Test
    fun samplingRateAndDarkModeSettings() {
        AppPreferences.init(context)
        // With nothing stored, sampling defaults to 44.1.
        assertEquals(44.1f, AppPreferences.sampling)
        AppPreferences.sampling = 48f
        assertEquals(48f, AppPreferences.sampling)

        AppConfig.darkMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        // Theme 2 gives MODE_NIGHT_YES and theme 0 gives MODE_NIGHT_NO, the same as before any
        // theme was set.
        AppPreferences.setDarkTheme(2)
        AppConfig.darkMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        AppPreferences.setDarkTheme(0)
        AppConfig.darkMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }
}
