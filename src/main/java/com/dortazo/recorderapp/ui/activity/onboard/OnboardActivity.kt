/*
 * Builds an onboarding pager from three content pages, adding an ad page after the first and
 * another after the second when the matching preference flag is on and the network is connected.
 * Each page selection swaps the next and start buttons, updates the bottom bar 100 ms later, and
 * picks which of two native ad slots to show. The ad is loaded by a coroutine that watches one of
 * two ad pools. The nativeAd field is shared by both loaders and is cleared on every page change
 * and after a returning ad click, so the next Ready status fetches a fresh ad. The start button
 * ends onboarding by opening the welcome screen in a cleared task.
 */
package com.dortazo.recorderapp.ui.activity.onboard

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.fenvano.baseapp.utils.setSafeOnClickListener
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.databinding.ActivityOnBoardBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.AppUtils
import com.dortazo.recorderapp.utils.DeviceHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OnboardActivity : BaseActivity<ActivityOnBoardBinding>() {
    /**
     * The ad shown in whichever slot is active. Null means the next Ready status from the pool
     * pulls a new one.
     */
    private var nativeAd: NativeAdUnit? = null
    /**
     * Collector jobs for the two ad pools. Each loader cancels both jobs before launching, so only
     * one collector writes into nativeAd at a time.
     */
    private var adsJob1: Job? = null
    private var adsJob3: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            val viewPager = viewPager
            val viewPagerAdapter = ViewPagerAdapter(this@OnboardActivity)
            viewPagerAdapter.addFragment(Onboard1Fragment())
            // Network and flags are checked once, here, so the page count stays fixed for this
            // activity instance. For example, with both flags on and a connection, the pages are
            // Onboard1, ad, Onboard2, ad, Onboard3, which is five items.
            if (AppPreferences.nativeOnboard && AppUtils.isNetworkConnected(this@OnboardActivity))
                viewPagerAdapter.addFragment(OnboardAdsFragment())


            viewPagerAdapter.addFragment(Onboard2Fragment())

            if (AppPreferences.nativeOnboard2 && AppUtils.isNetworkConnected(this@OnboardActivity))
                viewPagerAdapter.addFragment(OnboardAds2Fragment())

            viewPagerAdapter.addFragment(Onboard3Fragment())

            viewPager.adapter = viewPagerAdapter
            // Keeps one page on each side of the current page created.
            viewPager.offscreenPageLimit = 1

            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Only the last page shows the start button; every other page shows next.
                    if (position == viewPagerAdapter.itemCount - 1) {
                        btnStartOb.visibility = View.VISIBLE
                        btnNextOb.visibility = View.GONE
                    } else {
                        btnStartOb.visibility = View.GONE
                        btnNextOb.visibility = View.VISIBLE
                    }
                    // The position and adapter are captured now, and the bar update runs 100 ms
                    // later on the main thread.
                    Handler(Looper.getMainLooper()).postDelayed({
                        updateBottomBar(
                            this@OnboardActivity,
                            position,
                            viewPagerAdapter
                        )
                    }, 100)
                    // Clearing the held ad makes the loader below fetch a new ad instead of
                    // re-showing the one from the previous page.
                    nativeAd = null
                    // The first page uses the type-1 slot and the OB1 pool; the last page uses the
                    // type-3 slot and the OB3 pool.
                    if (position == 0) {
                        loadAds1()
                    }
                    else if (position == viewPagerAdapter.itemCount - 1) {
                        loadAds3()
                    }
                    else if (AppPreferences.nativeOnboard) {
                        if (AppPreferences.nativeOnboard2) {
                            // With both ad pages the final Onboard3 page sits at index 4. With one
                            // ad page it is at 3, and with none at 2. These indices come from the
                            // flags alone; the real final page is already caught by the item-count
                            // check above.
                            if (position == 4) {
                                loadAds3()
                            }
                            else {
                                adsGroup.visibility = View.GONE
                            }
                        } else {
                            if (position == 3) {
                                loadAds3()
                            }
                            else {
                                adsGroup.visibility = View.GONE
                            }
                        }
                    } else if (AppPreferences.nativeOnboard2) {
                        if (position == 3) {
                            loadAds3()
                        }
                        else {
                            adsGroup.visibility = View.GONE
                        }
                    } else {
                        if (position == 2) {
                            loadAds3()
                        }
                        else {
                            adsGroup.visibility = View.GONE
                        }
                    }
                }
            })

            btnStartOb.setSafeOnClickListener {
                onStartClick(this@OnboardActivity, it)
            }
            btnNextOb.setSafeOnClickListener {
                onNextClick(this@OnboardActivity, it)
            }

            // Attached after the adapter is set, so the dots match the final page count.
            dotsIndicator.attachTo(viewPager)
        }
        DeviceHelper.translucentStatusBarWhile(this@OnboardActivity)
    }

    /**
     * Shows slot type 1 and hides type 3, cancels any running collector, then collects the OB1
     * pool status. On Ready with no ad held it takes one from the pool. On any status other than
     * Shown it shows the held ad in container 1. If nativeOB1Ads is off, the whole ad group is
     * hidden.
     */
    fun loadAds1() {
        if (AppPreferences.nativeOB1Ads) {
            binding?.adsGroup?.visibility = View.VISIBLE
            binding?.nativeAdType1?.visibility = View.VISIBLE
            binding?.nativeAdType3?.visibility = View.GONE
            adsJob3?.cancel()
            adsJob1?.cancel()
            adsJob1 = lifecycleScope.launch {
                // collectLatest cancels the handling of an older status when a newer one arrives.
                AdProvider.nativeOB1AdPool.statusFlow.collectLatest { status ->
                    if (status == AdStatus.Ready && nativeAd == null) {
                        nativeAd = AdProvider.nativeOB1AdPool.getAd(this@OnboardActivity, true) as NativeAdUnit
                    }
                    if (status != AdStatus.Shown) {
                        nativeAd?.showAd(binding?.adNativeContainer1!!.adNativeContainer)
                    }
                }
            }
        } else {
            binding?.adsGroup?.visibility = View.GONE
        }
    }

    /**
     * Mirrors loadAds1 with the OB3 pool, slot type 3 visible, slot type 1 hidden and container 3
     * as the target.
     */
    fun loadAds3() {
        if (AppPreferences.nativeOB3Ads) {
            binding?.adsGroup?.visibility = View.VISIBLE
            binding?.nativeAdType1?.visibility = View.GONE
            binding?.nativeAdType3?.visibility = View.VISIBLE
            adsJob1?.cancel()
            adsJob3?.cancel()
            adsJob3 = lifecycleScope.launch {
                AdProvider.nativeOB3AdPool.statusFlow.collectLatest { status ->
                    if (status == AdStatus.Ready && nativeAd == null) {
                        nativeAd = AdProvider.nativeOB3AdPool.getAd(this@OnboardActivity, true) as NativeAdUnit
                    }
                    if (status != AdStatus.Shown) {
                        nativeAd?.showAd(binding?.adNativeContainer3!!.adNativeContainer)
                    }
                }
            }
        } else {
            binding?.adsGroup?.visibility = View.GONE
        }
    }

    /**
     * Each pool is released only when its flag is on, and this happens before the superclass
     * teardown.
     */
    override fun onDestroy() {
        if (AppPreferences.nativeOB1Ads) AdProvider.nativeOB1AdPool.release()
        if (AppPreferences.nativeOB3Ads) AdProvider.nativeOB3AdPool.release()
        super.onDestroy()
    }

    /**
     * After an ad click the held ad is dropped, so the next Ready status collected fetches a new
     * one. Resetting the flag makes this happen once per click.
     */
    override fun onResume() {
        super.onResume()
        if (AppPreferences.alreadyClickOBAds) {
            nativeAd = null
            AppPreferences.alreadyClickOBAds = false
        }
    }

    override fun getViewBinding(): ActivityOnBoardBinding {
        return ActivityOnBoardBinding.inflate(layoutInflater)
    }

    /**
     * Advances one page from the current item. The !! throws if the binding's pager is null.
     */
    fun nextPage() {
        binding?.viewPager?.setCurrentItem(binding?.viewPager?.currentItem!! + 1)
    }

    companion object {
        /**
         * NEW_TASK with CLEAR_TASK empties the task before the welcome screen starts, so this
         * activity is no longer reachable with back. The finish call then ends it.
         */
        fun onStartClick(activity: OnboardActivity, view: View) {
            AppPreferences.isFirstSettingApp = false
            val intent = Intent(activity, WelcomeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
            activity.finish()
        }

        // Hides the bottom bar while one of the ad pages is shown.
        private fun updateBottomBar(
            activity: OnboardActivity,
            position: Int,
            viewPagerAdapter: ViewPagerAdapter
        ) {
            activity.apply {
                // The bar is made visible first, and the branches below only hide it at ad-page
                // positions. For example, with both flags on and five items, positions 1 and 3
                // hide it. With only nativeOnboard2 on, position 2 hides it.
                binding.linearLayoutBottom.visibility = View.VISIBLE
                if (position == viewPagerAdapter.itemCount - 1) {
                    binding.linearLayoutBottom.visibility = View.VISIBLE
                }
                else {
                    // An ad page was added after the first page only if the item count exceeds
                    // three, since the three content pages are always present.
                    if (AppPreferences.nativeOnboard && viewPagerAdapter.itemCount > 3) {
                        if (position == 1) {
                            binding.linearLayoutBottom.visibility = View.GONE
                        }
                        else {
                            if (AppPreferences.nativeOnboard2) {
                                if (position == 3)
                                    binding.linearLayoutBottom.visibility = View.GONE
                                else {
                                    binding.linearLayoutBottom.visibility = View.VISIBLE
                                }
                            } else {
                                binding.linearLayoutBottom.visibility = View.VISIBLE
                            }
                        }
                    } else if (AppPreferences.nativeOnboard2){
                        if (position == 2)
                            binding.linearLayoutBottom.visibility = View.GONE
                        else {
                            binding.linearLayoutBottom.visibility = View.VISIBLE
                        }

                    } else {
                        binding.linearLayoutBottom.visibility = View.VISIBLE
                    }
                }
            }
        }

        /**
         * Moves to the next item with the pager's default smooth scroll. ViewPager2 clamps the
         * index to the last item, so a click on the final page stays put.
         */
        fun onNextClick(activity: OnboardActivity, view: View) {
            activity.apply {
                binding.viewPager.setCurrentItem(
                    binding.viewPager.currentItem + 1
                )
            }
        }
    }
}
