/*
 * Plays one recording passed in the intent, with a scrolling waveform, a moving cursor and
 * controls for play/pause, looping, 5-second skips and speed. onCreate reads the FileModel, wires
 * the controls and calls loadFromFile. That method builds a SimpleSoundFile on an IO coroutine
 * and, for files longer than 20 s, also decodes a second waveform. When the sound file finishes
 * loading, initMediaPlayer prepares a MediaPlayer asynchronously, and onPrepared starts playback
 * and hands the sound file to the wave view. A TimerCountDown ticking every 300 ms polls the
 * player position to move the cursor and time label and to handle the end of the track; the
 * isPlaying flag, isLoop, speedValue and duration are shared between the click handlers, this
 * timer and the player callbacks.
 */
package com.dortazo.recorderapp.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.databinding.ActivityPlayBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.ui.view.formwave.AudioDecodingListener
import com.dortazo.recorderapp.ui.view.formwave.AudioWaveformVisualization
import com.dortazo.recorderapp.ui.view.formwave.BackgroundQueue
import com.dortazo.recorderapp.ui.view.waveview.SimpleSoundFile
import com.dortazo.recorderapp.ui.view.waveview.SimpleWavePlayView
import com.dortazo.recorderapp.utils.Constants
import com.dortazo.recorderapp.utils.DeviceHelper
import com.dortazo.recorderapp.utils.OnSingleClickListener
import com.dortazo.recorderapp.utils.TimeUtils
import com.dortazo.recorderapp.utils.TimerCustom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The activity registers itself as the player's completion, error and prepared listener and as the
 * wave view's position listener, so all of these callbacks land in the methods below.
 */
class PlayActivity : BaseActivity<ActivityPlayBinding>(),
    SimpleWavePlayView.OnRangeSeekBarChangeListener, MediaPlayer.OnErrorListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    override fun getViewBinding(): ActivityPlayBinding {
        return ActivityPlayBinding.inflate(layoutInflater)
    }

    /**
     * setSpeed steps through these values in order, 1 → 2 → 4 → 6 → 1; the label shows the float
     * as stored, for example "6.0x" for SPEED_8X.
     */
    companion object {
        private const val SPEED_1X = 1f
        private const val SPEED_2X = 2f
        private const val SPEED_4X = 4f
        private const val SPEED_8X = 6f
    }

    /**
     * Coroutine scope on the IO dispatcher; in this class it is used only to load the
     * SimpleSoundFile off the main thread.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private var isLoop = false
    /**
     * Milliseconds, copied from the file model in onPrepared and 0 until then. Before that, the
     * skip-forward check compares against -5000, so skipping forward does nothing.
     */
    private var duration = 0
    /**
     * Read from the "is_edit" extra and defaulting to true; false hides the button that opens the
     * cut screen.
     */
    private var isEdit = true
    /**
     * Time of the last progress label update, used by reportProgress to refresh the label at most
     * about once every 50 ms.
     */
    private var loadingLastUpdateTime: Long = 0

    /**
     * Cached playing state set by playMediaPlayer and cleared by pause, completion and reset.
     * Timer ticks do nothing while it is false.
     */
    private var isPlaying = false
    private var mediaPlayer: MediaPlayer? = null
    private var fileModel: FileModel? = null
    private var audioSessionId = 0
    private var soundFile: SimpleSoundFile? = null
    private var loadCompleted = false
    /**
     * Returned from reportProgress; onDestroy clears it so the next progress report tells the
     * loader to stop.
     */
    private var keepGoing = false
    private var isCancel = false
    private var timerCountDown: TimerCountDown? = null

    /**
     * When the cut screen returns RESULT_OK, this screen closes as well.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceHelper.translucentStatusBar(this)
        val intent = intent
        if (intent != null) {
            // API 33 and later use the typed overload of getSerializableExtra; older levels use
            // the untyped call and cast.
            fileModel = if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra(
                    "action_intent",
                    FileModel::class.java
                ) as FileModel
            } else {
                intent.getSerializableExtra("action_intent") as FileModel
            }

            isEdit = intent.getBooleanExtra("is_edit", true)
        }
        if (fileModel == null) {
            finish()
            return
        }
        if (!isEdit) binding.ivNextScreen.visibility = View.INVISIBLE

        // Scale the wave view's text by the screen density
        val displayMetrics = DisplayMetrics()
        // getRealMetrics measures the whole display, including system bars; only its density is
        // passed on, to scale the wave view's text.
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        binding.waveView.setTextSize(displayMetrics.density)

        binding.tvFileName.text = fileModel?.name
        // The model's duration is in milliseconds and is formatted as a progress time string.
        binding.tvDuration.text = TimeUtils.formatMillisToTimeProgress(fileModel!!.duration.toLong())
        initActionView()
        loadFromFile()
        // Ticks every 300 ms. It is started here and again in onResume, and paused in onPause.
        timerCountDown = TimerCountDown(300L, -1)
        timerCountDown?.start()
        // Back presses run the interstitial ad flow, and the activity finishes in its completion
        // callback.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showIntersAds(
                    "Back",
                    AppPreferences.intersAll,
                    AdProvider.interAllPool,
                    "ca-app-pub-0000000000000000/0000000000",
                ) {
                    finish()
                }
            }

        })

    }

    private fun initActionView() {
        binding.ivBack.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                onBackPressedDispatcher.onBackPressed()
            }
        })
        binding.ivBack.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                onBackPressedDispatcher.onBackPressed()
            }
        })
        // Toggles playback using isPlaying(), which can also pick up a running player whose cached
        // flag is still false.
        binding.ivPlayAudio.setOnClickListener {
            if (isPlaying()) {
                pauseMediaPlayer()
            } else {
                playMediaPlayer()
            }
        }
        // Flips looping, swaps the icon and applies the setting to an existing player;
        // initMediaPlayer also uses isLoop for a new player.
        binding.ivLoop.setOnClickListener {
            isLoop = !isLoop
            if (isLoop) {
                binding.ivLoop1.setImageResource(R.drawable.ic_loop_true)
            } else {
                binding.ivLoop1.setImageResource(R.drawable.ic_loop)
            }
            setLooping(isLoop)
        }
        // Skip back 5 seconds
        binding.ivPre.setOnClickListener {
            // At 12000 ms this seeks to 7000 ms. At 4000 ms nothing happens, because a skip back
            // is allowed only past the first 5 seconds.
            if (currentPosition > 5000) {
                val position = currentPosition - 5000
                seekTo(position)
                updatePlaybackPosition(position.toLong())
            }
        }
        // Skip forward 5 seconds
        binding.ivNext5.setOnClickListener {
            // With a 30000 ms duration, 25000 ms jumps to 30000 ms, while 25001 ms is ignored, so
            // a skip never passes the end.
            if (currentPosition <= duration - 5000) {
                val position = currentPosition + 5000
                seekTo(position)
                updatePlaybackPosition(position.toLong())
            }
        }
        // setSpeed advances speedValue first. While playing, the player is paused, given the new
        // speed and resumed. While stopped, the new speed is applied and pause is called again, so
        // the player stays stopped. Any exception, including a null player hitting !!, is
        // swallowed.
        binding.tvSpeed.setOnClickListener {
            setSpeed()
            if (isPlaying()) {
                pauseMediaPlayer()
                try {
                    mediaPlayer!!.playbackParams = mediaPlayer!!.playbackParams.setSpeed(speedValue)
                } catch (throwable: Throwable) {
                }
                playMediaPlayer()
            } else {
                try {
                    mediaPlayer!!.playbackParams = mediaPlayer!!.playbackParams.setSpeed(speedValue)
                    pauseMediaPlayer()
                } catch (throwable: Throwable) {
                }
            }
        }
        // Setting isCancel before leaving stops the waveform decoding; its listener checks the
        // flag through isCanceled.
        binding.ivNextScreen.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                isCancel = true
                val intent = Intent(this@PlayActivity, CutAudioActivity::class.java)
                intent.putExtra("action_intent", fileModel)
                resultLauncher.launch(intent)
            }

        })

    }

    /**
     * Called from onFinished after the sound file has loaded. The first call creates the player
     * and registers the listeners; later calls reset it to idle so that setDataSource is legal
     * again. prepareAsync returns at once, and playback continues in onPrepared. Any failure is
     * routed to onError on the UI thread, and onError shows the no-audio dialog whatever codes it
     * receives.
     */
    private fun initMediaPlayer() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = MediaPlayer()
                mediaPlayer!!.run {
                    isLooping = isLoop
                    setAudioStreamType(AudioManager.STREAM_MUSIC)
                    setOnCompletionListener(this@PlayActivity)
                    setOnErrorListener(this@PlayActivity)
                    setOnPreparedListener(this@PlayActivity)
                }
            } else resetMediaPlayer()

            mediaPlayer!!.setDataSource(fileModel!!.path)
            mediaPlayer!!.prepareAsync()
        } catch (e: Throwable) {
            runOnUiThread(Runnable { onError(mediaPlayer!!, 1, -1004) })
        }
    }

    /**
     * The player is queried only while the cached flag is false. Once the flag is true it stays
     * true until pause, completion or reset clears it. A null player or an exception yields false.
     */
    private fun isPlaying(): Boolean {
        return if (mediaPlayer == null) false else try {
            if (!isPlaying) isPlaying = mediaPlayer!!.isPlaying
            isPlaying
        } catch (e: Throwable) {
            false
        }
    }

    private fun loadFromFile() {
        // Recordings of at most 20 s skip the separate waveform decoding
        val is20s = fileModel != null && fileModel!!.duration <= 20000
        // Longer files get a separate decoder on a "ProcessingTasks" queue that fills
        // itemWaveform. The SimpleSoundFile below feeds waveView and loads in every case. Decoder
        // callbacks arrive off the main thread, so each one is posted with runOnUiThread.
        if (!is20s) {
            val audioWaveformVisualization =
                AudioWaveformVisualization(BackgroundQueue("ProcessingTasks"))
            audioWaveformVisualization.decodeRecordWaveform(
                this,
                fileModel!!.path!!,
                object : AudioDecodingListener {
                    override fun onStartProcessing(
                        duration: Long,
                        channelsCount: Int,
                        sampleRate: Int
                    ) {
                        runOnUiThread(Runnable {
                            showProgressOnStart()
                        })
                    }

                    override fun onProcessingProgress(percent: Int) {
                        runOnUiThread(Runnable { updateProgressPercent(percent) })
                    }

                    override fun onFinishProcessing(data: IntArray, duration: Long) {
                        runOnUiThread(Runnable {
                            showWaveformData(
                                data
                            )
                        })
                    }

                    override fun onProcessingCancel() {
                        runOnUiThread(Runnable { hideProgressOnCancel() })
                    }

                    override fun isCanceled(): Boolean {
                        // Set by onDestroy and by opening the cut screen. Nothing shown resets it, so
                        // decoding stays cancelled for the rest of this activity.
                        return isCancel
                    }

                    override fun onError(exception: Exception) {
                        exception.printStackTrace()
                        runOnUiThread(Runnable { hideProgressOnError() })
                    }
                })
        }

        // Resets the throttle clock and the loop flags, then builds the sound file on the IO
        // dispatcher and passes is20s through to SimpleSoundFile.create.
        scope.launch {
            loadingLastUpdateTime = System.currentTimeMillis()
            keepGoing = true
            loadCompleted = false
            try {
                soundFile =
                    SimpleSoundFile.create(
                        this@PlayActivity,
                        fileModel!!.path,
                        is20s,
                        object :
                            SimpleSoundFile.ProgressListener {
                            // Throttles label updates by time. With calls at 0, 30 and 60 ms after
                            // the last update, only the 60 ms call refreshes the label, because
                            // only 60 exceeds 50. The return value lets onDestroy stop the load.
                            override fun reportProgress(fraction: Double): Boolean {
                                loadCompleted = fraction >= 1.0
                                val now = System.currentTimeMillis()
                                if (now - loadingLastUpdateTime > 50) {
                                    runOnUiThread(Runnable { updateFractionProgress(fraction) })
                                    loadingLastUpdateTime = now
                                }
                                return keepGoing
                            }

                            // Runs on the loader's thread, so hiding the progress is posted to the
                            // UI thread, while player preparation starts directly from here.
                            override fun onFinished() {
                                loadCompleted = true
                                runOnUiThread(Runnable { hideProgressOnFinished() })

                                initMediaPlayer()
                            }
                        }
                    )
            } catch (e: Throwable) {
                runOnUiThread(Runnable { hideProgressBar() })
                if (e is SimpleSoundFile.InvalidInputException) {
                    showDialogNoAudio()
                }
            }

        }

    }


    /**
     * The flag is cleared only if pause succeeds, and the icon level follows the flag: 1 means
     * playing, 0 means paused.
     */
    private fun pauseMediaPlayer() {
        if (mediaPlayer != null) try {
            mediaPlayer!!.pause()
            isPlaying = false
        } catch (throwable: Throwable) {
        }
        binding.ivPlayAudio.setImageLevel(if (isPlaying) 1 else 0)
    }


    /**
     * The flag is set only if start succeeds, so a failed start leaves the icon on the paused
     * level.
     */
    private fun playMediaPlayer() {
        if (mediaPlayer != null) try {
            mediaPlayer!!.start()
            isPlaying = true
        } catch (throwable: Throwable) {
        }
        binding.ivPlayAudio.setImageLevel(if (isPlaying) 1 else 0)
    }


    override fun onResume() {
        super.onResume()
        timerCountDown!!.start()
    }

    /**
     * Leaving the screen pauses playback and stops the position polling until onResume starts the
     * timer again.
     */
    override fun onPause() {
        super.onPause()
        pauseMediaPlayer()
        timerCountDown!!.pause()
    }

    private fun showDialogNoAudio() {
        runOnUiThread(Runnable { notifyNoAudioDialog() })
    }

    /**
     * The dismiss listener finishes the activity, so both OK and dismissing the dialog close the
     * player screen.
     */
    @SuppressLint("StringFormatInvalid")
    private fun notifyNoAudioDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.dialog_title_error)
            .setMessage(getString(R.string.dialog_message_no_audio, fileModel!!.path))
            .setPositiveButton(R.string.lb_ok, null)
            .setOnDismissListener { finishOnBackPressed() }
            .show()
    }

    fun finishOnBackPressed() {
        finish()
    }

    /**
     * Stops the sound-file load, cancels waveform decoding and the timer, then releases the player
     * on a new thread.
     */
    override fun onDestroy() {
        super.onDestroy()
        keepGoing = false
        // Destroying cancels any waveform decoding still running.
        isCancel = true
        if (timerCountDown != null) {
            timerCountDown!!.cancel()
            timerCountDown = null
        }
        releaseMediaPlayer()
    }

    private fun releaseMediaPlayer() {
        Thread(Runnable { releaseInternalMediaPlayer() }).start()
    }


    /**
     * Nulls the field after release so the timer and the getters see no player.
     */
    private fun releaseInternalMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer!!.release()
            } catch (throwable: Throwable) {
            }
            mediaPlayer = null
        }
    }

    /**
     * reset returns the player to the idle state and clears the playing flag so the next prepare
     * starts clean.
     */
    private fun resetMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer!!.reset()
                isPlaying = false
            } catch (throwable: Throwable) {
            }
        }
    }


    /**
     * Synchronized on the activity. It also updates the time label in seconds, so 7000 ms becomes
     * 7.0.
     */
    @Synchronized
    private fun seekTo(mSec: Int) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer!!.seekTo(mSec)
                binding.tvTime.text = TimeUtils.getTimeStringFromDouble(mSec / 1000.0)
            } catch (throwable: Throwable) {
            }
        }
    }

    private fun setLooping(isLoop: Boolean) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer!!.isLooping = isLoop
            } catch (throwable: Throwable) {
            }
        }
    }

    private var speedValue = 1f

    /**
     * Any value outside the four constants is kept unchanged by the else branch.
     */
    private fun setSpeed() {
        speedValue = when (speedValue) {
            SPEED_1X -> {
                SPEED_2X
            }

            SPEED_2X -> {
                SPEED_4X
            }

            SPEED_4X -> {
                SPEED_8X
            }

            SPEED_8X -> {
                SPEED_1X
            }

            else -> {
                speedValue
            }
        }
        binding.tvSpeed.text = "${speedValue}x"
    }


    /**
     * Clears the flag so timer ticks stop, and shows the play icon.
     */
    override fun onCompletion(mp: MediaPlayer) {
        Log.e("recorder_dev", "onCompletion")
        isPlaying = false
        binding.ivPlayAudio.setImageLevel(0)
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not follow it with
     * onCompletion.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        showDialogNoAudio()
        return true
    }

    /**
     * Duration comes from the file model, not from the player. The current speed is applied
     * through fresh PlaybackParams before playback starts from 0. The wave view is then given the
     * sound file and a full 0..duration range, and its listener is attached last so that no
     * position event arrives before the view is set up.
     */
    override fun onPrepared(mp: MediaPlayer) {
        duration = fileModel!!.duration
        audioSessionId = mp.audioSessionId
        val myPlayParams = PlaybackParams()
        myPlayParams.setSpeed(speedValue)
        mp.playbackParams = myPlayParams
        seekTo(0)
        playMediaPlayer()
        binding.waveView.setSoundFile(soundFile)
        binding.waveView.setParameters(duration, 0, duration)
        binding.waveView.setTime(0, duration.toLong(), 0)
        binding.waveView.setPlayback(0)
        binding.waveView.setOnRangeSeekBarChangeListener(this)
    }

    /**
     * Action 1 seeks the player; any other action only moves the cursor.
     */
    override fun onPlayPosition(position: Long, action: Int) {
        if (action == 1) {
            seekTo((position).toInt())
        } else {
            updatePlaybackPosition(position)
        }
    }

    /**
     * Used by the timer to rewind at the end of the track: it seeks the player and moves the
     * cursor together.
     */
    fun onPlayPosition(position: Long) {
        seekTo((position).toInt())
        updatePlaybackPosition(position)
    }

    /**
     * The cursor is moved from here only when the wave view is not in its PLAY state.
     */
    private fun updatePlaybackPosition(currentTimeMs: Long) {
        if (binding.waveView.playState != SimpleWavePlayView.PlaybackState.PLAY) {
            binding.waveView.setPlayback(currentTimeMs)
        }
    }


    /**
     * Range changes from the wave view are accepted and ignored.
     */
    override fun onRange(
        start: Long,
        end: Long,
        action: Int,
        state: SimpleWavePlayView.PlaybackState?
    ) {
    }


    private fun showProgressOnStart() {
        binding.progress.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
    }

    private fun updateProgressPercent(percent: Int) {
        binding.progress.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
        binding.tvProgress.text = String.format(
            resources.getString(R.string.record_processing), percent.toString() + " %"
        )
    }

    /**
     * A fraction of 0.456 becomes "45 %", because the percentage is truncated by toInt, not
     * rounded.
     */
    fun updateFractionProgress(fraction: Double) {
        binding.progress.visibility = View.VISIBLE
        binding.tvProgress.visibility = View.VISIBLE
        binding.tvProgress.text = String.format(
            resources.getString(R.string.record_processing),
            (fraction * 100.0f).toInt().toString() + " %"
        )
    }

    private fun showWaveformData(waveform: IntArray) {
        binding.progress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
        binding.itemWaveform.setWaveform(waveform)
    }

    private fun hideProgressOnCancel() {
        binding.progress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
    }

    private fun hideProgressOnFinished() {
        binding.progress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
    }

    private fun hideProgressOnError() {
        binding.progress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
    }

    private fun hideProgressBar() {
        binding.progress.visibility = View.GONE
        binding.tvProgress.visibility = View.GONE
    }

    /**
     * Handles only SAVE_FILE_REQUEST_CODE: it passes RESULT_OK back to the caller and closes;
     * other codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                Constants.SAVE_FILE_REQUEST_CODE -> {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }

    override fun setupAds() {
        super.setupAds()

    }

    /**
     * Polls the player from the timer instead of using a listener, and does nothing unless the
     * cached flag says playing.
     */
    inner class TimerCountDown(interval: Long, finishTime: Long) :
        TimerCustom(interval, finishTime) {
        override fun onTick() {
            if (!isPlaying) return
            try {
                val position = currentPosition
                // The last 100 ms count as the end. With duration 30000, position 29950 is past
                // 29900. Without looping the player pauses and rewinds to 0; with looping only the
                // cursor and label follow, because the player wraps by itself.
                if (position >= duration - 100) {
                    if (!isLoop) {
                        pauseMediaPlayer()
                        onPlayPosition(0L)
                        binding.tvTime.text = TimeUtils.getTimeStringFromDouble(0.0)
                    } else {
                        updatePlaybackPosition(position.toLong())
                        binding.tvTime.text =
                            TimeUtils.getTimeStringFromDouble(position / 1000.0)
                    }
                } else {
                    updatePlaybackPosition(position.toLong())
                    binding.tvTime.text = TimeUtils.getTimeStringFromDouble(position / 1000.0)
                }
            } catch (th: Throwable) {
            }

        }

        override fun onFinish() {
        }

    }

    /**
     * Reads 0 when there is no player or the player throws, for example when it is not in a valid
     * state.
     */
    private val currentPosition: Int
        get() {
            if (mediaPlayer == null) return 0
            return try {
                mediaPlayer!!.currentPosition
            } catch (throwable: Throwable) {
                0
            }
        }


}
