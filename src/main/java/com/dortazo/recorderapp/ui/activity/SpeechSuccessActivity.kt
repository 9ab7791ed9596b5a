/*
 * Shows an audio file whose path and text arrive as intent extras, filling in its name, modified
 * date and duration straight from the file on disk while the view model loads a FileModel for the
 * same path. The observed FileModel is kept in a field that the play button later hands to
 * PlayActivity. The back and new-record buttons leave through the callback given to showIntersAds,
 * and share sends the file as a FileProvider URI. onCreate starts collecting the native ad pool's
 * status and onStart asks that pool to load, both only when the same preference flag is set.
 */
package com.dortazo.recorderapp.ui.activity

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.fenvano.baseapp.utils.setSafeOnClickListener
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.AnalyticsManager
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.databinding.ActivitySpeechSuccessBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.OnSingleClickListener
import com.dortazo.recorderapp.utils.TimeUtils
import com.dortazo.recorderapp.viewmodel.MyRecordingViewModel
import java.io.File
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class SpeechSuccessActivity : BaseActivity<ActivitySpeechSuccessBinding>(){

    lateinit var mViewModel:MyRecordingViewModel
    private var nativeAd: NativeAdUnit? = null

    /**
     * Set once in onCreate from the "path" extra and read again by the share click each time it
     * fires.
     */
    var path=""
    private fun loadAds() {
        if (AppPreferences.nativeEffectSuccess){
            binding.nativeAds.visibility = View.VISIBLE
            lifecycleScope.launch {
                // collectLatest cancels the block still running for an older status when a new one
                // arrives; collection stops when lifecycleScope is cancelled with the activity.
                AdProvider.nativeEffectSuccessAdPool.statusFlow.collectLatest { state->
                    if (state == AdStatus.Ready && nativeAd == null) {
                        // The ad is taken from the pool only once; if the result is null, a
                        // later Ready status tries again.
                        nativeAd =
                            AdProvider.nativeEffectSuccessAdPool.getAd(this@SpeechSuccessActivity, true)
                    }

                    // Once an ad is held, every status other than Shown calls showAd again, so it
                    // can be shown more than once.
                    if (state != AdStatus.Shown) {
                        nativeAd?.showAd(binding.adNativeContainer.adNativeContainer)
                    }
                }
            }
        } else  {
            binding.nativeAds.visibility = View.GONE
        }
    }

    override fun getViewBinding(): ActivitySpeechSuccessBinding {
        return ActivitySpeechSuccessBinding.inflate(layoutInflater)
    }
    /**
     * Holds a default FileModel until the view model's LiveData first emits, and play passes
     * whichever instance is current.
     */
    var music: FileModel = FileModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Initialize ViewModel
        mViewModel = ViewModelProvider(this)[MyRecordingViewModel::class.java]
        path=intent?.extras?.getString("path","") ?: ""
        // The observer is registered before getMusic is called, and it only receives updates while
        // the activity is at least started.
        mViewModel.music.observe(this) { music ->
            this.music=music

        }
        binding.tvText.text=intent?.extras?.getString("TextGen","").toString()
        mViewModel.getMusic(path,application)
        val mInfoFile = File(path)
        binding.tvFileName.text = mInfoFile.name

        // File.lastModified gives epoch milliseconds, or 0 when the file is missing or cannot be
        // read.
        val date = Date(mInfoFile.lastModified())
        binding.tvDate.text = TimeUtils.getFormattedDateFromTimestamp(date.time)

        try {
            val uri: Uri = Uri.fromFile(mInfoFile)
            // MediaPlayer.create returns null on failure, and assigning that to a non-null type
            // throws, so the catch leaves the duration text unset.
            val mediaPlayer: MediaPlayer = MediaPlayer.create(this, uri)
            binding.tvDuration.text= TimeUtils.convertMillisecondToTime(mediaPlayer.duration.toLong())
            // The player exists only to read the duration, so its native resources are freed at
            // once.
            mediaPlayer.release()
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsManager.logException(e)
        }

        binding.btnBack.setSafeOnClickListener {
           showIntersAds("Home_Effect_Success",AppPreferences.intersAll,AdProvider.interAllPool,"YOUR_INTERSTITIAL_AD_UNIT_ID") {
               finish()
           }
        }

        binding.tvNewRecord.setSafeOnClickListener {
            showIntersAds("New_Effect_Record",AppPreferences.intersAll,AdProvider.interAllPool,"YOUR_INTERSTITIAL_AD_UNIT_ID") {
                startActivity(Intent(this,SpeechToTextActivity::class.java))
                finish()
            }
        }

        binding.tvShare.setSafeOnClickListener {
            // Without an existing file the click does nothing.
            if (File(path).exists()) {
                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                val fileUri =
                    FileProvider.getUriForFile(this, "com.dortazo.recorderapp.fileprovider", File(path))
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "audio/*"
                intent.setDataAndType(fileUri, contentResolver.getType(fileUri))
                intent.putExtra(Intent.EXTRA_STREAM, fileUri)
                // Lets the receiving app read the content URI without holding storage permission
                // itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(intent, "Share Sound File"))
            }
        }

        binding.btnPlay.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                val intent = Intent(this@SpeechSuccessActivity, PlayActivity::class.java)
                intent.putExtra("action_intent", music)
                intent.putExtra("is_edit", false)
                startActivity(intent)
                // Finishing means leaving the player does not return to this screen.
                finish()
            }
        })
        loadAds()
    }

    override fun onStart() {
        super.onStart()
        if (AppPreferences.nativeEffectSuccess){
            // Runs on every onStart, so coming back to the screen asks the pool to load again.
            AdProvider.nativeEffectSuccessAdPool.loadAds(
                this,
                25000L,
                2
            )
        }
    }

}
