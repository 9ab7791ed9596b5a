/*
 * Lets the user choose a range of a recording on a waveform, then either keep only that range
 * (trimType 0) or remove it and keep the rest (trimType 1), writing the result to a new M4A file.
 * onCreate reads the FileModel from the intent and calls loadFromFile, which decodes the audio on
 * the IO scope; when decoding finishes, initMediaPlayer prepares a looping player and onPrepared
 * seeds the range and starts playback. startTime, endTime, duration and trimType are shared by the
 * ±1 s buttons, the wave view's range callback, the 300 ms TimerCountDown that keeps playback
 * inside or outside the range, and the save path. Saving decodes the file again with SoundFile,
 * writes the new file, records it through CutViewModel and opens ShareActivity.
 */
package com.dortazo.recorderapp.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.databinding.ActivityCutAudioBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.ui.view.formwave.AudioDecodingListener
import com.dortazo.recorderapp.ui.view.formwave.AudioWaveformVisualization
import com.dortazo.recorderapp.ui.view.formwave.BackgroundQueue
import com.dortazo.recorderapp.ui.view.waveview.SimpleSoundFile
import com.dortazo.recorderapp.ui.view.waveview.SimpleWaveView
import com.dortazo.recorderapp.utils.Constants
import com.dortazo.recorderapp.utils.DeviceHelper
import com.dortazo.recorderapp.utils.FileUtils
import com.dortazo.recorderapp.utils.TimeUtils
import com.dortazo.recorderapp.utils.TimerCustom
import com.dortazo.recorderapp.utils.replaceutils.GalleryUtil
import com.dortazo.recorderapp.utils.soundfile.SoundFile
import com.dortazo.recorderapp.viewmodel.CutViewModel
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The activity is its own click handler, range listener and MediaPlayer callback target, so it
 * passes this to the buttons, the wave view and the player instead of creating separate listener
 * objects.
 */
class CutAudioActivity : BaseActivity<ActivityCutAudioBinding>(), View.OnClickListener,
    SimpleWaveView.OnRangeSeekBarChangeListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Recording being edited, read from the "action_intent" extra; onCreate finishes at once when
     * it is null, and most later code dereferences it with !!, so it relies on that early exit.
     */
    var fileModel: FileModel? = null

    /**
     * 0 keeps startTime..endTime, 1 removes that span and keeps both outer parts; set by tvCut and
     * tvCutMiddle and read by setTotalTime, the timer tick and saveAudio.
     */
    private var trimType = 0
    /**
     * Selection bounds in milliseconds; they stay 0 until onPrepared sets them, and they are
     * divided by 1000 to get seconds when the file is written.
     */
    private var startTime = 0L
    private var endTime = 0L
    private var isPlaying = false
    /**
     * Length in milliseconds taken from fileModel.duration in onPrepared, not from the player, and
     * used as the upper clamp for endTime.
     */
    private var duration = 0
    private var audioSessionId = 0
    /**
     * Returned from both decoding progress listeners, so setting it to false in onDestroy asks
     * SimpleSoundFile or SoundFile to stop at its next progress report.
     */
    var keepGoing = false
    var loadCompleted = false
    /**
     * Time of the last progress label update, used to limit label refreshes to one every 50 ms or
     * more while decoding.
     */
    private var loadingLastUpdateTime: Long = 0
    private var mediaPlayer: MediaPlayer? = null
    private var timerCountDown: TimerCountDown? = null
    /**
     * Reported through isCanceled to the waveform decoder; saveAudio and onStop set it to true to
     * stop that decoding.
     */
    var isCancel = false

    var soundFile: SimpleSoundFile? = null
    private var soundFileTrim: SoundFile? = null
    private var fileNew: File? = null

    lateinit var mViewModel: CutViewModel
    var nativeAd: NativeAdUnit? = null

    private val job = SupervisorJob()
    /**
     * Runs on the IO dispatcher with a SupervisorJob, so one failing launch does not cancel the
     * others; uncaught errors are only printed.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + job + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
    )
    /**
     * Gives 0 when no player exists or when reading currentPosition throws, so the timer tick
     * never fails on a released or unprepared player.
     */
    private fun getCurrentPosition(): Int {
        return mediaPlayer?.let {
            return@let try {
                it.currentPosition
            } catch (throwable: Throwable) {
                0
            }
        } ?: 0
    }

    /**
     * The four fine-tune buttons go to their own handlers through lambdas; the remaining views
     * share onClick.
     */
    private fun initActionView() {
        binding.apply {

            ivBack.setOnClickListener(this@CutAudioActivity)
            tvCut.setOnClickListener(this@CutAudioActivity)
            tvCutMiddle.setOnClickListener(this@CutAudioActivity)
            ivPlayAudio.setOnClickListener(this@CutAudioActivity)
            btnSave.setOnClickListener(this@CutAudioActivity)

            btnMinusStart.setOnClickListener { onMinusStartClick(it) }
            btnPlusStart.setOnClickListener { onPlusStartClick(it) }
            btnMinusEnd.setOnClickListener { onMinusEndClick(it) }
            btnPlusEnd.setOnClickListener { onPlusEndClick(it) }
        }
    }

    /**
     * Moves the start back one second and clamps at zero, for example 1500 becomes 500 and 800
     * becomes 0; the end is left alone, so the gap only grows.
     */
    fun onMinusStartClick(view: View?) {
        if (startTime > 1000) {
            startTime -= 1000
        } else {
            startTime = 0
        }
        binding.waveView.setParameters(duration, startTime.toInt(), endTime.toInt())
        binding.waveView.invalidate()
        binding.tvStartTime.text = TimeUtils.getTimeStringFromDouble(startTime.toDouble() / 1000)
        setTotalTime()
    }

    /**
     * Moves the start forward one second only while the gap is at least 3 s, so at least 2 s stay
     * selected. Example: end 10000 and start 7000 gives start 8000; a second click finds a 2000
     * gap and sets start to end minus 2000, which is 8000 again. Start is clamped at 0 when the
     * end is under 2 s.
     */
    fun onPlusStartClick(view: View?) {
        if (endTime - startTime >= 3000) {
            startTime += 1000L
        } else {
            startTime = endTime - 2000
            if (startTime < 0) {
                startTime = 0
            }
        }
        binding.tvStartTime.text = TimeUtils.getTimeStringFromDouble(startTime.toDouble() / 1000)
        binding.waveView.setParameters(duration, startTime.toInt(), endTime.toInt())
        binding.waveView.invalidate()
        setTotalTime()
    }

    /**
     * Mirrors onPlusStartClick from the other side: the end moves back one second while the gap is
     * 3 s or more; otherwise it is pinned 2 s after the start and capped at duration.
     */
    fun onMinusEndClick(view: View?) {
        if (endTime - startTime >= 3000) {
            endTime -= 1000
        } else {
            endTime = startTime + 2000
            if (endTime > duration) {
                endTime = duration.toLong()
            }
        }
        binding.tvEndTime.text = TimeUtils.getTimeStringFromDouble(endTime.toDouble() / 1000)
        binding.waveView.setParameters(duration, startTime.toInt(), endTime.toInt())
        binding.waveView.invalidate()
        setTotalTime()
    }

    /**
     * Moves the end forward one second but never past duration. Example: with duration 30000, an
     * end of 29500 is not below 29000, so it snaps to 30000.
     */
    fun onPlusEndClick(view: View?) {
        if (endTime < duration - 1000) {
            endTime += 1000
        } else {
            endTime = duration.toLong()
        }
        binding.tvEndTime.text = TimeUtils.getTimeStringFromDouble(endTime.toDouble() / 1000)
        binding.waveView.setParameters(duration, startTime.toInt(), endTime.toInt())
        binding.waveView.invalidate()
        setTotalTime()
    }

    /**
     * Called from SimpleSoundFile's onFinished, so it may run on the decoding thread. An existing
     * player is reset first because setDataSource needs the idle state; prepareAsync then leads to
     * onPrepared. Looping makes the player restart at the end rather than complete. Any failure is
     * passed to onError on the UI thread.
     */
    internal fun initMediaPlayer() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer().apply {
                    isLooping = true
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    setOnCompletionListener(this@CutAudioActivity)
                    setOnErrorListener(this@CutAudioActivity)
                    setOnPreparedListener(this@CutAudioActivity)
                }
            } else {
                resetMediaPlayer()
            }
            mediaPlayer!!.setDataSource(fileModel!!.path)
            mediaPlayer!!.prepareAsync()
        } catch (throwable: Throwable) {
            runOnUiThread(Runnable {
                reportMediaPlayerError()
            })
        }
    }

    /**
     * Sends MediaPlayer's unknown-error code with the IO-error extra to onError.
     */
    private fun reportMediaPlayerError() {
        onError(mediaPlayer!!, 1, -1004)
    }

    /**
     * Uses the cached flag and reads the player only while the flag is false, so once it is true
     * it stays true until pause or reset clears it; it returns false when no player exists or the
     * read throws.
     */
    private fun isPlaying(): Boolean {
        return mediaPlayer?.let {
            return@let try {
                if (!isPlaying) {
                    isPlaying = it.isPlaying
                }
                isPlaying
            } catch (throwable: Throwable) {
                false
            }
        } ?: false
    }

    /**
     * Recordings of 20000 ms or less get their waveform from SimpleSoundFile itself. Longer ones
     * also start AudioWaveformVisualization on its own background queue, which fills itemWaveform
     * while SimpleSoundFile still decodes the file for the range view. Example: a 15000 ms file
     * sets isLoadVisual and skips the separate decoder.
     */
    private fun loadFromFile() {
        // Short recordings are visualized by SimpleSoundFile itself; longer ones are decoded separately
        var isLoadVisual = false
        if (fileModel != null) {
            if (fileModel!!.duration <= 20000) {
                isLoadVisual = true
            }
        }
        if (!isLoadVisual) {
            val audioWaveformVisualization = AudioWaveformVisualization(
                BackgroundQueue("ProcessingTasks")
            )
            audioWaveformVisualization.decodeRecordWaveform(
                this,
                fileModel!!.path!!,
                object : AudioDecodingListener {
                    override fun onStartProcessing(
                        duration: Long,
                        channelsCount: Int,
                        sampleRate: Int,
                    ) {
                        // Decoder callbacks arrive on its background queue, so every view change
                        // is posted to the UI thread.
                        runOnUiThread(Runnable {
                            showProgressViews()
                        })
                    }

                    override fun onProcessingProgress(percent: Int) {
                        runOnUiThread(Runnable { updateProgressText(percent) })
                    }

                    override fun onFinishProcessing(data: IntArray, duration: Long) {
                        runOnUiThread(Runnable { applyWaveform(data) })
                    }

                    override fun onProcessingCancel() {
                        runOnUiThread(Runnable { hideLoadingProgress() })
                    }

                    override fun isCanceled(): Boolean {
                        return isCancel
                    }

                    override fun onError(exception: Exception) {
                        exception.printStackTrace()
                    }
                })
        }
        // SimpleSoundFile.create runs on the IO scope; progress and finish callbacks come from
        // that thread, which is why they post UI work with runOnUiThread.
        scope.launch {
            try {
                loadingLastUpdateTime = System.currentTimeMillis()
                keepGoing = true
                loadCompleted = false
                soundFile = SimpleSoundFile.create(
                    this@CutAudioActivity,
                    fileModel!!.path,
                    isLoadVisual,
                    object : SimpleSoundFile.ProgressListener {
                        // Returning keepGoing lets onDestroy stop decoding midway; loadCompleted
                        // becomes true once the fraction reaches 1.0.
                        override fun reportProgress(fraction: Double): Boolean {
                            loadCompleted = fraction >= 1.0
                            val currentTimeMillis = System.currentTimeMillis()
                            // Throttles label refreshes so the UI thread is not flooded by very
                            // frequent progress reports.
                            if (currentTimeMillis - loadingLastUpdateTime > 50) {
                                runOnUiThread(Runnable { updateProgressPercent(fraction) })
                                loadingLastUpdateTime = currentTimeMillis
                            }
                            return keepGoing
                        }

                        override fun onFinished() {
                            loadCompleted = true
                            runOnUiThread(Runnable { hideProgressOnFinish() })
                            // The player is only prepared after the sound file exists, so
                            // onPrepared can hand a loaded soundFile to the wave view.
                            initMediaPlayer()
                        }
                    })
            } catch (e: Throwable) {
                // Any decoding failure hides the progress views, but only InvalidInputException
                // shows the dialog, which closes the activity when dismissed; other errors leave
                // the screen without a player.
                runOnUiThread(Runnable { hideProgressViews() })
                if (e is SimpleSoundFile.InvalidInputException) {
                    showDialogNoAudio()
                }
            }
        }
    }

    private fun hideLoadingProgress() {
        binding.progress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
    }

    /**
     * Fills the record_processing format with the integer percent and a "%" suffix, for example
     * "42 %".
     */
    private fun updateProgressText(i: Int) {
        binding.progress.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
        binding.tvProgress.text = String.format(
            resources.getString(R.string.record_processing),
            "${i} %"
        )
    }

    /**
     * Final step of the separate waveform decode: hides progress and hands the amplitude data to
     * itemWaveform.
     */
    private fun applyWaveform(data: IntArray) {
        binding.progress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
        binding.itemWaveform.setWaveform(data)
    }

    private fun hideProgressViews() {
        binding.progress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
    }

    private fun showProgressViews() {
        binding.progress.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
    }

    /**
     * Converts the decoding fraction to a whole percent by truncation, for example 0.456 becomes
     * 45.
     */
    fun updateProgressPercent(d: Double) {
        binding.progress.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
        val percent = (d * 100).toInt()
        binding.tvProgress.text = String.format(
            resources.getString(R.string.record_processing),
            "$percent %"
        )
    }

    private fun hideProgressOnFinish() {
        binding.progress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
    }

    /**
     * isPlaying is cleared only when pause succeeds; the play icon's image level is 1 while
     * playing and 0 while paused.
     */
    private fun pauseMediaPlayer() {
        mediaPlayer?.let {
            try {
                it.pause()
                isPlaying = false
            } catch (throwable: Throwable) {
            }
        }

        binding.ivPlayAudio.setImageLevel(if (isPlaying) 1 else 0)
    }

    /**
     * Level 1 on ivPlayAudio shows the playing state; if start throws, the flag and icon stay as
     * they were.
     */
    private fun playMediaPlayer() {
        mediaPlayer?.let {
            try {
                it.start()
                isPlaying = true
            } catch (throwable: Throwable) {
            }
        }
        binding.ivPlayAudio.setImageLevel(if (isPlaying) 1 else 0)
    }

    /**
     * Runs on the UI thread after SoundFile finishes decoding. Bounds become seconds, for example
     * start 6000 and end 15000 give 6.0f and 15.0f. WriteFile keeps that span; WriteCutFile also
     * gets the full duration so it can keep both outer parts. Opening the result read-only throws
     * when no file was written, which skips the later steps and ends in the catch of
     * continueAfterTrim or continueAfterCut. After that come a media scan, 100 % progress, a
     * database row with id 0 and the "none" tag, and the share screen one second later.
     */
    internal fun progressTrimFile() {
        soundFileTrim?.let {
            if (trimType == 0) {
                it.WriteFile(fileNew, startTime / 1000F, endTime / 1000F)
                val rndInputStream = RandomAccessFile(
                    fileNew, "r"
                )

                rndInputStream.close()
                GalleryUtil.scanFile(this@CutAudioActivity, fileNew!!.path)
                binding.processLoading.setProgressPercentage(100.0, false)
                mViewModel.insertFileAudio(FileAudioModel(0, fileNew!!.path, resources.getString(R.string.tag_none)))
                Handler().postDelayed({ openSharePage() }, 1000L)
            } else if (trimType == 1) {
                it.WriteCutFile(
                    fileNew, startTime / 1000F, endTime / 1000F, duration / 1000F

                )

                val rndInputStream = RandomAccessFile(
                    fileNew, "r"
                )
                rndInputStream.close()
                GalleryUtil.scanFile(this@CutAudioActivity, fileNew!!.path)
                binding.processLoading.setProgressPercentage(100.0, false)
                mViewModel.insertFileAudio(FileAudioModel(0, fileNew!!.path, resources.getString(R.string.tag_none)))
                Handler().postDelayed({ openShareScreen() }, 1000L)
            }
        }
    }

    /**
     * Passes the new file path as a String under "action_intent", returns RESULT_OK to the caller
     * and closes this screen.
     */
    private fun openSharePage() {
        startActivity(Intent(this@CutAudioActivity, ShareActivity::class.java).apply {
            putExtra("action_intent", fileNew!!.path)
        })
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Same as openSharePage and used after a cut: opens ShareActivity with the new path, sets
     * RESULT_OK and finishes.
     */
    private fun openShareScreen() {
        startActivity(Intent(this@CutAudioActivity, ShareActivity::class.java).apply {
            putExtra("action_intent", fileNew!!.path)
        })
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * The reference is cleared even when release throws, so no later call reaches a released
     * player.
     */
    private fun releaseInternalMediaPlayer() {
        mediaPlayer?.let {
            try {
                it.release()
            } catch (throwable: Throwable) {
            }
            mediaPlayer = null
        }
    }

    /**
     * Body of the thread that releaseMediaPlayer starts, so release runs off the main thread.
     */
    private fun releasePlayerOnThread() {
        releaseInternalMediaPlayer()
    }

    /**
     * Puts the player back to idle so initMediaPlayer can set a new data source; the playing flag
     * is cleared with it.
     */
    private fun resetMediaPlayer() {
        mediaPlayer?.let {
            try {
                it.reset()
                isPlaying = false
            } catch (throwable: Throwable) {
            }
        }
    }

    /**
     * Pauses playback and sets isCancel so the long-file waveform decoder stops, then shows a
     * click-absorbing overlay. The output name drops every ".m4a" and adds a suffix, for example
     * "memo.m4a" becomes "memo_trim" in trim mode and "memo_cut" in cut mode. SoundFile decodes on
     * the IO scope, and its onFinished posts the write step to the UI thread. Errors thrown before
     * the launch are swallowed, and any trimType other than 0 or 1 does nothing.
     */
    private fun saveAudio() {
        pauseMediaPlayer()
        isCancel = true
        binding.viewProcess.apply {
            visibility = View.VISIBLE
            // Swallow clicks while the file is being processed
            setOnClickListener {

            }
        }

        try {
            if (trimType == 0) {
                val name = fileModel!!.name!!.replace(".m4a", "") + "_" + "trim"
                fileNew = FileUtils.createFileWithM4A(this@CutAudioActivity, name, 1)
                scope.launch {
                    soundFileTrim = SoundFile.create(
                        fileModel!!.path,
                        object : SoundFile.ProgressListener {
                            override fun reportProgress(fractionComplete: Double): Boolean {
                                // Logs the same value that updateTrimProgress computes, the
                                // percent minus one.
                                Log.e("TrimAudio", "percent:" + (100.0f * fractionComplete - 1))
                                try {
                                    runOnUiThread(Runnable { updateTrimProgress(fractionComplete) })
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                return keepGoing
                            }

                            override fun onFinished() {
                                runOnUiThread(Runnable { continueAfterTrim() })
                            }
                        })
                }
            } else if (trimType == 1) {
                val name = fileModel!!.name!!.replace(".m4a", "") + "_" + "cut"
                fileNew = FileUtils.createFileWithM4A(this@CutAudioActivity, name, 1)
                scope.launch {
                    soundFileTrim = SoundFile.create(
                        fileModel!!.path,
                        object : SoundFile.ProgressListener {
                            override fun reportProgress(fractionComplete: Double): Boolean {
                                runOnUiThread(Runnable { updateCutProgress(fractionComplete) })
                                return keepGoing
                            }

                            override fun onFinished() {
                                runOnUiThread(Runnable { continueAfterCut() })
                            }
                        })
                }
            }
        } catch (throwable: Throwable) {
        }
    }

    /**
     * Write failures after decoding are only printed; the overlay stays visible and the activity
     * stays open.
     */
    private fun continueAfterTrim() {
        try {
            progressTrimFile()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Subtracting 1 caps decoding at 99 %, leaving 100 % for after the write; the bar only moves
     * forward, so an out-of-order report cannot pull it back.
     */
    fun updateTrimProgress(d: Double) {
        val percent = d * 100.0f - 1
        if (percent > binding.processLoading.progressPercentage) binding.processLoading.setProgressPercentage(
            percent, false
        )
    }

    private fun continueAfterCut() {
        try {
            progressTrimFile()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Same 99 % cap as trim mode, but the value is set without the forward-only check.
     */
    fun updateCutProgress(d: Double) {
        binding.processLoading.setProgressPercentage(d * 100.0f - 1, false)
    }

    /**
     * Synchronized on the activity so seeks from the timer and from UI handlers do not overlap;
     * the time label follows the seek target, not the player's reported position.
     */
    @Synchronized
    private fun seekTo(msec: Int) {
        mediaPlayer?.let {
            try {
                it.seekTo(msec)
                binding.tvTime.text = TimeUtils.getTimeStringFromDouble(msec.toDouble() / 1000)
            } catch (throwable: Throwable) {
            }
        }
    }

    private fun setTotalTime() {
        setTotalTime(startTime, endTime)
    }

    /**
     * Trim mode counts the kept span; cut mode counts start plus the tail after the end. Example:
     * duration 60000, start 12000, end 30000 gives 18000 in trim mode and 12000 + 30000 = 42000 in
     * cut mode. The overload with parameters lets onRange show drag values before they are
     * committed.
     */
    private fun setTotalTime(startTime: Long, endTime: Long) {
        val totalTime = when (trimType) {
            0 -> {
                endTime - startTime
            }
            else -> {
                val partStart = startTime
                val partEnd = duration - endTime

                (partEnd + partStart)
            }
        }
        binding.tvTotalTime.text =
            "${getString(R.string.total)} ${
                TimeUtils.getTimeStringFromDouble(totalTime.toDouble() / 1000)
            }"
    }

    /**
     * Created with a 300 ms interval in onCreate. Each tick does nothing while paused. In trim
     * mode, a position outside startTime..endTime seeks back to startTime, so the selection plays
     * in a loop. In cut mode, a position in [startTime, endTime) jumps to endTime. Example: range
     * 12000..30000 and position 13000 jumps to 30000 in cut mode and keeps playing in trim mode.
     */
    inner class TimerCountDown(interval: Long, timeCounter: Long) :
        TimerCustom(interval, timeCounter) {
        override fun onFinish() {}
        override fun onTick() {
            if (!isPlaying) {
                return
            }
            try {
                val currentPosition = getCurrentPosition().toLong()
                when (trimType) {
                    0 -> {
                        if (currentPosition in startTime..endTime) {
                            updatePlaybackPosition(currentPosition)
                        } else {
                            onPlayPosition(startTime)
                        }
                    }

                    else -> {
                        // Skip over the part that will be cut out
                        if (currentPosition < endTime && startTime <= currentPosition) {
                            onPlayPosition(endTime)
                        } else {
                            updatePlaybackPosition(currentPosition)
                        }
                    }
                }
                binding.tvTime.text =
                    TimeUtils.getTimeStringFromDouble(currentPosition.toDouble() / 1000)
            } catch (throwable: Throwable) {
            }
        }
    }

    /**
     * Shows the failing path in the message; dismissing the dialog by any means finishes the
     * activity through onNoAudioDialogDismiss.
     */
    private fun showNoAudioDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_title_error)
            .setMessage(
                getString(
                    R.string.dialog_message_no_audio, fileModel!!.path
                )
            )
            .setPositiveButton(R.string.lb_ok, null)
            .setOnDismissListener { onNoAudioDialogDismiss(it) }
            .show()
    }

    fun onNoAudioDialogDismiss(dialogInterface: DialogInterface?) {
        finish()
    }

    /**
     * Called from the decoding coroutine, so the dialog is built on the UI thread.
     */
    internal fun showDialogNoAudio() {
        runOnUiThread(Runnable { showNoAudioDialog() })
    }

    fun finishOnBack() {
        finish()
    }

    /**
     * The wave view cursor is moved only when its playState is not PLAY.
     */
    private fun updatePlaybackPosition(position: Long) {
        if (binding.waveView.playState != SimpleWaveView.PlaybackState.PLAY) {
            binding.waveView.setPlayback(position)
        }
    }

    /**
     * When the save screen comes back with RESULT_OK, the result is passed on to this activity's
     * caller and this screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == Constants.SAVE_FILE_REQUEST_CODE) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Choosing trim seeks to startTime, where the kept part begins; choosing cut seeks to 0, where
     * the kept audio begins. Both update the wave view mode, the selection marks and the total
     * label. The play button toggles through the cached isPlaying().
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> onBackPressedDispatcher.onBackPressed()
            R.id.tvCut -> {
                binding.tvContentTrim.setTextColor(resources.getColor(R.color.txt_red))
                binding.tvContentCut.setTextColor(resources.getColor(R.color.txt_color_2))
                trimType = 0
                binding.tvCut.alpha = 1F
                binding.tvCutMiddle.alpha = 0.5F
                binding.tvContentTrim.setTextColor(
                    ResourcesCompat.getColor(
                        this@CutAudioActivity.resources,
                        R.color.txt_red,
                        theme
                    )
                )
                binding.tvContentCut.setTextColor(
                    ResourcesCompat.getColor(
                        this@CutAudioActivity.resources,
                        R.color.txt_color,
                        theme
                    )
                )
                binding.waveView.setTrimType(trimType)
                binding.ivSelect1.visibility = View.VISIBLE
                binding.ivSelect2.visibility = View.GONE
                onPlayPosition(startTime)
                setTotalTime()
            }
            R.id.tvCutMiddle -> {
                binding.tvContentCut.setTextColor(resources.getColor(R.color.txt_red))
                binding.tvContentTrim.setTextColor(resources.getColor(R.color.txt_color_2))
                trimType = 1
                binding.tvCut.alpha = 0.5F
                binding.tvCutMiddle.alpha = 1F
                binding.tvContentCut.setTextColor(
                    ResourcesCompat.getColor(
                        this@CutAudioActivity.resources,
                        R.color.txt_red,
                        theme
                    )
                )
                binding.tvContentTrim.setTextColor(
                    ResourcesCompat.getColor(
                        this@CutAudioActivity.resources,
                        R.color.txt_color,
                        theme
                    )
                )
                binding.ivSelect1.visibility = View.GONE
                binding.ivSelect2.visibility = View.VISIBLE
                binding.waveView.setTrimType(trimType)
                onPlayPosition(0)
                setTotalTime()
            }
            R.id.ivPlayAudio -> if (isPlaying()) pauseMediaPlayer() else playMediaPlayer()
            R.id.btnSave -> saveAudio()
        }
    }

    /**
     * The typed getSerializableExtra overload is used from API 33 on, and the untyped cast on
     * older versions. The wave view gets the display density to scale its text. Loading starts
     * before mViewModel is assigned, which holds because the view model is only used after a save
     * finishes. Back presses go through an interstitial ad, and finishOnBack runs after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceHelper.translucentStatusBar(this)
        val intent = intent
        if (intent != null) {
            fileModel = if (Build.VERSION.SDK_INT >= 33) {
                getIntent()!!.getSerializableExtra("action_intent", FileModel::class.java) as FileModel
            } else {
                intent.getSerializableExtra("action_intent") as FileModel
            }
        }
        if (fileModel == null) {
            finish()
        } else {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            binding.waveView.setTextSize(displayMetrics.density)

            binding.tvDuration.text = TimeUtils.formatMillisToTimeProgress(fileModel!!.duration.toLong())
            initActionView()
            loadFromFile()
            binding.tvTitle.text = "${resources.getString(R.string.edit)} ${fileModel?.name}"
            timerCountDown = TimerCountDown(300L, -1)
            timerCountDown!!.start()

            mViewModel = ViewModelProvider(this)[CutViewModel::class.java]

            onBackPressedDispatcher.addCallback(this@CutAudioActivity, object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    showIntersAds(
                        "Back",
                        AppPreferences.intersAll,
                        AdProvider.interAllPool,
                        "YOUR_INTERSTITIAL_AD_UNIT_ID",
                        { finishOnBack() },
                    )
                }
            })
        }
    }

    /**
     * Clearing keepGoing stops any decoding still running; the timer is cancelled and the player
     * is released on a separate thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        keepGoing = false
        timerCountDown?.let {
            it.cancel()
            timerCountDown = null
        }
        releaseMediaPlayer()
    }

    /**
     * Pausing the timer stops its range checks while the screen is not visible.
     */
    override fun onPause() {
        super.onPause()
        pauseMediaPlayer()
        // The timer pauses with the screen; onResume starts it again.
        timerCountDown!!.pause()
    }

    /**
     * Wave view callback: action 1 seeks the player, and any other action only moves the drawn
     * cursor.
     */
    override fun onPlayPosition(position: Long, action: Int) {
        if (action == 1) {
            seekTo(position.toInt())
        } else {
            updatePlaybackPosition(position)
        }
    }

    /**
     * Default selection is 20 % to 50 % of the recording, for example 60000 ms gives 12000..30000.
     * Playback starts at the selection's start. The range listener is registered last, after the
     * sound file and parameters are in the wave view, so no range callback arrives before they are
     * set.
     */
    override fun onPrepared(mp: MediaPlayer) {
        duration = fileModel!!.duration
        audioSessionId = mp.audioSessionId
        startTime = (duration * 0.2f).toLong()
        endTime = (duration * 0.5f).toLong()
        seekTo(startTime.toInt())
        playMediaPlayer()
        setTotalTime()
        binding.tvEndTime.text = TimeUtils.getTimeStringFromDouble(endTime.toDouble() / 1000)
        binding.tvStartTime.text = TimeUtils.getTimeStringFromDouble(startTime.toDouble() / 1000)
        binding.waveView.setSoundFile(soundFile)
        binding.waveView.setParameters(duration, startTime.toInt(), endTime.toInt())
        binding.waveView.setTime(startTime, endTime, 0)
        binding.waveView.setPlayback(startTime)
        binding.waveView.setOnRangeSeekBarChangeListener(this@CutAudioActivity)
    }

    /**
     * Only action 1 commits the bounds; other actions just preview them in the total and the label
     * of the handle named by state.
     */
    override fun onRange(start: Long, end: Long, action: Int, state: SimpleWaveView.PlaybackState) {
        if (action == 1) {
            startTime = start
            endTime = end
        }
        setTotalTime(start, end)
        if (state == SimpleWaveView.PlaybackState.END) {
            binding.tvEndTime.text = TimeUtils.getTimeStringFromDouble(end.toDouble() / 1000)
        } else if (state == SimpleWaveView.PlaybackState.START) {
            binding.tvStartTime.text = TimeUtils.getTimeStringFromDouble(start.toDouble() / 1000)
        }
    }

    /**
     * Restarts the timer paused in onPause and, when the nativeCutAudio preference is on, asks the
     * shared native pool to load ads for this screen.
     */
    override fun onResume() {
        super.onResume()
        timerCountDown?.start()

        if (AppPreferences.nativeCutAudio) {
            val nativePool = AdProvider.nativeOthersAdPool
            nativePool.config(true)
            nativePool.loadAds(
                this@CutAudioActivity,
                30000L,
                2,
            )
        }
    }

    /**
     * Setting isCancel stops the separate waveform decoding once the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        isCancel = true
    }

    /**
     * While the activity is resumed, each pool status change takes one ad once it is Ready and
     * none is held, then shows the held ad whenever the status is not Shown; collectLatest drops
     * the handling of an older status when a newer one arrives.
     */
    override fun setupAds() {
        super.setupAds()
        if (AppPreferences.nativeCutAudio) {
            binding.containerAdsNative.visibility = View.VISIBLE
            lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    AdProvider.nativeOthersAdPool.statusFlow.collectLatest { status: AdStatus ->

                        if (status == AdStatus.Ready && nativeAd == null) {
                            nativeAd = AdProvider.nativeOthersAdPool.getAd(
                                this@CutAudioActivity,
                                false,
                            )
                        }

                        if (status != AdStatus.Shown) {
                            nativeAd?.let {
                                it.showAd(binding.nativeRefLayout.adNativeContainer)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getViewBinding(): ActivityCutAudioBinding {
        return ActivityCutAudioBinding.inflate(layoutInflater)
    }

    /**
     * Moves both the player and the wave view cursor, used when switching modes and by the timer
     * tick.
     */
    fun onPlayPosition(position: Long) {
        seekTo(position.toInt())
        updatePlaybackPosition(position)
    }

    /**
     * Release happens on a new plain thread so onDestroy does not wait for it.
     */
    private fun releaseMediaPlayer() {
        Thread { releasePlayerOnThread() }.start()
    }

    /**
     * Returning true marks every error as handled, so the player does not go on to call
     * onCompletion.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        return true
    }

    override fun onCompletion(mp: MediaPlayer) {}
    companion object {
        private const val DIM_AMOUNT = 0.5f
    }
}
