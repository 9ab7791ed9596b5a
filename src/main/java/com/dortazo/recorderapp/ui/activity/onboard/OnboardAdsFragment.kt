/*
 * Same onboarding native-ad page as the second ad fragment, but driven by the first onboarding
 * pool and flag. onResume posts the timed skip and starts collecting pool status. Ready stores one
 * ad and Failure advances the pager. onPause clears the visible flag and pending skips but leaves
 * the collector running. A Ready that arrives while paused can still fetch and show the ad, but
 * the Failure branch will not advance the pager.
 */
package com.dortazo.recorderapp.ui.activity.onboard

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.databinding.FragmentOnboardAdsBinding
import com.dortazo.recorderapp.ui.BaseFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class OnboardAdsFragment : BaseFragment<FragmentOnboardAdsBinding>() {

    /**
     * Shared by the delayed skip and the Failure branch as the guard against advancing a page that
     * is no longer resumed.
     */
    var isShowView = false
    /**
     * Once set it is never cleared, so later Ready statuses reuse this ad.
     */
    private var nativeAd: NativeAdUnit? = null
    private val skipHandler = Handler(Looper.getMainLooper())
    private var adsJob: Job? = null

    override fun getViewBinding(): FragmentOnboardAdsBinding {
        return FragmentOnboardAdsBinding.inflate(layoutInflater)
    }

    override fun onPause() {
        super.onPause()
        isShowView = false
        // adsJob is left running here; loadAds cancels it on the next resume.
        skipHandler.removeCallbacksAndMessages(null)

    }


    override fun onResume() {
        super.onResume()
        isShowView = true
        // Move on to the next page once the skip delay has passed, if still visible
        skipHandler.postDelayed({
            if (isAdded && isShowView) {
                (requireActivity() as OnboardActivity).nextPage()
            }
        }, AppPreferences.timeSkipAds)
        loadAds()
    }

    private fun loadAds() {
        if (!AppPreferences.nativeOnboard) return
        // Cancelling first keeps at most one collector from this fragment, even though onPause
        // does not stop it.
        adsJob?.cancel()
        adsJob = lifecycleScope.launch {
            AdProvider.nativeOBAdsAdPool.statusFlow.collectLatest { status ->
                Log.e("@@@SSS", "status = $status")
                when (status) {
                    AdStatus.Ready -> {
                        if (nativeAd == null) {
                            nativeAd =
                                AdProvider.nativeOBAdsAdPool.getAd(requireContext(), true) as NativeAdUnit
                        }
                    }

                    AdStatus.Failure -> {
                        if (isAdded && isShowView) {
                            (requireActivity() as OnboardActivity).nextPage()
                        }
                        // Returns from this emission only, so nothing is shown on Failure.
                        return@collectLatest
                    }

                    else -> Unit
                }
                // Shown is excluded; every other non-Failure status redraws the held ad, if any,
                // into the container.
                if (status != AdStatus.Shown) {
                    nativeAd?.showAd(binding!!.adsNativeLarge.adNativeContainer)
                }
            }
        }
    }
}
