/*
 * Groups the full-screen native ad settings in a mutable data class. Its defaults include 15000
 * for both the close-button delay and the spacing between ads.
 */
package com.fenvano.ads.native_full

import androidx.annotation.Keep
import com.fenvano.baseads.R

@Keep
data class NativeFullscreenConfig(
    var enable: Boolean = true,
    var loadingDialogTimeout:Long = 1200,
    var timeToShowCloseBtn:Long=15000,
    var intervalTimeBetweenAds:Long=15000,
    var screenLayoutId:Int=R.layout.activity_native_fullscreen,
    var lastTimeShow:Long=0L,
    var autoSkipAfter:Long=-1L,
    var shouldShowLoadingScreen: Boolean = true,
    var shouldLoadWhenCloseAd: Boolean = true,


    )
