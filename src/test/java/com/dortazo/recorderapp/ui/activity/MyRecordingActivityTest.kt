/*
 * Robolectric tests of the recordings list screen, run on a fixed w411dp-h891dp screen.
 * RecordingsScreens is the base: its @Before step prepares Host and installs the MediaStoreHost
 * before any helper runs, and its helpers read rows from the list, open a row's popup menu, reach
 * the tag popup, dialogs and the delete sheet, and rename a recording. MyRecordingActivityTest
 * first records files through MediaStoreHost and seeds tag rows in the repository. It then drives
 * the screen by clicks and checks the rows' order, tags, search, rename, delete, detail and back
 * handling against what the list and the disk show.
 */
package com.dortazo.recorderapp.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dortazo.recorderapp.Host
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.local.repositories.FileAudioRepository
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.TagModel
import com.dortazo.recorderapp.di.AppModule
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The recordings screens as the tests use them, over the host's media store. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaScannerHost::class], qualifiers = "w411dp-h891dp")
abstract class RecordingsScreens {
    /**
     * Set in setUpHost before each test, so reading it earlier throws.
     */
    lateinit var media: MediaStoreHost

    @Before
    fun setUpHost() {
        // Host comes first: the media store install and the repository getter both depend on
        // Host.app.
        Host.prepare()
        media = MediaStoreHost.install()
    }

    /**
     * A getter, so each use builds a new FileAudioRepository over
     * AppModule.provideDatabase(Host.app).
     */
    val repository get() = FileAudioRepository(AppModule.provideDatabase(Host.app))

    /** The texts of a list's rows as shown, top to bottom: each row's [id] view. */
    fun RecyclerView.texts(id: Int = R.id.tvFileName): List<String> {
        // Posted list work gets 600 ms of main-looper time to run first. Only rows that are laid
        // out count as children, so on this fixed screen size the off-screen rows are left out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    /** The row whose [id] view shows [text], scrolled into view. */
    fun RecyclerView.row(text: String, id: Int = R.id.tvFileName): View {
        // Walks adapter positions, not children, so rows below the screen are found too. Each one
        // is scrolled to and given 50 ms to bind, and the !! throws if no holder is bound.
        for (i in 0 until adapter!!.itemCount) {
            scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val row = findViewHolderForAdapterPosition(i)!!.itemView
            if (row.findViewById<TextView>(id).text == text) return row
        }
        // When no row matches, the error lists the texts that are on screen.
        throw AssertionError("no row $text in ${texts(id)}")
    }

    /** The delete sheet that is showing. */
    fun MyRecordingActivity.sheet(): View {
        var sheet: View? = null
        // The sheet is the DialogFragment tagged "DeleteBottomSheet", and the wait ends once that
        // fragment has a view.
        Host.runUntil { sheet = (supportFragmentManager.findFragmentByTag("DeleteBottomSheet") as DialogFragment?)?.view; sheet != null }
        return sheet!!
    }

    /** The screen's list, started as Home starts it, once its rows are in. */
    fun startRecordings(): ActivityController<Activity> {
        val list = Host.start(Intent(Host.app, MyRecordingActivity::class.java))
        val binding = (list.get() as MyRecordingActivity).binding
        // Either condition ends the wait, so this also works with no recordings, when only the
        // empty view shows.
        Host.runUntil { binding.rlAudio.childCount > 0 || binding.viewEmpty.isShown }
        return list
    }

    /** Picks [item] in the menu of the row named [name]. */
    fun MyRecordingActivity.menu(name: String, item: Int) {
        // Taps the row's ivMore and hands the item straight to the latest popup's click listener,
        // so the popup menu is never drawn.
        binding.rlAudio.row(name).findViewById<View>(R.id.ivMore).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
    }

    /** The rows of the tag popup that is showing, e.g. "Work (2)". */
    fun popupTags(): RecyclerView {
        // The popup's RecyclerView is waited on until it has rows, since they bind after it opens.
        val tags = shadowOf(Host.app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycle_view)
        Host.runUntil { tags.childCount > 0 }
        return tags
    }

    /**
     * T comes from the call site and is not checked at runtime.
     */
    fun <T : View> dialogView(id: Int): T = ShadowDialog.getLatestDialog().findViewById(id)

    /** Renames the row [from] to [to] through its menu and the rename dialog, with the tag it has. */
    fun MyRecordingActivity.rename(from: String, to: String) {
        // The dialog's tag view is left alone, so the recording keeps its tag and only the text of
        // edtName changes.
        menu(from, R.id.actionRename)
        Host.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        dialogView<TextView>(R.id.edtName).text = to
        dialogView<View>(R.id.tvSave).performClick()
    }
}

/**
 * Each test starts from the base's freshly prepared Host and media store.
 */
class MyRecordingActivityTest : RecordingsScreens() {
    @Test
    fun listSortsFiltersByTagAndSearches() {
        MediaStoreHost.record("Lecture.m4a", 30, minutesAgo = 30)
        val memo = MediaStoreHost.record("memo.m4a", 5, minutesAgo = 20)
        val call = MediaStoreHost.record("Call.m4a", 12, minutesAgo = 10)
        // song.mp3 is recorded too, but the assertions below expect only the three .m4a rows, and
        // the tag popup later counts "All (3)".
        MediaStoreHost.record("song.mp3", 3)
        // Call gets a tag "Meeting" that is never inserted as a tag, while memo's "Meetings" is
        // also inserted with id 100. Lecture gets no row, which the popup counts as "None (1)".
        runBlocking { repository.insertFileAudio(FileAudioModel(0, call.path, "Meeting")) }
        runBlocking { repository.insertFileAudio(FileAudioModel(0, memo.path, "Meetings")); repository.insertTag(TagModel(100, "Meetings")) }
        // Copied into an ArrayList, so this snapshot stays fixed while the screen's own sync
        // changes the table.
        val rowsBefore = runBlocking { ArrayList(repository.getAllFileAudio().first()) }

        // Notifications granted, so Home's first-open prompt is no screen that the app starts.
        shadowOf(Host.app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        val home = Host.start(Intent(Host.app, HomeActivity::class.java))
        (home.get() as HomeActivity).binding.btnMyRecordings.performClick()
        // Host.next(home) gives the screen that the button click started.
        val list = Host.next(home)!!.get() as MyRecordingActivity
        val rows = list.binding.rlAudio
        Host.runUntil { rows.childCount == 3 }
        // Newest first: Call was recorded 10 minutes ago, memo 20 and Lecture 30.
        assertEquals(listOf("Call.m4a", "memo.m4a", "Lecture.m4a"), rows.texts())
        assertEquals(listOf("00:00:12", "00:00:05", "00:00:30"), rows.texts(R.id.tvDuration))
        assertEquals(java.text.SimpleDateFormat("MMM d, yyyy HH:mm").format(call.lastModified()), rows.texts(R.id.tvDate)[0])
        // Only the two tagged rows show tvTag; Lecture's stays hidden.
        assertEquals(listOf(true, true, false), (0..2).map { rows.getChildAt(it).findViewById<View>(R.id.tvTag).isShown })
        assertEquals("Meeting", rows.getChildAt(0).findViewById<TextView>(R.id.tvTag).text)
        // Two more syncs that read the rows before the screen's own sync wrote add no second row.
        repeat(2) { list.mViewModel.mergerFileToDatabase(list, rowsBefore, list.mViewModel.allMusic.value!!) }

        // Each tap moves to the next order: name ascending, name descending, oldest first, then
        // newest first again, the order the screen opened with.
        val orders = (1..4).map { list.binding.ivSort.performClick(); rows.texts() }
        assertEquals(listOf(
            listOf("Call.m4a", "Lecture.m4a", "memo.m4a"),
            listOf("memo.m4a", "Lecture.m4a", "Call.m4a"),
            listOf("Lecture.m4a", "memo.m4a", "Call.m4a"),
            listOf("Call.m4a", "memo.m4a", "Lecture.m4a")), orders)

        list.binding.viewTag.performClick()
        val tags = popupTags()
        assertEquals("All (3)", tags.texts(R.id.tvValue)[0])
        // row throws when the text is missing, so these two lines assert that the tag rows are
        // there.
        tags.row("None (1)", R.id.tvValue)
        tags.row("Meetings (1)", R.id.tvValue)
        // Picking the tag row filters the list down to its one recording.
        tags.row("Meeting (1)", R.id.tvValue).findViewById<View>(R.id.tvValue).performClick()
        assertEquals(listOf("Call.m4a"), rows.texts())

        // Waits for the first popup to close, so that latestPopupWindow refers to the one opened
        // next.
        Host.runUntil { !shadowOf(Host.app).latestPopupWindow.isShowing }
        list.binding.viewTag.performClick()
        popupTags().row("All (3)", R.id.tvValue).findViewById<View>(R.id.tvValue).performClick()
        list.binding.ivSearch.performClick()
        // Upper-case "EM" matches only "memo.m4a", so the search ignores case; "All (3)" was
        // chosen first so that it searches every row.
        list.binding.edtSearch.setText("EM")
        Host.runUntil { rows.texts() == listOf("memo.m4a") }
    }

    @Test
    fun renameWithANewTagAndDeleteAnUnusedTag() {
        val talk = MediaStoreHost.record("Talk.m4a", 10)
        // The id is left to TagModel's default.
        runBlocking { repository.insertTag(TagModel(tag = "Spare")) }
        val list = startRecordings().get() as MyRecordingActivity

        list.menu("Talk.m4a", R.id.actionRename)
        Host.runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The dialog shows the name without its extension.
        assertEquals("Talk", dialogView<TextView>(R.id.edtName).text.toString())
        dialogView<TextView>(R.id.edtName).text = "Interview"
        dialogView<View>(R.id.view_tag).performClick()
        // The add-tag button opens its own dialog, whose edtName takes the new tag's name.
        shadowOf(Host.app).latestPopupWindow.contentView.findViewById<View>(R.id.btn_add_tag).performClick()
        dialogView<TextView>(R.id.edtName).text = "Podcast"
        dialogView<View>(R.id.tvSave).performClick()
        // Waits until the latest dialog has view_tag again, i.e. the rename dialog is back, still
        // holding the typed name.
        Host.runUntil { ShadowDialog.getLatestDialog().findViewById<View>(R.id.view_tag) != null }
        assertEquals("Interview", dialogView<TextView>(R.id.edtName).text.toString())
        dialogView<View>(R.id.view_tag).performClick()
        // The new tag counts 0, since no recording has it yet.
        popupTags().row("Podcast (0)", R.id.tvValue).findViewById<View>(R.id.tvValue).performClick()
        dialogView<View>(R.id.tvSave).performClick()

        val rows = list.binding.rlAudio
        // The extension is kept: "Interview" becomes Interview.m4a.
        Host.runUntil { rows.texts() == listOf("Interview.m4a") }
        assertEquals("Podcast", rows.getChildAt(0).findViewById<TextView>(R.id.tvTag).text)
        val renamed = File(MediaStoreHost.music, "Interview.m4a")
        // The file on disk is moved, not copied: the old path no longer exists.
        assertTrue(renamed.exists() && !talk.exists())
        // The repository is updated apart from the list, so it is polled.
        Host.runUntil { runBlocking { repository.getFileAudio(renamed.path).first()?.tag == "Podcast" } }

        list.binding.viewTag.performClick()
        val spare = popupTags().row("Spare (0)", R.id.tvValue).findViewById<View>(R.id.btn_delete)
        // The delete button shows for Spare, a tag with 0 recordings.
        assertTrue(spare.isShown)
        spare.performClick()
        list.sheet().findViewById<View>(R.id.tvDiscard).performClick()
        Host.runUntil { runBlocking { repository.getAllTags().none { it.tag == "Spare" } } }
    }

    @Test
    fun deleteOneFromItsMenuThenSeveralInSelectMode() {
        // minutesAgo is 10 - i, so D is newest and the list reads D, C, B, A.
        listOf("A.m4a", "B.m4a", "C.m4a", "D.m4a").forEachIndexed { i, name -> MediaStoreHost.record(name, 4, minutesAgo = 10 - i) }
        val controller = startRecordings()
        val list = controller.get() as MyRecordingActivity
        val rows = list.binding.rlAudio
        // a rename first: the delete that follows must not touch the renamed file
        list.rename("A.m4a", "A2")
        Host.runUntil { rows.texts().contains("A2.m4a") }

        list.menu("B.m4a", R.id.actionDelete)
        assertEquals("B.m4a", list.sheet().findViewById<TextView>(R.id.tvFileName).text)
        list.sheet().findViewById<View>(R.id.tvDiscard).performClick()
        controller.pause()
        // The screen is paused while confirmDelete answers for it. The request holds the single
        // file chosen from the menu.
        assertEquals(1, media.confirmDelete(list).size)
        controller.resume()
        // B is gone and the others keep their newest-first order, with A2 where A was.
        Host.runUntil { rows.texts() == listOf("D.m4a", "C.m4a", "A2.m4a") }
        assertTrue(File(MediaStoreHost.music, "A2.m4a").exists())

        rows.row("D.m4a").performLongClick()
        assertTrue(list.binding.viewDelete.isShown)
        // The long press only enters select mode. As the sheet below lists D, this tap is what
        // selects it.
        rows.row("D.m4a").performClick()
        rows.row("A2.m4a").performClick()
        list.binding.ivDelete.performClick()
        // The sheet joins the chosen names with newlines, in list order.
        assertEquals("D.m4a\nA2.m4a", list.sheet().findViewById<TextView>(R.id.tvFileName).text)
        list.sheet().findViewById<View>(R.id.tvDiscard).performClick()
        controller.pause()
        assertEquals(2, media.confirmDelete(list).size)
        controller.resume()
        Host.runUntil { rows.texts() == listOf("C.m4a") }
        // Only C.m4a is left in the music folder, so both files were removed from disk.
        assertEquals(listOf("C.m4a"), MediaStoreHost.music.list()!!.toList())
    }

    @Test
    fun detailShowsTheRecording() {
        val note = MediaStoreHost.record("Note.m4a", 10)
        val list = startRecordings().get() as MyRecordingActivity
        list.menu("Note.m4a", R.id.actionDetail)
        val shown = listOf(R.id.tvName, R.id.tvSize, R.id.tvDuration, R.id.tvBitRate, R.id.tvSameRate, R.id.tvPath, R.id.tvFormat)
            .map { dialogView<TextView>(it).text.toString() }
        // 156.25 KB is 160000 bytes at 1024 bytes a KB: 10 s at 16000 bytes a second. That is 128
        // kbps, or 8000 two-byte samples a second.
        assertEquals(listOf("Note.m4a", "156.25 KB", "00:00:10", "128kbps", "8.0 kHz", note.path, "m4a"), shown)
        dialogView<View>(R.id.tvOk).performClick()
        // tvOk closes the detail dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun selectDuringSearchAndBackUnwindSearchThenSelectModeThenLeave() {
        listOf("alpha.m4a", "beta.m4a", "gamma.m4a").forEachIndexed { i, name -> MediaStoreHost.record(name, 4, minutesAgo = 10 - i) }
        val list = startRecordings().get() as MyRecordingActivity
        val rows = list.binding.rlAudio
        list.binding.ivSearch.performClick()
        list.binding.edtSearch.setText("al")
        Host.runUntil { rows.texts() == listOf("alpha.m4a") }
        rows.row("alpha.m4a").performLongClick()
        // select-all takes the rows the search shows, and a second tap clears them
        list.binding.selectAll.performClick()
        // listMusicSearch holds all three in list order, gamma, beta, alpha. Only alpha, the one
        // row the search shows, is selected.
        assertEquals(listOf(false, false, true), list.listMusicSearch.map { it.isSelected })
        list.binding.selectAll.performClick()
        // The second select-all tap cleared it, so this tap selects alpha again.
        rows.row("alpha.m4a").performClick()
        list.binding.ivClear.performClick()
        Host.runUntil { rows.texts().size == 3 }
        assertEquals(listOf("gamma.m4a", "beta.m4a", "alpha.m4a"), rows.texts())
        // Clearing the search brings back all rows and keeps the selection.
        assertEquals(listOf(false, false, true), list.listMusicSearch.map { it.isSelected })

        // The first back press closes search and select mode together and clears every selection.
        list.onBackPressed()
        assertFalse(list.binding.frameSearch.isShown || list.binding.viewDelete.isShown)
        assertEquals(listOf(false, false, false), list.listMusicSearch.map { it.isSelected })
        rows.row("beta.m4a").performLongClick()
        // A back press in select mode leaves that mode without finishing the screen; the next back
        // press finishes it.
        list.onBackPressed()
        assertFalse(list.binding.viewDelete.isShown || list.isFinishing)
        list.onBackPressed()
        Host.runUntil { list.isFinishing }
    }
}
