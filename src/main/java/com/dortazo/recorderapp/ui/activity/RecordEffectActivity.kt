/*
 * Records up to 30 seconds of microphone audio into one file in the cache directory and, once
 * enough is captured, hands off to VoiceEffectActivity. A status field moves among stopped,
 * running, paused and success; the record button drives recordAction, which starts, pauses or
 * resumes, while reset, next and back each pause or stop through stopRecording. Two coroutines in
 * lifecycleScope poll status: one adds a second to duration each second while running and stops
 * the recording at 30, the other feeds the recorder's peak amplitude to the wave view every 100
 * ms. stopRecording cancels both tasks before it releases the recorder. Microphone permission is
 * requested on demand, with grant and denied dialogs driven by the base class callbacks.
 */
package com.dortazo.recorderapp.ui.activity

import android.Manifest
import android.content.Intent
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.fenvano.ads.banner.BannerAdUnit
import com.fenvano.baseapp.utils.setSafeOnClickListener
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.AnalyticsManager
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.databinding.ActivityRecordEffectBinding
import com.dortazo.recorderapp.ui.dialog.DialogExit
import com.dortazo.recorderapp.ui.dialog.DialogPermissionDenied
import com.dortazo.recorderapp.ui.dialog.DialogPermissionGrand
import com.dortazo.recorderapp.ui.dialog.DialogReset
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecordEffectActivity : BaseActivity<ActivityRecordEffectBinding>() {

    /**
     * Status codes compared by value against status; status starts at 0, the same value as
     * RECORDING_RUNNING, until onCreate sets RECORDING_STOPPED.
     */
    private var RECORDING_RUNNING: Int = 0
    private val RECORDING_STOPPED: Int = 1
    private val RECORDING_PAUSED: Int = 2
    /**
     * Set only when the duration task reaches 30 seconds; recordAction has no branch for it, so
     * the record button does nothing until reset or next.
     */
    private val RECORDING_SUCCESS: Int = 3

    /**
     * Whole seconds recorded so far, 0 to 30; counted by the duration task, zeroed by
     * stopRecording, and read by back, next and resume to choose what to do.
     */
    private var duration: Int = 0
    private var status: Int = 0

    /**
     * Holds a recorder only after it has started: startRecording assigns it last, and
     * stopRecording releases and nulls it.
     */
    private var recorder: MediaRecorder? = null
    private var fullPath: String = ""

    /**
     * Loaded once in onCreate; the first-use tip loops between the two until onRecordClick
     * detaches their listeners.
     */
    private var animZoomIn: Animation? = null
    private var animZoomOut: Animation? = null

    /**
     * Built at most once by showPermissionDialogFailed, which only creates it while this is null.
     */
    private var dialogPermissionDenied: DialogPermissionDenied? = null

    /**
     * Kept so a new start or stopRecording can cancel the running task before another replaces it.
     */
    private var durationUpdateJob: Job? = null
    private var amplitudeUpdateJob: Job? = null


    override fun getViewBinding() = ActivityRecordEffectBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        status = RECORDING_STOPPED
        // Every recording writes to this same path, and openVoiceEffectIfSaved checks that it
        // exists.
        fullPath = File(cacheDir, "temp_record.wav").toString()
        animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in)
        animZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out)
        // Must follow the two loads above, since it dereferences both animations with !!.
        initTipForFirstUse()
        binding.btnBack.setSafeOnClickListener { onBackClick(binding.root) }
        binding.btnRecord.setSafeOnClickListener { onRecordClick(binding.root) }
        binding.btnReRecord.setSafeOnClickListener { onResetClick(binding.root) }
        binding.btnNext.setSafeOnClickListener { onNextClick(binding.root) }
        AdProvider.rewardAdPool.loadAds(applicationContext)
        // Back always pauses first, so the duration task stops counting while the exit dialog is
        // open.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                status = RECORDING_PAUSED
                recorder?.pause()
                binding.btnRecord.setImageResource(R.drawable.ic_button_record)
                // With no second counted there is nothing to keep, so the activity leaves without
                // asking.
                if (duration == 0) {
                    // Released without stop(), which throws when no audio was captured yet.
                    recorder?.release()
                    recorder = null
                    showIntersAds(
                        "Back",
                        AppPreferences.intersAll,
                        AdProvider.interAllPool,
                        "YOUR_INTERSTITIAL_AD_UNIT_ID",
                    ) {
                        finish()
                    }
                } else {
                    // Cancel leaves the recording paused; pressing record resumes it.
                    DialogExit.show(this@RecordEffectActivity, object : DialogPermissionGrand.ConfirmCallback {
                        override fun confirm() {
                            stopRecording()
                            showIntersAds(
                                "Back",
                                AppPreferences.intersAll,
                                AdProvider.interAllPool,
                                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                            ) {
                                finish()
                            }
                        }

                        override fun cancel() {

                        }
                    })
                }
            }
        })
    }

    /**
     * Only the first denied permission is examined; for RECORD_AUDIO a non-cancelable dialog
     * offers to request it again, and any other permission shows nothing.
     */
    override fun onPermissionsDenied(permissions: Array<String>) {
        super.onPermissionsDenied(permissions)
        if (permissions.isEmpty()) return
        val fragment = DialogPermissionGrand.newInstance(object : DialogPermissionGrand.SelectGrandCallBack {
            override fun onSelectGrandFile() {
            }

            override fun onSelectGrandMicro() {
                requestAppPermissions(arrayOf(Manifest.permission.RECORD_AUDIO))
            }
        })
        when (permissions[0]) {
            Manifest.permission.RECORD_AUDIO -> {
                fragment.showMicro()
                fragment.setCancelable(false)
                fragment.show(supportFragmentManager, "DialogPermissionGrand")
            }
        }
    }

    /**
     * Also runs on return from the system settings; once the microphone is granted, a denied
     * dialog still showing for it is closed.
     */
    override fun onResume() {
        super.onResume()
        initAds()
        if (checkAllPermissionGranted(
                arrayOf(
                    Manifest.permission.RECORD_AUDIO
                )
            )
        ) {
            if (dialogPermissionDenied != null && dialogPermissionDenied!!.isShowMicro) {
                runOnUiThread {
                    dismissPermissionDialog()
                }
            }
        }
    }

    /**
     * Builds and shows the dialog only when none exists yet, so repeated failures do not stack
     * dialogs; its grant button calls showRequestPermissionRationale for the microphone.
     */
    override fun showPermissionDialogFailed(permission: String) {
        super.showPermissionDialogFailed(permission)
        if (dialogPermissionDenied == null) {
            dialogPermissionDenied =
                DialogPermissionDenied.newInstance(object : DialogPermissionDenied.SelectGrandCallBack {
                    override fun onSelectGrand() {
                        showRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
                    }
                })
            when (permission) {
                Manifest.permission.RECORD_AUDIO -> {
                    dialogPermissionDenied?.isShowMicro = true
                    dialogPermissionDenied?.apply {
                        setCancelable(false)
                        show(supportFragmentManager, "DialogPermissionDenied")
                    }
                }
            }
        }
    }

    fun dismissPermissionDialog() {
        dialogPermissionDenied?.dismissPermission()
        dialogPermissionDenied?.onDestroy()
    }

    /**
     * Shows the banner area only when the recordBanner preference is on; otherwise the group keeps
     * its layout visibility.
     */
    private fun initAds() {
        if (!AppPreferences.recordBanner) return
        binding.adsGroup.visibility = View.VISIBLE
        BannerAdUnit("YOUR_RECORD_BANNER_AD_UNIT_ID", "RecordEffectBanner").apply {
            loadBanner(
                this@RecordEffectActivity,
                AppPreferences.recordBannerCollapseMode,
                binding.adsContainer,
                binding.adsContainerShimmer,
                null
            )
        }
    }

    /**
     * Shows the tip only on the first visit and clears the flag at once, so later visits hide it
     * even if this one ends early. Each animation's end listener starts the other, which keeps the
     * tip zooming in and out until a record click.
     */
    private fun initTipForFirstUse() {
        if (!AppPreferences.firstRecordEffect) {
            binding.tvTip.visibility = View.GONE
            return
        }
        binding.tvTip.visibility = View.VISIBLE
        AppPreferences.firstRecordEffect = false
        binding.tvTip.startAnimation(animZoomIn)
        animZoomIn!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                binding.tvTip.startAnimation(animZoomOut)
            }

            override fun onAnimationRepeat(animation: Animation?) {}

        })
        animZoomOut!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                binding.tvTip.startAnimation(animZoomIn)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    /**
     * Goes through the dispatcher so the on-screen button and system back share the callback
     * registered in onCreate.
     */
    fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    fun onRecordClick(view: View) {
        // Listeners are detached first; otherwise cancelling a running animation could fire its
        // end listener and start the other one again.
        animZoomIn!!.setAnimationListener(null)
        animZoomOut!!.setAnimationListener(null)
        if (binding.tvTip.animation != null) {
            binding.tvTip.animation.cancel()
            binding.tvTip.animate().cancel()
            binding.tvTip.clearAnimation()
        }
        binding.tvTip.visibility = View.GONE
        // Without the permission the click only requests it; the user presses record again after
        // granting.
        if (!checkAllPermissionGranted(
                arrayOf(
                    Manifest.permission.RECORD_AUDIO
                )
            )
        ) {
            requestAppPermissions(arrayOf(Manifest.permission.RECORD_AUDIO))
        } else {
            recordAction()
        }
    }

    /**
     * Pauses before asking, so the clock stands still while the dialog is open; cancel leaves the
     * take paused.
     */
    fun onResetClick(view: View) {
        this.status = RECORDING_PAUSED
        recorder?.pause()
        binding.btnRecord.setImageResource(R.drawable.ic_button_record)
        DialogReset.show(this, object : DialogPermissionGrand.ConfirmCallback {
            override fun confirm() {
                duration = 0
                stopRecording()
                binding.tvTime.text = "00:00/00:30"
                binding.btnNext.visibility = View.INVISIBLE
                binding.btnReRecord.visibility = View.INVISIBLE
                binding.viewRecord.visibility = View.GONE
                binding.btnRecord.setImageResource(R.drawable.ic_button_record)
            }

            override fun cancel() {

            }
        })
    }

    /**
     * Needs at least 2 counted seconds; stopRecording runs before the ad so MediaRecorder.stop has
     * finalized the file before VoiceEffectActivity is opened.
     */
    fun onNextClick(view: View) {
        if (duration < 2) return
        stopRecording()
        this.status = RECORDING_STOPPED
        binding.viewRecord.recreate()
        binding.btnNext.visibility = View.INVISIBLE
        binding.btnReRecord.visibility = View.INVISIBLE
        binding.viewRecord.visibility = View.GONE
        binding.btnRecord.setImageResource(R.drawable.ic_button_record)
        binding.tvTime.text = "00:00/00:30"
        showIntersAds(
            "VoiceEffect",
            AppPreferences.intersAll,
            AdProvider.interAllPool,
            "YOUR_INTERSTITIAL_AD_UNIT_ID"
        ) {
            openVoiceEffectIfSaved()
        }
    }

    /**
     * Record button state machine: stopped starts a new take, running pauses, paused resumes;
     * RECORDING_SUCCESS matches no branch.
     */
    private fun recordAction() {
        if (status == RECORDING_STOPPED) {
            binding.viewRecord.recreate()
            startRecording()
            binding.btnNext.visibility = View.INVISIBLE
            binding.btnReRecord.visibility = View.VISIBLE
            binding.viewRecord.visibility = View.VISIBLE
        } else if (status == RECORDING_RUNNING) {
            this.status = RECORDING_PAUSED
            recorder?.pause()
            binding.btnRecord.setImageResource(R.drawable.ic_button_record)
        } else if (status == RECORDING_PAUSED) {
            // At the 30 second cap resuming is refused, so the take stays paused.
            if (duration == 30) return
            this.status = RECORDING_RUNNING
            recorder?.resume()
            binding.btnRecord.setImageResource(R.drawable.ic_button_recording)
        }
    }

    /**
     * Polls every 100 ms on a background dispatcher but touches the recorder and the view only on
     * Main; nothing is drawn while paused or stopped.
     */
    private fun startAmplitudeUpdateTask() {
        amplitudeUpdateJob?.cancel()
        amplitudeUpdateJob = lifecycleScope.launch(Dispatchers.Default) {
            while (isActive) {
                if (status == RECORDING_RUNNING) {
                    // Read on the main thread, where stopRecording releases and nulls the field.
                    withContext(Dispatchers.Main) {
                        // Copied to a local so the null check and the maxAmplitude read use the
                        // same object.
                        val currentRecorder = recorder
                        if (currentRecorder != null) {
                            val maxAmplitude = currentRecorder.maxAmplitude
                            binding.viewRecord.update(maxAmplitude)
                        }
                    }
                }
                delay(100)
            }
        }
    }

    /**
     * Counts seconds while running and polls status every 300 ms while paused; the loop ends at
     * 30, at which point the take is stopped and status becomes RECORDING_SUCCESS.
     */
    private fun startDurationUpdateTask() {
        durationUpdateJob?.cancel()
        durationUpdateJob = lifecycleScope.launch(Dispatchers.Default) {
            // Recording is capped at 30 seconds; while paused the counter is polled more often.
            while (isActive && duration < 30) {
                if (status == RECORDING_RUNNING) {
                    delay(1000)
                    duration++
                    withContext(Dispatchers.Main) {
                        // Example: 7 gives "00:07/00:30", 12 gives "00:12/00:30"; values stay two
                        // digits because duration never exceeds 30.
                        val timeStr = if (duration > 9) "00:$duration" else "00:0$duration"
                        binding.tvTime.text = "$timeStr/00:30"
                        // Next shows from 3 seconds on and is hidden at 1 or 2.
                        if (duration > 2) {
                            if (binding.btnNext.visibility != View.VISIBLE) {
                                binding.btnNext.visibility = View.VISIBLE
                            }
                        } else {
                            if (binding.btnNext.visibility != View.INVISIBLE) {
                                binding.btnNext.visibility = View.INVISIBLE
                            }
                        }
                    }
                    // At 30 the loop falls through to the stop block.
                    if (duration >= 30) break
                } else {
                    delay(300)
                }
            }
            // Reached only when the cap is hit: cancellation by stopRecording throws out of the
            // delays, and withContext on a cancelled job throws instead of running this block.
            withContext(Dispatchers.Main) {
                // stopRecording cancels this same job, but the lines after it still run because
                // the block has no suspension point; duration is set back to 30 after
                // stopRecording zeroes it, which keeps resume refused.
                stopRecording()
                duration = 30
                binding.btnRecord.setImageResource(R.drawable.ic_button_record)
                status = RECORDING_SUCCESS
            }
        }
    }

    /**
     * Sets the recording icon first and then builds a recorder for 3GP with AAC at 128000 bit/s
     * and 44100 Hz. Any failure releases the new recorder, leaves status at RECORDING_STOPPED and
     * shows a toast, so recorder is never left holding an unstarted instance.
     */
    private fun startRecording() {
        binding.btnRecord.setImageResource(R.drawable.ic_button_recording)
        // API 31 and later use the Context constructor; the other branch repeats the same steps
        // with the no-argument constructor and uses a plain return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val newRecorder = MediaRecorder(this)
            // return@run leaves only this block. The assignment to recorder below keeps only a
            // started recorder.
            run {
                try {
                    newRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                } catch (e: Exception) {
                    e.printStackTrace()
                    newRecorder.release()
                    this.status = RECORDING_STOPPED
                    Toast.makeText(this, resources.getString(R.string.record_error), Toast.LENGTH_SHORT)
                        .show()
                    return@run
                }
                newRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                newRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                newRecorder.setAudioEncodingBitRate(128000)
                newRecorder.setAudioSamplingRate(44100)
                try {
                    newRecorder.setOutputFile(fullPath)
                    newRecorder.prepare()
                    newRecorder.start()
                    duration = 0
                    status = RECORDING_RUNNING
                    // Both tasks start before recorder is assigned below; the amplitude task reads
                    // recorder only inside a Main block, which runs only after this main-thread
                    // method returns.
                    startDurationUpdateTask()
                    startAmplitudeUpdateTask()
                } catch (_: IOException) {
                    // stopRecording here acts on the recorder field, not newRecorder, and resets
                    // status and duration, so newRecorder is released separately.
                    stopRecording()
                    newRecorder.release()
                    status = RECORDING_STOPPED
                    Toast.makeText(this, resources.getString(R.string.record_error), Toast.LENGTH_SHORT)
                        .show()
                } catch (_: RuntimeException) {
                    stopRecording()
                    newRecorder.release()
                    status = RECORDING_STOPPED
                    Toast.makeText(this, resources.getString(R.string.record_error), Toast.LENGTH_SHORT)
                        .show()
                }
            }
            if (status == RECORDING_RUNNING) recorder = newRecorder
        } else {
            val newRecorder = MediaRecorder()
            try {
                newRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            } catch (e: Exception) {
                e.printStackTrace()
                newRecorder.release()
                this.status = RECORDING_STOPPED
                Toast.makeText(this, resources.getString(R.string.record_error), Toast.LENGTH_SHORT)
                    .show()
                return
            }
            newRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            newRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            newRecorder.setAudioEncodingBitRate(128000)
            newRecorder.setAudioSamplingRate(44100)
            try {
                newRecorder.setOutputFile(fullPath)
                newRecorder.prepare()
                newRecorder.start()
                duration = 0
                status = RECORDING_RUNNING
                startDurationUpdateTask()
                startAmplitudeUpdateTask()
            } catch (_: IllegalStateException) {
                stopRecording()
                newRecorder.release()
                status = RECORDING_STOPPED
                Toast.makeText(this, resources.getString(R.string.record_error), Toast.LENGTH_SHORT)
                    .show()
            } catch (_: IOException) {
                stopRecording()
                newRecorder.release()
                status = RECORDING_STOPPED
                Toast.makeText(this, resources.getString(R.string.record_error), Toast.LENGTH_SHORT)
                    .show()
            }
            if (status == RECORDING_RUNNING) recorder = newRecorder
        }
    }

    /**
     * Logs the press, then opens VoiceEffectActivity without extras and finishes this activity
     * only when a file exists at fullPath; otherwise it shows an error toast and stays.
     */
    fun openVoiceEffectIfSaved() {
        AnalyticsManager.logEvent("act_voice_effect_press")
        val file = File(fullPath)
        if (!file.exists()) {
            Toast.makeText(this, resources.getString(R.string.record_error), Toast.LENGTH_SHORT)
                .show()
            return
        }
        startActivity(Intent(this, VoiceEffectActivity::class.java))
        finish()
    }

    /**
     * Cancels both tasks before releasing, so neither polls a recorder that is being released;
     * every recorder access is null-checked, so this also runs when nothing is recording.
     */
    private fun stopRecording() {
        durationUpdateJob?.cancel()
        amplitudeUpdateJob?.cancel()
        duration = 0
        // Posted through runOnUiThread so the view is touched on the main thread whichever thread
        // calls this.
        runOnUiThread { hideRecordView() }
        status = RECORDING_STOPPED
        try {
            // stop() throws when no audio was captured, for example right after start.
            recorder?.stop()
        } catch (_: RuntimeException) {
        }
        recorder?.release()
        recorder = null
    }

    fun hideRecordView() {
        binding.viewRecord.visibility = View.GONE
    }
}
