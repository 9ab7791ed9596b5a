/*
 * Plays a cached WAV recording through a chosen voice effect, lets the user switch effects, and
 * saves the rendered result. onCreate points fullPath at cacheDir/temp_record.wav, fills the
 * effect grid, measures the duration, starts playback through playVoiceChange and starts the
 * seekbar loop. Picking an effect sets effectsSelect and calls saveVoiceTemple. That method either
 * plays fullPath again or renders a preview through FmodSound and plays the rendered file. Saving
 * renders the selected effect again, to an m4a file, with this activity as listener; onSaved then
 * records the file, opens EffectSuccessActivity and finishes. player, stringPathVoice,
 * effectsSelect and updateSeekBarTimer are shared by all these paths.
 */
package com.dortazo.recorderapp.ui.activity

import android.Manifest
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.banner.BannerAdUnit
import com.fenvano.baseapp.utils.setSafeOnClickListener
import com.google.android.gms.ads.AdError
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.VoiceEffect
import com.dortazo.recorderapp.databinding.ActivityVoiceEffectBinding
import com.dortazo.recorderapp.ui.adapter.EffectAdapter
import com.dortazo.recorderapp.ui.dialog.DialogExit
import com.dortazo.recorderapp.ui.dialog.DialogPermissionGrand
import com.dortazo.recorderapp.ui.dialog.DialogSaveFile
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.AppUtils
import com.dortazo.recorderapp.utils.DialogUtils
import com.dortazo.recorderapp.utils.EffectList
import com.dortazo.recorderapp.utils.FileUtils
import com.dortazo.recorderapp.utils.FmodSound
import com.dortazo.recorderapp.utils.OnSaveSoundListener
import com.dortazo.recorderapp.utils.TimeUtils
import com.dortazo.recorderapp.utils.replaceutils.GalleryUtil
import com.dortazo.recorderapp.viewmodel.MainViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements OnSaveSoundListener only for the final save started in showSaveDialog; preview
 * renders in saveVoiceTemple use their own anonymous listener, so their results never reach
 * onSaved here.
 */
class VoiceEffectActivity : BaseActivity<ActivityVoiceEffectBinding>(),
    OnSaveSoundListener {
    /**
     * Used only in onSaved, to insert the saved file's record.
     */
    lateinit var mViewModel: MainViewModel
    /**
     * Handle of the seekbar polling loop; cancelled before a relaunch and in onDestroy.
     */
    private var playingBarUpdateJob: Job? = null
    // Set while the seekbar is moved by playback, so the change is not taken as a user seek
    private var updateSeekBarTimer = false
    /**
     * Starts as the tag_none string in onCreate, is replaced by the tag chosen in the save dialog,
     * and is stored with the saved file in onSaved.
     */
    var tag = ""

    override fun getViewBinding() = ActivityVoiceEffectBinding.inflate(layoutInflater)
    /**
     * Length in milliseconds; stays 0 until getDurationFromPath or the FmodSound length callback
     * sets it.
     */
    private var duration: Long = 0
    /**
     * Holds the same list object as EffectList.effects (a cast, not a copy), so clearing isReward
     * here changes that shared list too.
     */
    var voiceEffects: ArrayList<VoiceEffect> = arrayListOf()
    /**
     * Released in playVoiceChange and replaced only after the 500 ms delay in prepareVoicePlayer;
     * calls made in that window can throw, and the player calls around the file are wrapped in
     * try/catch for it.
     */
    var player: MediaPlayer = MediaPlayer()
    /**
     * Unprocessed source recording, set once in onCreate and used as the input of every render.
     */
    var fullPath = ""
    lateinit var effectAdapter: EffectAdapter
    /**
     * Effect currently previewed; the final save renders with its params and speed.
     */
    lateinit var effectsSelect: VoiceEffect
    /**
     * File the preview player reads: fullPath for the original effect, or the path returned by a
     * preview render.
     */
    var stringPathVoice = ""

    /**
     * Measures with a throwaway MediaPlayer. If create fails, reading its duration throws and is
     * caught, so duration keeps its earlier value. On a first call that fails, duration is still
     * 0, so the asynchronous FmodSound length query is used instead.
     */
    private fun getDurationFromPath() {
        try {
            val player = MediaPlayer.create(this, Uri.parse(stringPathVoice))
            duration = player.duration.toLong()
            player.release()
            binding.seekbarSound.max = duration.toInt()
            binding.tvDuration.text = TimeUtils.convertMillisecondToTime(duration)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        if (duration <= 0) {
            FmodSound.getVoiceLength(
                stringPathVoice
            ) { time -> onDurationReady(time) }
        }
    }

    /**
     * Only updates the seekbar maximum; tvDuration keeps whatever text it had.
     */
    fun onDurationReady(time: Int) {
        duration = time.toLong()
        binding.seekbarSound.max = duration.toInt()
    }

    /**
     * Nothing is requested when the preference flag is off.
     */
    private fun initAds() {
        if (AppPreferences.nativeEffectSuccess) {
            AdProvider.nativeEffectSuccessAdPool.loadAds(this, 25000, 2)
        }
    }

    /**
     * Called from onResume, so the banner is requested again on every resume while the flag is on.
     */
    private fun initBannerAds() {
        if (AppPreferences.voiceBanner) {
            binding.adsGroup.visibility = View.VISIBLE
            val adUnit =
                BannerAdUnit("BANNER_AD_UNIT_ID_PLACEHOLDER", "VoiceEffectBanner")
            val collapsible = AppPreferences.voiceBannerCollapseMode
            adUnit.loadBanner(
                this, collapsible,
                binding.adsContainer, binding.adsContainerShimmer
            )
        }
    }

    fun onBackClicked(view: View?) {
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Icons are set by state, not by next action: pausing shows ic_pause and starting shows
     * ic_play, matching onVoicePrepared and onVoicePlayerReset.
     */
    fun onPlayClicked(view: View?) {
        try {
            if (player.isPlaying) {
                player.pause()
                binding.btnPlay.setImageResource(R.drawable.ic_pause)
            } else {
                binding.btnPlay.setImageResource(R.drawable.ic_play)
                player.start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * From Android R up, write permission counts as granted. Only earlier devices without the
     * grant reach the request branch; everyone else sees the interstitial and then the save
     * dialog.
     */
    fun onSaveClicked(view: View?) {
        val hasWriteStoragePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            true
        } else {
            checkAllPermissionGranted(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        if (!hasWriteStoragePermission && (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)) {
            requestAppPermissions(permissions)
        } else {
            this.showIntersAds(
                "Save_Effect", AppPreferences.intersAll, AdProvider.interAllPool,
                "INTERSTITIAL_AD_UNIT_ID_PLACEHOLDER"
            ) { showSaveDialog() }
        }
    }

    /**
     * The default file name is Voice_ followed by today's date as eight digits, year then month
     * then day.
     */
    fun showSaveDialog() {
        val dateFormat = SimpleDateFormat("yyyyMMdd")
        val date = dateFormat.format(Calendar.getInstance().time)
        DialogSaveFile.dialogSaveRecord(this,
            "Voice_" + date,
            null,
            true,
            object : DialogUtils.SaveFileCallback {
                override fun save(fileName: String, tag: String) {
                    this@VoiceEffectActivity.tag = tag
                    // FmodSound receives the created file's path with ".m4a" removed, and this
                    // activity as the listener, so success arrives in onSaved.
                    val fileAudio = FileUtils.createFileWithM4A(
                        this@VoiceEffectActivity,
                        fileName, 1
                    )
                    // Blocks the screen during the render; onSaved hides it again.
                    binding.viewLoading.visibility = View.VISIBLE
                    val effectSelect = effectsSelect
                    FmodSound.saveSound(
                        fullPath,
                        fileAudio.path.replace(".m4a", ""),
                        cacheDir.absolutePath + "/temp_record",
                        this@VoiceEffectActivity,
                        effectSelect.params,
                        effectSelect.speed
                    )
                }

                override fun cancel() {}
            })
    }

    /**
     * The effect list must be set up before getDurationFromPath and playVoiceChange run, because
     * effectsSelect is lateinit and read by every later save. EffectList.effects must be
     * non-empty, since index 0 is taken as the initial effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        tag = resources.getString(R.string.tag_none)
        initAds()
        // If this file does not exist, lastModified returns 0, so the shown date falls back to the
        // epoch.
        val pathFile = File(
            cacheDir, "temp_record.wav"
        )
        fullPath = pathFile.toString()
        binding.tvFileName.text = pathFile.name
        val date = Date(pathFile.lastModified())
        binding.tvDate.text = TimeUtils.getFormattedDateFromTimestamp(date.time)
        stringPathVoice = fullPath
        binding.btnBack.setOnClickListener {
            onBackClicked(it)
        }
        // Both the toolbar back button and system back come here, because onBackClicked goes
        // through the dispatcher. Leaving needs the exit dialog's confirm, then the interstitial,
        // then finish.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    DialogExit.show(this@VoiceEffectActivity, object : DialogPermissionGrand.ConfirmCallback {
                        override fun confirm() {
                            showIntersAds(
                                "Voice_Effect_close",
                                AppPreferences.intersAll,
                                AdProvider.interAllPool,
                                "INTERSTITIAL_AD_UNIT_ID_PLACEHOLDER"
                            ) { finish() }
                        }

                        override fun cancel() {}
                    })
                }
            }
        )
        voiceEffects = EffectList.effects as ArrayList<VoiceEffect>
        effectsSelect = voiceEffects[0]
        effectAdapter = EffectAdapter(this, voiceEffects)
        effectAdapter.reloadData(effectsSelect)

        // Effects are shown four per row.
        binding.recycleEffect.layoutManager = GridLayoutManager(this, 4)
        binding.recycleEffect.adapter = effectAdapter
        effectAdapter.setItemEffectListener(object : EffectAdapter.ItemEffectListener {
            override fun select(voiceEffect: VoiceEffect) {
                // Without a connection, any selection, including a free effect, only shows a toast
                // and changes nothing.
                if (!AppUtils.isNetworkConnected(this@VoiceEffectActivity)) {
                    Toast.makeText(this@VoiceEffectActivity, "Network Error!", Toast.LENGTH_LONG)
                        .show()
                    return
                }
                try {
                    if (player.isPlaying) {
                        player.pause()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // For reward effects, both a closed ad and an ad that fails to show unlock the
                // effect and apply it; onUserEarnedReward does nothing, so neither path depends on
                // it.
                if (voiceEffect.isReward) AdProvider.rewardAdPool.showAds(
                    this@VoiceEffectActivity,
                    true,
                    onUserEarnedReward = { },
                    adShowCallback = object : AdCallback() {
                        override fun adClosed(adUnitId: String) {
                            super.adClosed(adUnitId)
                            // Entries are matched by titleResId, so every entry sharing that title
                            // is unlocked.
                            for (i in voiceEffects) {
                                if (i.titleResId == voiceEffect.titleResId) {
                                    i.isReward = false
                                }
                            }
                            effectAdapter.reloadData(voiceEffects)
                            binding.btnPlay.setImageResource(R.drawable.ic_pause)
                            effectsSelect = voiceEffect
                            effectAdapter.reloadData(effectsSelect)
                            try {
                                player.pause()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            binding.btnPlay.setImageResource(R.drawable.ic_pause)
                            saveVoiceTemple()
                        }

                        override fun adFailToShow(adUnitId: String, error: AdError) {
                            super.adFailToShow(adUnitId, error)
                            for (i in voiceEffects) {
                                if (i.titleResId == voiceEffect.titleResId) {
                                    i.isReward = false
                                }
                            }
                            effectAdapter.reloadData(voiceEffects)
                            binding.btnPlay.setImageResource(R.drawable.ic_pause)
                            effectsSelect = voiceEffect
                            effectAdapter.reloadData(effectsSelect)
                            try {
                                player.pause()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            binding.btnPlay.setImageResource(R.drawable.ic_pause)
                            saveVoiceTemple()
                        }
                    }) else {
                    // Free effects apply at once: select, highlight, pause and render the preview.
                    binding.btnPlay.setImageResource(R.drawable.ic_pause)
                    effectsSelect = voiceEffect
                    effectAdapter.reloadData(effectsSelect)
                    try {
                        if (player.isPlaying) {
                            player.pause()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    binding.btnPlay.setImageResource(R.drawable.ic_pause)
                    saveVoiceTemple()
                }
            }
        })

        // stringPathVoice equals fullPath here, so the source recording is measured.
        getDurationFromPath()
        // Releases the initial empty MediaPlayer and prepares a real one 500 ms later.
        playVoiceChange()
        binding.btnPlay.setOnClickListener {
            onPlayClicked(
                it
            )
        }
        binding.btnSave.setSafeOnClickListener {
            onSaveClicked(it)
        }
        binding.viewLoading.setOnClickListener { view: View? -> this.onEmptyClick(view) }
        // Every progress change arrives here, including programmatic ones. Only the polling loop
        // raises updateSeekBarTimer; writes in onVoicePlayerReset and hideLoadingAndReplay still
        // call seekTo, and the try/catch absorbs the throw if the player is released at that
        // moment.
        binding.seekbarSound.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                if (!updateSeekBarTimer) {
                    try {
                        player.seekTo(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        startUpdateSeekbarProgress()
    }

    /**
     * Registering a click listener makes the loading overlay clickable, so it consumes taps
     * instead of letting them reach the views beneath it.
     */
    private fun onEmptyClick(view: View?) {
    }

    /**
     * If a rationale can still be shown, the permission is requested again. Otherwise a
     * non-cancelable bottom sheet offers the app's system settings page, where the user can grant
     * it by hand.
     */
    override fun onPermissionsDenied(permissions: Array<String>) {
        super.onPermissionsDenied(permissions)
        if (permissions.isEmpty()) {
            return
        }
        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestAppPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        } else {
            val dialogPermission =
                DialogPermissionGrand.newInstance(object : DialogPermissionGrand.SelectGrandCallBack {
                    override fun onSelectGrandMicro() {}
                    override fun onSelectGrandFile() {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.parse(
                            String.format("package:%s", applicationContext.packageName)
                        )
                        intent.data = uri
                        startActivity(intent)
                    }
                })
            dialogPermission.showFile()
            dialogPermission.isCancelable = false
            dialogPermission.show(
                getSupportFragmentManager(),
                "PermissionBottomSheet"
            )
        }
    }

    /**
     * stop, reset and release share one try, so an exception from any step skips the steps after
     * it. The new player is built after 500 ms, and only if the activity still exists.
     */
    fun playVoiceChange() {
        try {
            player.stop()
            player.reset()
            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Handler(Looper.getMainLooper()).postDelayed({ if (!isDestroyed) prepareVoicePlayer() }, 500)
    }

    /**
     * If the file is missing, it returns and leaves the released player in place. Otherwise it
     * prepares a new player asynchronously, and onVoicePrepared starts it.
     */
    fun prepareVoicePlayer() {
        if (!File(stringPathVoice).exists()) {
            return
        }
        player = MediaPlayer()
        player.setOnCompletionListener { mp: MediaPlayer ->
            this.onVoicePlayerReset(
                mp
            )
        }
        player.setDataSource(stringPathVoice)
        player.setOnPreparedListener { mp: MediaPlayer ->
            this.onVoicePrepared(
                mp
            )
        }
        player.prepareAsync()
    }

    /**
     * Rewinds to 0 on completion and copies the position to the seekbar. It uses the player field,
     * not mp.
     */
    private fun onVoicePlayerReset(mp: MediaPlayer) {
        binding.btnPlay.setImageResource(R.drawable.ic_pause)
        player.seekTo(0)
        binding.seekbarSound.progress = player.currentPosition
    }

    /**
     * Playback starts automatically once prepared. The duration is measured again so the seekbar
     * maximum follows the file now playing, which may be a rendered one.
     */
    private fun onVoicePrepared(mp: MediaPlayer) {
        mp.start()
        binding.btnPlay.setImageResource(R.drawable.ic_play)
        getDurationFromPath()
    }

    override fun onResume() {
        super.onResume()
        initBannerAds()
    }

    /**
     * Stops any FmodSound work and the polling loop before releasing the player; release runs
     * outside the try.
     */
    override fun onDestroy() {
        super.onDestroy()
        FmodSound.stop()
        playingBarUpdateJob?.cancel()
        try {
            player.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        player.release()
    }

    override fun onProgress(progress: Int) {
    }

    /**
     * Runs for the final save. The record insert (id 0, chosen tag) and the media scan run on IO;
     * then, on the main thread, it hides the overlay, shows a toast, opens the success screen with
     * the path and finishes.
     */
    override fun onSaved(path: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val fileAudio = FileAudioModel(0, path, tag)
            mViewModel.insertFileRecord(fileAudio)
            GalleryUtil.scanFile(this@VoiceEffectActivity, path)
            withContext(Dispatchers.Main) {
                binding.viewLoading.visibility = View.GONE
                Toast.makeText(
                    this@VoiceEffectActivity, getResources().getString(
                        R.string.saved_successfully
                    ), Toast.LENGTH_SHORT
                ).show()
                startActivity(
                    Intent(
                        this@VoiceEffectActivity,
                        EffectSuccessActivity::class.java
                    ).apply {
                        putExtra("path", path)
                        putExtra("isRecordEffect", true)
                    })
                finish()
            }
        }
    }

    override fun onFailed() {
    }

    /**
     * Renders a preview of effectsSelect into cacheDir/VoiceEffect_Temp. On success,
     * stringPathVoice takes the returned path and playback restarts; on failure, only the overlay
     * is hidden. Both callbacks switch to the UI thread before touching views.
     */
    fun saveVoiceTemple() {
        val effect = effectsSelect
        // The original effect is matched by its title resource. It plays the unprocessed
        // recording with no rendering step.
        if (effect.titleResId == R.string.original) {
            stringPathVoice = fullPath
            playVoiceChange()
        } else {
            binding.viewLoading.visibility = View.VISIBLE
            val file =
                File(cacheDir, "VoiceEffect_Temp")
            FmodSound
                .saveSound(
                    fullPath,
                    file.path,
                    cacheDir.absolutePath + "/temp_record",
                    object : OnSaveSoundListener {
                        override fun onSaved(path: String) {
                            stringPathVoice = path
                            runOnUiThread { hideLoadingAndReplay() }
                        }

                        override fun onFailed() {
                            runOnUiThread { hideLoadingView() }
                        }

                        override fun onProgress(progress: Int) {
                        }
                    },
                    effect.params, effect.speed
                )
        }
    }

    /**
     * Launched on Default, but the position read and the seekbar write happen on Main every 500
     * ms. An exception, such as one from a released player, is logged and the loop goes on until
     * cancelled or the lifecycle ends.
     */
    private fun startUpdateSeekbarProgress() {
        playingBarUpdateJob?.cancel()
        playingBarUpdateJob = lifecycleScope.launch(Dispatchers.Default) {
            while (isActive) {
                try {
                    // The flag is raised and cleared on the main thread around the write, so the
                    // onProgressChanged call this assignment triggers sees it and does not seek
                    // the player back onto its own position.
                    withContext(Dispatchers.Main) {
                        val position = player.currentPosition
                        updateSeekBarTimer = true
                        binding.seekbarSound.progress = position
                        updateSeekBarTimer = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                delay(500)
            }
        }
    }

    fun hideLoadingView() {
        binding.viewLoading.visibility = View.GONE
    }

    /**
     * Resets the seekbar, then rebuilds the player on the current stringPathVoice through
     * playVoiceChange.
     */
    fun hideLoadingAndReplay() {
        binding.viewLoading.visibility = View.GONE
        binding.seekbarSound.progress = 0
        playVoiceChange()
    }
}
