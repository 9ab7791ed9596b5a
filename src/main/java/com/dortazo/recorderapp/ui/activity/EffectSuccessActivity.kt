/*
 * Shows the outcome of an effect applied to an audio file whose path comes in the intent extras,
 * filling the file name, date and duration from the file itself. The view model loads a FileModel
 * for that path, and the observer keeps it in music for the play button to hand to PlayActivity.
 * The back and new-record buttons go through showIntersAds, whose callback finishes the screen or
 * opens the next one. A native ad is shown only when its preference is on: onStart asks the pool
 * to load, and loadAds reacts to the pool's status flow.
 */
package com.dortazo.recorderapp.ui.activity

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.fenvano.baseapp.utils.setSafeOnClickListener
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.AnalyticsManager
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.databinding.ActivityEffectSuccessBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.OnSingleClickListener
import com.dortazo.recorderapp.utils.TimeUtils
import com.dortazo.recorderapp.viewmodel.MyRecordingViewModel
import java.io.File
import java.util.Date
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EffectSuccessActivity : BaseActivity<ActivityEffectSuccessBinding>() {
    lateinit var mViewModel: MyRecordingViewModel
    /**
     * Stays empty when the "path" extra is missing; every later file operation uses this value.
     */
    var path = ""
    /**
     * Starts as an empty model and is replaced when the view model emits, so a tap on play before
     * that passes the empty one.
     */
    var music = FileModel()
    /**
     * Kept so the status collector takes at most one ad from the pool for this activity and reuses
     * it on later emissions.
     */
    var nativeAd: NativeAdUnit? = null

    /**
     * Decides in navigateAfterAd whether new-record leads to RecordEffectActivity or MainActivity.
     */
    var isRecordEffect = false
    override fun getViewBinding(): ActivityEffectSuccessBinding {
        return ActivityEffectSuccessBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this)[MyRecordingViewModel::class.java]

        path = intent.extras?.getString("path", "") ?: ""
        isRecordEffect = intent.extras?.getBoolean("isRecordEffect", false) ?: false

        // The observer is registered before getMusic so the loaded model lands in music.
        mViewModel.music.observe(this) { music = it }
        mViewModel.getMusic(path, application)

        val file = File(path)
        binding.tvFileName.text = file.name
        binding.tvDate.text = TimeUtils.getFormattedDateFromTimestamp(Date(file.lastModified()).time)
        try {
            val uri: Uri = Uri.fromFile(file)
            // If create returns null, assigning it to a non-null type throws, the catch logs it
            // and the duration text keeps its layout value.
            val mediaPlayer: MediaPlayer = MediaPlayer.create(this, uri)
            val duration = mediaPlayer.duration
            // The player is only needed to read the duration
            mediaPlayer.release()
            binding.tvDuration.text = TimeUtils.convertMillisecondToTime(duration.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsManager.logException(e)
        }

        binding.btnBack.setSafeOnClickListener { homeClick(it) }
        binding.tvNewRecord.setSafeOnClickListener { newRecordClick(it) }
        binding.tvShare.setSafeOnClickListener { shareSoundClick(it) }
        // Passes the music snapshot held at tap time, with is_edit false, and closes this screen.
        binding.btnPlay.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                val intent = Intent(this@EffectSuccessActivity, PlayActivity::class.java)
                intent.putExtra("action_intent", music)
                intent.putExtra("is_edit", false)
                startActivity(intent)
                finish()
            }
        })
        loadAds()
    }

    private fun loadAds() {
        if (AppPreferences.nativeEffectSuccess) {
            binding.nativeAds?.visibility = View.VISIBLE
            lifecycleScope.launch {
                // Until the pool reports Ready, nativeAd is null and showAd is a no-op; a Shown
                // status skips the show call.
                AdProvider.nativeEffectSuccessAdPool.statusFlow.collectLatest { status ->
                    if (status == AdStatus.Ready && nativeAd == null) {
                        nativeAd = AdProvider.nativeEffectSuccessAdPool.getAd(this@EffectSuccessActivity, true)
                    }
                    if (status == AdStatus.Shown) return@collectLatest
                    nativeAd?.showAd(binding.adNativeContainer.adNativeContainer)
                }
            }
        } else {
            binding.nativeAds?.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start while the preference is on.
        if (AppPreferences.nativeEffectSuccess)
            AdProvider.nativeEffectSuccessAdPool.loadAds(this, 25000L, 2)
    }

    private fun shareSoundClick(view: View) {
        val file = File(path)
        // A missing file makes share do nothing.
        if (!file.exists()) return
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws.
        val fileUri = FileProvider.getUriForFile(this, "com.dortazo.recorderapp.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "audio/*"
        intent.setDataAndType(fileUri, contentResolver.getType(fileUri))
        intent.putExtra(Intent.EXTRA_STREAM, fileUri)
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intent, "Share Sound File"))
    }

    private fun newRecordClick(view: View) {
        showIntersAds(
            "New_Effect_Record",
            AppPreferences.intersAll,
            AdProvider.interAllPool,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        ) {
            // Runs as the callback given to showIntersAds.
            navigateAfterAd()
        }
    }

    private fun homeClick(view: View) {
        showIntersAds(
            "Home_Effect_Success",
            AppPreferences.intersAll,
            AdProvider.interAllPool,
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        ) {
            finishAfterAd()
        }
    }
    fun finishAfterAd() {
        this.finish()
    }

    fun navigateAfterAd() {
        if (isRecordEffect) {
            startActivity(Intent(this, RecordEffectActivity::class.java))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Removes this screen so back does not return to it.
        finish()
    }
}
