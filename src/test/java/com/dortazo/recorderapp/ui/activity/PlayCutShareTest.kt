/*
 * Robolectric tests of the player, cut and share screens, built on RecordingsScreens' list
 * helpers. Before each test, a ShadowMediaPlayer create listener stores every MediaPlayer the app
 * makes, and player is always the latest of them. Helpers send a press-move-lift drag, and count
 * what a view draws onto a throwaway Canvas: lines for the waveform, rounded rects for bar
 * heights. Cut screens are opened through a row's trim menu item, and their range is read as three
 * strings. The tests reach each screen by clicks and Host.next, then check player state and
 * position, range texts, saved file names and sizes, and the share intents.
 */
package com.dortazo.recorderapp.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.dortazo.recorderapp.Host
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.model.FileModel
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

class PlayCutShareTest : RecordingsScreens() {
    private val players = ArrayList<MediaPlayer>()
    /**
     * last() throws until the app has created a MediaPlayer.
     */
    private val player get() = players.last()

    @Before
    fun setUp() {
        // JUnit runs the base class's @Before first, so Host is prepared before the listener is
        // set.
        ShadowMediaPlayer.setCreateListener { p, _ -> players += p }
    }

    /** A finger pressed at [fromX], moved to [toX] and lifted. */
    private fun View.drag(fromX: Float, toX: Float, y: Float = 10f) {
        // All three events share one down and event time, with meta state 0.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX).forEach { (action, x) ->
            dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    /** How many lines a view draws: the waveform's bars. */
    private fun View.linesDrawn(): Int {
        var lines = 0
        // Draw calls are counted rather than pixels, so the 10×10 bitmap does not limit what is
        // counted.
        draw(object : Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) { lines++ }
        })
        return lines
    }

    /** A silent bar's height: a dot, 5 px past either side of its centre line. */
    private val silentBar = 11f

    /** The heights of the waveform's bars as a view draws them. */
    private fun View.barHeights(): List<Float> {
        val heights = ArrayList<Float>()
        draw(object : Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            // Each bar is a rounded rect, and its height is bottom minus top.
            override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, rx: Float, ry: Float, paint: Paint) { heights += bottom - top }
        })
        return heights
    }

    private fun openCut(name: String): ActivityController<Activity> {
        val list = startRecordings()
        (list.get() as MyRecordingActivity).menu(name, R.id.actionTrim)
        val cut = Host.next(list)!!
        // A non-empty start time means the cut range has been set.
        Host.runUntil { (cut.get() as CutAudioActivity).binding.tvStartTime.text.isNotEmpty() }
        return cut
    }

    /**
     * The templates turn the CharSequences into Strings, so the lists compare with String lists.
     */
    private fun CutAudioActivity.range() =
        listOf(binding.tvStartTime.text, binding.tvEndTime.text, binding.tvTotalTime.text).map { "$it" }

    @Test
    fun playPauseLoopSkipSpeedDragAndOpenCut() {
        MediaStoreHost.record("Song.m4a", 30)
        val list = startRecordings()
        (list.get() as MyRecordingActivity).binding.rlAudio.row("Song.m4a").performClick()
        val playing = Host.next(list)!!
        val b = (playing.get() as PlayActivity).binding
        // Waits for level 1, the state that the first tap below turns to PAUSED, and for a drawn
        // waveform.
        Host.runUntil { b.ivPlayAudio.drawable.level == 1 && b.itemWaveform.linesDrawn() > 0 }
        assertEquals(listOf("Song.m4a", "00:00:30"), listOf(b.tvFileName.text, b.tvDuration.text).map { "$it" })
        Host.runUntil { b.tvTime.text == "00:00:02" }

        b.ivPlayAudio.performClick()
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).state)
        // The numbers below are relative to the paused position: ivNext5 adds 5000 ms and ivPre
        // takes the same 5000 ms back off.
        val at = player.currentPosition
        b.ivNext5.performClick()
        assertTrue(Host.runUntil(maxMs = 3000) { player.currentPosition == at + 5000 })
        b.ivPre.performClick()
        assertTrue(Host.runUntil(maxMs = 3000) { player.currentPosition == at })
        // Drags from the playhead's x to the x of 20000 ms, and accepts 200 ms either side of it.
        b.waveView.drag(b.waveView.getPlayPosition(at.toLong()), b.waveView.getPlayPosition(20000))
        assertTrue(Host.runUntil(maxMs = 3000) { player.currentPosition in 19800..20200 })

        b.ivLoop.performClick()
        assertTrue(player.isLooping)
        b.tvSpeed.performClick()
        b.tvSpeed.performClick()
        // Two taps from the starting speed reach 4.0x.
        assertEquals("4.0x", b.tvSpeed.text)
        b.ivPlayAudio.performClick()
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).state)

        b.ivNextScreen.performClick()
        val cut = Host.next(playing)!!.get() as CutAudioActivity
        // The cut title is "Edit " plus the file name.
        assertEquals("Edit Song.m4a", cut.binding.tvTitle.text)
    }

    @Test
    fun aShortRecordingsWaveformHasNoGapsInPlayAndCut() {
        val memo = MediaStoreHost.record("Memo.m4a", 3, rising = true)
        // the player is ready a little after the screens are laid out, as on a device, since the
        // views size their bars by their width
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(memo.path), ShadowMediaPlayer.MediaInfo(3000, 100))
        val list = startRecordings()
        (list.get() as MyRecordingActivity).binding.rlAudio.row("Memo.m4a").performClick()
        val playing = Host.next(list)!!
        val play = (playing.get() as PlayActivity).binding
        // more bars than the sound file has frames: each bar of the rising middle is drawn
        fun List<Float>.gaps() = subList(size / 4, size * 3 / 4).count { it == silentBar }
        assertTrue(Host.runUntil { play.waveView.barHeights().any { it > silentBar } })
        assertEquals(0, play.waveView.barHeights().gaps())
        play.ivNextScreen.performClick()
        val cut = (Host.next(playing)!!.get() as CutAudioActivity).binding
        assertTrue(Host.runUntil { cut.waveView.barHeights().any { it > silentBar } })
        assertEquals(0, cut.waveView.barHeights().gaps())
    }

    @Test
    fun trimKeepsTheRangeFromTheButtonsAndHandlesThenSharesTheNewFile() {
        MediaStoreHost.record("Song.m4a", 30)
        val controller = openCut("Song.m4a")
        val cut = controller.get() as CutAudioActivity
        val b = cut.binding
        // For a 30 s file the range opens at 6 s to 15 s, 9 s long.
        assertEquals(listOf("00:00:06", "00:00:15", "Total: 00:00:09"), cut.range())
        b.tvCutMiddle.performClick()
        b.tvCut.performClick()
        // Trim ends up as the active mode: tvCut is at full alpha, tvCutMiddle at half.
        assertEquals(listOf(1f, 0.5f), listOf(b.tvCut.alpha, b.tvCutMiddle.alpha))
        // Each button moves an edge by 1 s: the start goes 6→7 and the end goes 15→13→14, so the
        // total is 7.
        listOf(b.btnPlusStart, b.btnMinusEnd, b.btnMinusEnd, b.btnPlusEnd).forEach { it.performClick() }
        assertEquals(listOf("00:00:07", "00:00:14", "Total: 00:00:07"), cut.range())
        // The handles sit 16 dp in from the view's edge, converted here to pixels.
        val margin = 16 * cut.resources.displayMetrics.density
        b.waveView.drag(b.waveView.getSelectedPosition(7000) + margin, b.waveView.getSelectedPosition(4500) + margin)
        // The start lands at 4.5 s, which shows as 00:00:04. The 9.5 s range shows as 9.
        assertEquals(listOf("00:00:04", "00:00:14", "Total: 00:00:09"), cut.range())

        b.btnSave.performClick()
        val share = Host.next(controller)!!.get()
        val saved = File(MediaStoreHost.music, "Song_trim_1.m4a")
        // Saving starts the share screen with the new file's path in "action_intent".
        assertEquals(saved.path, share.intent.getStringExtra("action_intent"))
        // At 16 bytes a millisecond this is 9.4 to 9.6 s of sound, i.e. the 9.5 s range.
        assertTrue(saved.length() in 9_400L * 16..9_600L * 16)
        // The saved file gets a repository row tagged "None".
        assertEquals("None", runBlocking { repository.getFileAudio(saved.path).first()?.tag })
    }

    @Test
    fun theButtonsKeepTheRangeTwoSecondsLongAtLeast() {
        MediaStoreHost.record("Song.m4a", 25)
        val cut = openCut("Song.m4a").get() as CutAudioActivity
        val b = cut.binding
        // 5 to 7.5 s, then the start a second later
        repeat(5) { b.btnMinusEnd.performClick() }
        b.btnPlusStart.performClick()
        assertEquals(listOf("00:00:05", "00:00:07", "Total: 00:00:02"), cut.range())
        // 0 to 2.5 s, then the end a second earlier
        repeat(6) { b.btnMinusStart.performClick() }
        repeat(6) { b.btnMinusEnd.performClick() }
        assertEquals(listOf("00:00:00", "00:00:02", "Total: 00:00:02"), cut.range())
    }

    @Test
    fun cutRemovesTheRangeAndItsPlaybackSkipsItAfterReturning() {
        MediaStoreHost.record("Song.m4a", 30)
        val controller = openCut("Song.m4a")
        val cut = controller.get() as CutAudioActivity
        cut.binding.tvCutMiddle.performClick()
        // Cut-middle removes 6 to 15 s, leaving 30 − 9 = 21 s.
        assertEquals(listOf("00:00:06", "00:00:15", "Total: 00:00:21"), cut.range())
        assertEquals(listOf(0.5f, 1f), listOf(cut.binding.tvCut.alpha, cut.binding.tvCutMiddle.alpha))

        controller.pause().resume()
        cut.binding.ivPlayAudio.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        // The test takes a position past 15000 ms after 8 s of clock as playback having jumped
        // over the removed range.
        assertTrue(player.currentPosition > 15_000)

        cut.binding.btnSave.performClick()
        Host.next(controller)
        // 21 s at RATE two-byte samples a second.
        assertEquals(21L * MediaStoreHost.RATE * 2, File(MediaStoreHost.music, "Song_cut_1.m4a").length())
    }

    @Test
    fun shareShowsTheFileAndSharesItToAnAppOrAnyApp() {
        val clip = MediaStoreHost.record("Clip.m4a", 3)
        val shareScreen = Host.start(Intent(Host.app, ShareActivity::class.java).putExtra("action_intent", clip.path))
        val share = shareScreen.get() as ShareActivity
        val b = share.binding
        val date = java.text.SimpleDateFormat("dd-MM-yyyy").format(clip.lastModified())
        // 3 s is 48000 bytes, and 48000 / 1024 = 46.875, shown as 46.88 KB.
        assertEquals(listOf("Clip.m4a", "Size: 46.88 KB", "Date: $date"), listOf(b.tvFileName.text, b.tvSize.text, b.tvDate.text).map { "$it" })

        // The shared file goes out as this FileProvider uri, not as its path.
        val uri = Uri.parse("content://com.dortazo.recorderapp.fileprovider/external/Music/Clip.m4a")
        b.btnShareFace.performClick()
        // Facebook is not installed, so only a toast is shown.
        assertEquals("Please Install Facebook", ShadowToast.getTextOfLatestToast())
        shadowOf(Host.app.packageManager).installPackage(PackageInfo().apply { packageName = "org.telegram.messenger" })
        b.btnShareTelegram.performClick()
        // The started activity is a chooser; the target intent is in its EXTRA_INTENT.
        val toTelegram = shadowOf(Host.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf<Any?>("org.telegram.messenger", uri), listOf(toTelegram.`package`, toTelegram.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)))
        // The condition never holds, so this only lets up to 600 ms pass before the next share
        // tap.
        Host.runUntil(maxMs = 600) { false }
        b.btnShareMore.performClick()
        val toAny = shadowOf(Host.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The any-app share is ACTION_SEND and carries the read grant for the uri.
        assertEquals(listOf<Any?>(Intent.ACTION_SEND, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION),
            listOf(toAny.action, toAny.getParcelableExtra<Uri>(Intent.EXTRA_STREAM), toAny.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION))

        b.ivPlay.performClick()
        val play = Host.next(shareScreen)!!.get() as PlayActivity
        // PlayActivity gets a FileModel holding the path and the 3000 ms duration.
        assertEquals(listOf<Any?>(clip.path, 3000), (play.intent.getSerializableExtra("action_intent") as FileModel).let { listOf(it.path, it.duration) })
        // Opened from the share screen, the play screen hides its way on to the cut screen, and
        // the share screen finishes.
        assertEquals(View.INVISIBLE, play.binding.ivNextScreen.visibility)
        assertTrue(share.isFinishing)
        // a short recording: its waveform comes from the sound file, then it plays
        assertTrue(Host.runUntil { play.binding.ivPlayAudio.drawable.level == 1 })
    }
}
