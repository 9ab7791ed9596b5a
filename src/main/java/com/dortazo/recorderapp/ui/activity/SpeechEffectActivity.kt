/*
 * Lets the user hear a recorded speech clip through a grid of voice effects, then save the chosen
 * version and open a result screen. The source audio sits at a fixed cache path; choosing an
 * effect renders it through FmodSound into a temporary file, and playVoiceChange rebuilds the
 * single MediaPlayer on whatever path stringPathVoice holds. A coroutine loop copies the player
 * position into the seek bar every 500 ms, while a flag stops those copies from seeking the player
 * back. Saving shows an interstitial, asks for a file name, renders again to the chosen file, and
 * the activity itself receives the result through OnSaveSoundListener. That callback stores a
 * database record and moves on to SpeechSuccessActivity.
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
import com.fenvano.baseapp.utils.setSafeOnClickListener
import com.google.android.gms.ads.AdError
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.VoiceEffect
import com.dortazo.recorderapp.databinding.ActivitySpeechEffectBinding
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
import com.dortazo.recorderapp.utils.replaceutils.GalleryUtil
import com.dortazo.recorderapp.viewmodel.MainViewModel

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpeechEffectActivity : BaseActivity<ActivitySpeechEffectBinding>(), OnSaveSoundListener {

    /**
     * Created in onCreate; used only in onSaved to insert the record of the saved file.
     */
    lateinit var mViewModel: MainViewModel
    /**
     * Holds the effect list shown in the grid; after onCreate it refers to the same list object as
     * EffectList.effects, so changes to its items also change that list.
     */
    var voiceEffects = arrayListOf<VoiceEffect>()
    private var voiceEffectsAI = arrayListOf<VoiceEffect>()
    /**
     * The effect applied to the audio; it starts as the first list entry and is read by both the
     * preview render and the final save.
     */
    lateinit var effectsSelect: VoiceEffect
    lateinit var effectAdapter: EffectAdapter
    /**
     * Path of the audio currently loaded, or about to be loaded, into the player: the source file
     * for the original effect, otherwise the path passed back by the last FMOD render.
     */
    var stringPathVoice = ""
    /**
     * Length in milliseconds of the audio at stringPathVoice; it also sets the seek bar maximum,
     * so progress values are milliseconds.
     */
    private var duration: Long = 0
    /**
     * Tag stored with the saved file; it starts as the "none" string resource and is replaced by
     * the tag chosen in the save dialog.
     */
    var tag = ""
    /**
     * Debounce gate for effect taps: cleared on an accepted tap and set again one second after
     * saveVoiceTemple runs.
     */
    var isClickItemVoice = true
    /**
     * True only while the updater is writing the seek bar, so onProgressChanged can tell its own
     * writes from user drags.
     */
    private var updateSeekBarTimer = false
    private var playingBarUpdateJob: Job? = null
    /**
     * The only player; playVoiceChange releases it and, 500 ms later, assigns a new instance, so
     * every call on it is wrapped in a try/catch for the released period.
     */
    private var player: MediaPlayer = MediaPlayer()
    /**
     * Source audio location, the cache file temp_speech.wav; it is never reassigned, so every
     * render starts from the unprocessed clip.
     */
    var fullPath = ""
    override fun getViewBinding(): ActivitySpeechEffectBinding {
        return ActivitySpeechEffectBinding.inflate(layoutInflater)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The spoken text comes from the "TextGen" extra and is forwarded again when the success
        // screen opens.
        mViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        tag = resources.getString(R.string.tag_none)
        initAds()
        fullPath = File(cacheDir, "temp_speech.wav").toString()
        binding.tvText.text = intent?.extras?.getString("TextGen", "").toString()
        stringPathVoice = fullPath
        binding.btnBack.setOnClickListener {
            // Routing the back button through the dispatcher makes it show the same exit dialog as
            // the system back gesture.
            onBackPressedDispatcher.onBackPressed()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                DialogExit.show(this@SpeechEffectActivity, object : DialogPermissionGrand.ConfirmCallback {
                    override fun confirm() {
                        // Leaving is confirmed in the dialog, and finish runs from the
                        // interstitial's completion lambda.
                        showIntersAds(
                            "Speech_Effect_close",
                            AppPreferences.intersAll, AdProvider.interAllPool, "ca-app-pub-0000000000000000/0000000000"
                        ) {
                            finish()
                        }
                    }

                    override fun cancel() {

                    }
                })
            }
        })


        // The casts keep the original list objects, and the loops that follow set isReward to
        // false on every item of both lists.
        voiceEffects = EffectList.effects as ArrayList<VoiceEffect>
        voiceEffectsAI = EffectList.effectsAI as ArrayList<VoiceEffect>
        voiceEffects.forEach {
            it.isReward = false
        }
        voiceEffectsAI.forEach {
            it.isReward = false
        }
        // The first entry is the default selection, so saveVoiceTemple compares its titleResId
        // against R.string.original.
        effectsSelect = voiceEffects[0]

        effectAdapter = EffectAdapter(this, voiceEffects)
        effectAdapter.reloadData(effectsSelect)
        // Effects are laid out four per row.
        binding.recycleEffect.layoutManager = GridLayoutManager(this, 4)
        binding.recycleEffect.adapter = effectAdapter
        effectAdapter.setItemEffectListener(object : EffectAdapter.ItemEffectListener {
            override fun select(voiceEffect: VoiceEffect) {
                // Without a connection the tap is rejected before the debounce gate, so the gate
                // stays open.
                if (!AppUtils.isNetworkConnected(this@SpeechEffectActivity)) {
                    Toast.makeText(this@SpeechEffectActivity, "Network Error!", Toast.LENGTH_LONG)
                        .show()
                    return
                }
                // Only one accepted tap per second: the flag is cleared here and restored by the
                // delayed post in saveVoiceTemple.
                if (!isClickItemVoice) return
                isClickItemVoice = false
                try {
                    if (player.isPlaying) {
                        player.pause()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // For a reward item the effect is applied only after the ad finishes; adClosed and
                // adFailToShow run the same steps, so the effect is applied whether or not the ad
                // was shown.
                if (voiceEffect.isReward) {
                    AdProvider.rewardAdPool.showAds(this@SpeechEffectActivity,
                        reload = true,
                        onUserEarnedReward = { },
                        adShowCallback = object : AdCallback() {
                            override fun adClosed(adUnitId: String) {
                                super.adClosed(adUnitId)
                                // Every item with the same title resource loses its reward flag,
                                // so it is not asked for again while this list is in use.
                                voiceEffects.forEach {
                                    if (it.titleResId == voiceEffect.titleResId) {
                                        it.isReward = false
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
                                voiceEffects.forEach {
                                    if (it.titleResId == voiceEffect.titleResId) {
                                        it.isReward = false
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
                        })
                } else {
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

        // Reads the source length for the seek bar, then starts playing the unprocessed clip.
        getDurationFromPath()
        playVoiceChange()
        // The toggle shows ic_play while the player runs and ic_pause while it is paused, the same
        // mapping used in the prepared and completion listeners.
        binding.btnPlay.setOnClickListener {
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
        binding.btnSave.setSafeOnClickListener {
            // From Android 11 on, no storage permission is checked; below it, a missing
            // WRITE_EXTERNAL_STORAGE grant triggers a request, and the save waits for another tap.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !checkAllPermissionGranted(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            ) {
                requestAppPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                return@setSafeOnClickListener
            }
            showIntersAds(
                "Save_Effect",
                AppPreferences.intersAll, AdProvider.interAllPool, "ca-app-pub-0000000000000000/0000000000"
            ) {
                dialogSaveRecord()
            }
        }
        // The empty listener makes the loading overlay take taps, so controls under it cannot be
        // used during a render.
        binding.viewLoading.setOnClickListener {}


        binding.seekbarSound.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek; updater writes happen while updateSeekBarTimer is true and
                // are skipped, which keeps playback from jumping back to each sampled position.
                if (!updateSeekBarTimer) {
                    try {
                        player.seekTo(progress)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
        startUpdateSeekbarProgress()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops FMOD, the updater and the player before releasing the player, so the loop cannot
        // read a released instance afterwards.
        FmodSound.stop()
        playingBarUpdateJob?.cancel()
        try {
            player.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        player.release()
    }

    override fun onPermissionsDenied(permissions: Array<String>) {
        super.onPermissionsDenied(permissions)
        if (permissions.isEmpty()) return
        // After a denial, a false rationale means the system prompt will not appear again, so a
        // non-cancelable sheet offers the app's settings page; otherwise the permission is
        // requested once more.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val permissionGrand =
                DialogPermissionGrand.newInstance(object : DialogPermissionGrand.SelectGrandCallBack {
                    override fun onSelectGrandFile() {
                        Intent().apply {
                            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            data = Uri.parse(
                                String.format(
                                    "package:%s",
                                    applicationContext.packageName
                                )
                            )
                            startActivity(this)
                        }
                    }

                    override fun onSelectGrandMicro() {

                    }
                })
            permissionGrand.showFile()
            permissionGrand.isCancelable = false
            permissionGrand.show(supportFragmentManager, "PermissionBottomSheet")
        } else {
            requestAppPermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        }
    }

    /**
     * Runs when the final save render finishes: the database insert and file scan run on the IO
     * dispatcher, then the overlay, toast and navigation run on the main thread.
     */
    override fun onSaved(path: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Id 0 with the output path and the tag picked in the save dialog.
            val fileAudioModel = FileAudioModel(
                0, path = path, tag = tag
            )
            mViewModel.insertFileRecord(fileAudioModel)

            GalleryUtil.scanFile(this@SpeechEffectActivity, path)
            withContext(Dispatchers.Main) {
                binding.viewLoading.visibility = View.GONE


                Toast.makeText(
                    this@SpeechEffectActivity,
                    resources.getString(R.string.saved_successfully),
                    Toast.LENGTH_SHORT
                ).show()
                startActivity(
                    Intent(this@SpeechEffectActivity, SpeechSuccessActivity::class.java).apply {
                        putExtra("path", path)
                        putExtra("TextGen", binding.tvText.text.toString())
                    }
                )
                // The editor closes after the success screen starts, so back navigation does not
                // return to it.
                finish()

            }
        }
    }

    override fun onFailed() {}
    override fun onProgress(progress: Int) {}


    /**
     * Reads the length with a short-lived MediaPlayer; MediaPlayer.create returns null when it
     * cannot open the file, and the NullPointerException from reading its duration is caught.
     */
    private fun getDurationFromPath() {
        try {
            val uri: Uri = Uri.parse(stringPathVoice)
            val mediaPlayer = MediaPlayer.create(this, uri)
            duration = mediaPlayer.duration.toLong() // duration in milliseconds
            mediaPlayer.release()
            binding.seekbarSound.max = duration.toInt()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        // Fall back to FMOD when the media player could not read the length
        if (duration <= 0) {
            FmodSound.getVoiceLength(stringPathVoice) { i ->
                duration = i.toLong()
                binding.seekbarSound.max = duration.toInt()
            }
        }
    }

    private fun initAds() {
        // Preloads the native ad pool with a 25000 ms timeout, only when the preference flag is
        // set.
        if (AppPreferences.nativeEffectSuccess) {
            AdProvider.nativeEffectSuccessAdPool.loadAds(
                this,
                timeout = 25000L,
                2
            )
        }
    }

    /**
     * The original effect needs no render and replays the source directly; any other effect shows
     * the overlay and renders fullPath with the effect's params and speed into the cache file
     * VoiceEffect_Temp.
     */
    fun saveVoiceTemple() {
        if (effectsSelect.titleResId == R.string.original) {
            stringPathVoice = fullPath
            playVoiceChange()
        } else {
            binding.viewLoading.visibility = View.VISIBLE
            val data = effectsSelect
            val outPut = File(cacheDir, "VoiceEffect_Temp")
            FmodSound.saveSound(
                fullPath,
                outPut.path,
                "${cacheDir.absolutePath}/temp_speech",
                object : OnSaveSoundListener {
                    // The render result becomes the playback path; view updates go through
                    // runOnUiThread so the callback can arrive on any thread.
                    override fun onSaved(path: String) {
                        stringPathVoice =
                            path
                        runOnUiThread {
                            binding.viewLoading.visibility = View.GONE
                            // Rewinds the bar to 0 before the new file loads, since its length can
                            // differ from the previous one.
                            binding.seekbarSound.progress = 0
                            playVoiceChange()
                        }
                    }

                    override fun onFailed() {
                        runOnUiThread {
                            // On failure only the overlay is hidden; stringPathVoice and the
                            // player keep their previous audio.
                            binding.viewLoading.visibility = View.GONE
                        }

                    }

                    override fun onProgress(progress: Int) {

                    }

                },
                data.params,
                data.speed
            )
        }
        // Taps open again 1000 ms after this call, whether or not the render has finished by then.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            isClickItemVoice = true
        }, 1000)

    }

    /**
     * Tears down the current player at once and builds its replacement 500 ms later; in between,
     * player refers to a released instance, and the try/catch blocks that wrap it absorb the
     * resulting exceptions.
     */
    private fun playVoiceChange() {
        try {
            player.stop()
            player.reset()
            player.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val handler = Handler(Looper.getMainLooper())
        // The new player is built 500 ms later, and only if the screen is still alive and the
        // target file exists; otherwise nothing starts.
        handler.postDelayed({
            // If the activity is already destroyed, or the file at stringPathVoice does not exist,
            // no new player is built.
            if (!isDestroyed && File(stringPathVoice).exists()) {
                player = MediaPlayer()
                // On completion the player returns to position 0 and the bar follows, so the next
                // toggle replays from the start.
                player.setOnCompletionListener {
                    binding.btnPlay.setImageResource(R.drawable.ic_pause)
                    player.seekTo(0)
                    binding.seekbarSound.progress = player.currentPosition
                }
                player.setDataSource(stringPathVoice)
                // After prepareAsync the prepared listener starts playback and reads the length
                // again, so the seek bar maximum matches the newly loaded file.
                player.setOnPreparedListener { mediaPlayer ->
                    mediaPlayer.start()
                    binding.btnPlay.setImageResource(R.drawable.ic_play)
                    getDurationFromPath()
                }
                player.prepareAsync()
            }
        }, 500)


    }

    /**
     * Cancelling the old job first ensures only one loop runs; each pass hops to the main thread
     * to read the position, then waits 500 ms.
     */
    private fun startUpdateSeekbarProgress() {
        playingBarUpdateJob?.cancel()
        playingBarUpdateJob = lifecycleScope.launch(Dispatchers.Default) {
            while (isActive) {
                try {
                    withContext(Dispatchers.Main) {
                        val position = player.currentPosition
                        // Setting the progress calls onProgressChanged synchronously on this
                        // thread, so the flag is true for exactly that call.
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

    /**
     * Suggests a name of "Voice_" followed by eight digits for year, month and day, for example
     * Voice_ plus 8 digits gives a 14-character default.
     */
    fun dialogSaveRecord() {
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        val currentDate = simpleDateFormat.format(Calendar.getInstance().time)
        val nameFile = "Voice_$currentDate"
        DialogSaveFile.dialogSaveRecord(this, nameFile, null, true,
            object : DialogUtils.SaveFileCallback {
                override fun save(fileName: String, tag: String) {
                    // Stores the chosen tag for onSaved, which writes it into the database record.
                    this@SpeechEffectActivity.tag = tag
                    val file = FileUtils.createFileWithM4A(this@SpeechEffectActivity, fileName, 1)
                    binding.viewLoading.visibility = View.VISIBLE
                    val data = effectsSelect
                    // The final render reads the source clip again with the selected effect; the
                    // output path loses its .m4a suffix, and the activity itself is the listener,
                    // so onSaved above receives the result.
                    FmodSound.saveSound(
                        fullPath,
                        file.path.replace(".m4a", ""),
                        "${cacheDir.absolutePath}/temp_speech",
                        this@SpeechEffectActivity,
                        data.params,
                        data.speed
                    )
                }

                override fun cancel() {

                }
            })
    }


}
