/*
 * Shows a two-column grid of voice presets and, on a pick, checks that a model file exists on disk
 * before opening a preview dialog for that voice. If the file is missing, it shows either a
 * no-internet dialog or a download dialog and calls TTSViewModel.getDecryptKey. The shared
 * statusCallApi and progressDownload LiveData then drive the rest. The picked voice is kept in
 * voiceChanger so that the success observer can open its dialog later. The dialog's watch-ads
 * action shows a rewarded ad and then opens VoiceChangeInputActivity.
 */
package com.dortazo.recorderapp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.google.android.gms.ads.AdError
import com.dortazo.recorderapp.VoiceRecorderApplication
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.databinding.ActivityVoiceChangerBinding
import com.dortazo.recorderapp.di.VoiceChanger
import com.dortazo.recorderapp.ui.adapter.VoiceChangerAdapter
import com.dortazo.recorderapp.ui.dialog.DialogDownloadFailed
import com.dortazo.recorderapp.ui.dialog.DialogDownloadVoice
import com.dortazo.recorderapp.ui.dialog.DialogNoInternet
import com.dortazo.recorderapp.ui.dialog.DialogVoiceChanger
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.AppUtils
import com.dortazo.recorderapp.viewmodel.TTSViewModel
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class VoiceChangerActivity : BaseActivity<ActivityVoiceChangerBinding>() {

    private lateinit var adapterVoiceChanger: VoiceChangerAdapter
    private lateinit var dataList: ArrayList<VoiceChanger>
    /**
     * Non-null only between starting a download from this screen and the dialog's own callback
     * clearing it; the statusCallApi observer uses this as its guard.
     */
    private var dialogDownload: DialogDownloadVoice? = null
    private var voiceChanger: VoiceChanger? = null
    /**
     * Taken from the pool on the first Ready status only, so later Ready emissions reuse this ad
     * rather than replacing it.
     */
    private var nativeAd: NativeAdUnit? = null

    override fun getViewBinding(): ActivityVoiceChangerBinding = ActivityVoiceChangerBinding.inflate(layoutInflater)

    /**
     * Each status emission except Shown shows the held ad again in the container. collectLatest
     * cancels handling of an older status when a newer one arrives. Emissions that come before any
     * ad is taken do nothing, because nativeAd is still null.
     */
    private fun loadAds() {
        if (AppPreferences.nativeVoiceChanger) {
            binding.nativeAdMedium.visibility = View.VISIBLE

            lifecycleScope.launch {
                AdProvider.nativeVoiceChangerAdPool.statusFlow.collectLatest {
                    if (it == AdStatus.Ready && nativeAd == null) {
                        nativeAd =
                            AdProvider.nativeVoiceChangerAdPool.getAd(this@VoiceChangerActivity, true)
                    }
                    if (it == AdStatus.Shown) return@collectLatest
                    nativeAd?.showAd(binding.adNativeMediumContainer!!.adNativeContainer)
                }
            }
        } else {
            binding.nativeAdMedium.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the screen, after onCreate has already subscribed in loadAds, so
        // each pool is asked to load again when its preference is on.
        if (AppPreferences.nativeVoiceChanger) AdProvider.nativeVoiceChangerAdPool.loadAds(this, 25000L, 2)
        if (AppPreferences.nativeVoiceChangerInput) AdProvider.nativeVoiceChangerInputAdPool.loadAds(this, 25000L, 2)
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        loadAds()

        dataList = VoiceChanger.listVoiceChanger
        adapterVoiceChanger = VoiceChangerAdapter(dataList)
        adapterVoiceChanger.setVoiceChangerListener(object : VoiceChangerAdapter.ItemVoiceChangerListener {
            override fun select(voiceChanger: VoiceChanger) {
                this@VoiceChangerActivity.voiceChanger = voiceChanger
                // The file's presence in the app's files directory decides between starting a
                // download and opening the voice dialog directly.
                val pathModel = VoiceRecorderApplication.instance.get()!!.filesDir.absolutePath + "/multi_model_decrypted.onnx"

                if (!File(pathModel).exists()) {
                    if (!AppUtils.isNetworkConnected(this@VoiceChangerActivity)) {
                        DialogNoInternet().show(supportFragmentManager, "DialogNoInternet")
                    } else {
                        dialogDownload = DialogDownloadVoice({
                            dialogDownload = null
                        })
                        dialogDownload!!.show(supportFragmentManager, "DialogDownloadVoice")
                        // No result is returned here; the outcome comes back through the
                        // statusCallApi observer set up below.
                        TTSViewModel.getDecryptKey()
                    }
                } else {
                    setVoiceChange(voiceChanger)
                }
            }

        })

        binding.rvVoiceChanger.adapter = adapterVoiceChanger
        binding.rvVoiceChanger.setHasFixedSize(true)
        binding.rvVoiceChanger.layoutManager = GridLayoutManager(this, 2)

        // The download dialog is dismissed on both outcomes. On success the last selected voice,
        // if any, opens its dialog. Without a download of this screen's own, the value is an
        // earlier one, replayed to this new observer, and is left alone.
        TTSViewModel.statusCallApi.observe(this) {
            // dismiss() returns Unit, which is non-null, so the elvis branch runs only when
            // dialogDownload is null.
            dialogDownload?.dismiss() ?: return@observe

            if (it) {
                voiceChanger?.let { selected -> setVoiceChange(selected) }
            } else {
                val dialogDownloadFailed = DialogDownloadFailed()
                dialogDownloadFailed.show(supportFragmentManager, "DialogDownloadFailed")
            }
        }

        TTSViewModel.progressDownload.observe(this) {
            // Progress is forwarded only while a download dialog is open; otherwise the value is
            // dropped.
            dialogDownload?.updateImageProgress(it!!)
        }
    }

    /**
     * Builds a new dialog on each call. adClosed and adFailToShow both open the input screen with
     * the same VoiceChanger extra, so the user gets there whether or not the ad plays.
     * onUserEarnedReward is empty, so the earned reward plays no part in this navigation.
     */
    fun setVoiceChange(voiceChanger: VoiceChanger) {
        val dialogVoiceChanger = DialogVoiceChanger()
        dialogVoiceChanger.imageRes = voiceChanger.imageRes
        // Dismissing the dialog hides the system navigation bar again.
        dialogVoiceChanger.onDialogDismissed = {
            hideSystemNavigationBar()
        }
        dialogVoiceChanger.onWatchAdsClick = {
            AdProvider.rewardAdVoiceChangerPool.showAds(this, true, onUserEarnedReward = {}, adShowCallback = object : AdCallback() {
                override fun adClosed(adUnitId: String) {
                    super.adClosed(adUnitId)
                    val intent = Intent(this@VoiceChangerActivity, VoiceChangeInputActivity::class.java)
                    intent.putExtra("VoiceChanger", voiceChanger)
                    startActivity(intent)
                }

                override fun adFailToShow(adUnitId: String, error: AdError) {
                    super.adFailToShow(adUnitId, error)
                    val intent = Intent(this@VoiceChangerActivity, VoiceChangeInputActivity::class.java)
                    intent.putExtra("VoiceChanger", voiceChanger)
                    startActivity(intent)
                }
            })
        }
        dialogVoiceChanger.show(supportFragmentManager, "DialogVoiceChanger")
    }


}
