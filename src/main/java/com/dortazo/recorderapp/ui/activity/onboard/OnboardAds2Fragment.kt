/*
 * Shows a native ad on an onboarding page and moves the pager forward by itself. onResume marks
 * the page visible, posts a delayed call to OnboardActivity.nextPage after
 * AppPreferences.timeSkipAds milliseconds, then starts collecting the ad pool's status flow.
 * onPause clears the visible flag, drops pending skip callbacks and cancels the collection. On
 * Ready the fragment takes one ad from the pool and keeps it. On Failure it skips to the next page
 * at once.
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
import com.dortazo.recorderapp.databinding.FragmentOnboardAds2Binding
import com.dortazo.recorderapp.ui.BaseFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class OnboardAds2Fragment : BaseFragment<FragmentOnboardAds2Binding>() {

    /**
     * True only between onResume and onPause; both the timed skip and the Failure branch check it,
     * so neither advances a paused page.
     */
    var isShowView = false
    /**
     * Kept across status updates and resumes, so this fragment takes at most one ad from the pool.
     */
    private var nativeAd: NativeAdUnit? = null
    /**
     * Bound to the main looper, so the skip callback runs on the UI thread.
     */
    private val skipHandler = Handler(Looper.getMainLooper())
    private var adsJob: Job? = null

    override fun getViewBinding(): FragmentOnboardAds2Binding {
        return FragmentOnboardAds2Binding.inflate(layoutInflater)
    }

    override fun onPause() {
        super.onPause()
        isShowView = false
        skipHandler.removeCallbacksAndMessages(null)
        // Stops the status collector; the next onResume starts a new one.
        adsJob?.cancel()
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
        // With the flag off, only the timed skip moves the page on.
        if (!AppPreferences.nativeOnboard2) return
        adsJob = lifecycleScope.launch {
            AdProvider.nativeOBAds2AdPool.statusFlow.collectLatest { status ->
                Log.e("@@@SSS", "status = $status")
                when (status) {
                    AdStatus.Ready -> {
                        // A repeated Ready, or a later resume, reuses the held ad instead of
                        // taking another from the pool.
                        if (nativeAd == null) {
                            nativeAd =
                                AdProvider.nativeOBAds2AdPool.getAd(requireContext(), true) as NativeAdUnit
                        }
                    }

                    AdStatus.Failure -> {
                        if (isAdded && isShowView) {
                            (requireActivity() as OnboardActivity).nextPage()
                        }
                        // Ends handling of this status only, skipping the showAd call; collection
                        // continues.
                        return@collectLatest
                    }

                    else -> Unit
                }
                // Runs for every status except Failure and Shown, so a Ready that has just stored
                // the ad displays it at once.
                if (status != AdStatus.Shown) {
                    nativeAd?.showAd(binding!!.adsNativeLarge.adNativeContainer)
                }
            }
        }
    }
}
