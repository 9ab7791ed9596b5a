/*
 * Shows a full-screen native ad for one named pool. It reads per-pool settings from
 * NativeFullscreenMultipleAdProvider.config and falls back to built-in defaults when a setting or
 * the whole config is missing. onCreate lays out the screen edge to edge, may cover it with a
 * timed loading dialog, starts the status watcher in the background, and schedules the close
 * button to appear and, if configured, an automatic close. Companion functions take the activity
 * as a parameter, so delayed callbacks and the watcher can reach its views and fields. Closing
 * records the show time, starts loading the next ad for the same pool, finishes, and then reports
 * the closed ad id to that pool's callback.
 */
package com.fenvano.ads.native_full

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.fenvano.ads.native_.NativeAdUnit
import com.fenvano.ads.openapp.AppOpenManager
import com.fenvano.ads.utils.DialogUtils
import com.fenvano.baseads.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView
import app.ads.fullscreen.watchNativeFullscreen2Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeFullscreen2Activity : AppCompatActivity() {
    companion object {
        /**
         * The auto-skip timer calls this. The guard stops a delayed call from acting on an
         * activity that is already finishing or destroyed. performClick runs the close listener
         * even while the button is still hidden and not clickable, so auto-skip can close the ad
         * before the close button appears.
         */
        fun clickCloseButton(activity: NativeFullscreen2Activity) {
            if (activity.isFinishing || activity.isDestroyed) return
            activity.closeButton?.performClick()
        }

        /**
         * Intent extra key under which the pool name is passed; onCreate finishes at once if it is
         * absent.
         */
        val POOL_NAME = "POOL_NAME"

        fun dismissLoadingDialog(activity: NativeFullscreen2Activity) {
            activity.loadingDialog?.dismiss()
        }

        /**
         * Pads only left and right by the system-bar insets, so the ad still draws under the top
         * and bottom bars. For example, a 48 px navigation bar on the right in landscape gives
         * right padding 48 and top and bottom 0. The insets are returned unchanged, so child views
         * still receive them.
         */
        fun applyInsetsPadding(
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                systemBars.left,
                0,
                systemBars.right,
                0,
            )
            return insets
        }

        /**
         * The !! relies on onCreate having set poolName before it attached this click listener.
         * The ad id is read before adUnit is cleared so the callback still receives it; with no
         * unit an empty id is reported.
         */
        fun onCloseClicked(activity: NativeFullscreen2Activity, v: View?) {
            val poolName = activity.poolName!!
            NativeFullscreenWaterfallAd.updateLastTimeShow(poolName)
            NativeFullscreenWaterfallAd.loadAd(activity, poolName)

            val adId = activity.adUnit?.id ?: ""
            activity.adUnit = null
            activity.finish()
            NativeFullscreenWaterfallAd.adCallback[poolName]?.adClosed(adId)
        }

        fun showCloseButton(activity: NativeFullscreen2Activity) {
            activity.closeButton?.visibility = View.VISIBLE
            activity.closeButton?.isFocusable = true
            activity.closeButton?.isClickable = true
        }
    }


    /**
     * Set once in onCreate from the intent extra, and used as the key for the config, for
     * reloading and for the closed callback.
     */
    var poolName: String? = null
    var config: NativeFullscreenConfig? = null
    var adUnit: NativeAdUnit? = null
    var loadingDialog: Dialog? = null
    var closeButton: ImageView? = null
    var blurBackground: ImageView? = null
    var shouldShowLoading: Boolean = true
    /**
     * Dismisses the loading dialog in case its timer has not fired yet, so no dialog is left
     * attached to a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        AppOpenManager.disableAppOpenResumeOnce(false)
    }

    /**
     * Calls disableAppOpenResumeOnce with its default argument on every resume; onDestroy calls it
     * with false.
     */
    override fun onResume() {
        super.onResume()
        AppOpenManager.disableAppOpenResumeOnce()
    }

    // Renders the drawable into a bitmap and scales it down to 1/30 of its size
    internal fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // The bounds must match the canvas, or the drawable would draw at whatever bounds it
        // already had.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        // For example, a 900 x 600 drawable becomes a 30 x 20 bitmap. A side under 30 px divides
        // to 0, which createScaledBitmap rejects, so the drawable needs an intrinsic size of at
        // least 30 in both dimensions.
        return Bitmap.createScaledBitmap(bitmap, drawable.intrinsicWidth / 30, drawable.intrinsicHeight / 30, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a pool name there is no config to read and nothing to reload, so the activity
        // finishes before any layout, listener or timer is set up.
        poolName = intent?.extras?.getString(POOL_NAME) ?: run {
            finish()
            return
        }

        config = NativeFullscreenMultipleAdProvider.config[poolName]

        enableEdgeToEdge()
        // A custom layout must contain the ids looked up below; adNativeContainer,
        // shimmer_view_container and native_ad_view are used without null checks.
        setContentView(config?.screenLayoutId ?: R.layout.activity_native_fullscreen)

        // Defaults to true with no config. Together with a positive loadingDialogTimeout it
        // decides whether the dialog appears: a timeout of 3000 shows it for 3 s, while a timeout
        // of 0 or a null config shows none.
        shouldShowLoading = config?.shouldShowLoadingScreen ?: true

        (config?.loadingDialogTimeout ?: 0L).takeIf { it > 0 && shouldShowLoading }?.let {
            // show a loading dialog and dismiss it after the timeout
            loadingDialog = DialogUtils.showFullScreenDialog(this)

            // The delayed dismiss goes through the companion, so it reads loadingDialog when it
            // fires.
            Handler(Looper.getMainLooper()).postDelayed(
                { dismissLoadingDialog(this) },
                it
            )
        }

        closeButton = findViewById<ImageView>(R.id.imageClose)
        blurBackground = findViewById<ImageView>(R.id.bgBlur)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Below API 30 the legacy flags hide the bars in sticky immersive mode; from API 30 the
        // insets controller hides both bars and a swipe shows them briefly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) or (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.isAppearanceLightNavigationBars = false
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.adNativeContainer),
            { v, insets ->
                applyInsetsPadding(v, insets)
            }
        )

        // An always-enabled callback with an empty body swallows back presses, so the activity
        // ends only through the close button or auto-skip.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })

        // Attached only after poolName is known, which onCloseClicked depends on.
        closeButton?.setOnClickListener { onCloseClicked(this, it) }

        //region Ad show & load
        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.VISIBLE
        findViewById<NativeAdView>(R.id.native_ad_view).visibility = View.GONE
        // The watcher runs on Dispatchers.Default inside lifecycleScope, so it is off the main
        // thread and is cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            watchNativeFullscreen2Status(this@NativeFullscreen2Activity)
        }
        //endregion

        (config?.timeToShowCloseBtn ?: 5000L).takeIf { it > 0 }?.let {
            // With no config the button appears after 5000 ms; a configured value of 0 or less
            // never posts this timer, and the button stays hidden.
            Handler(Looper.getMainLooper()).postDelayed(
                { showCloseButton(this) },
                it
            )
        }

        (config?.autoSkipAfter ?: -1L).takeIf { it > 0 }?.let {
            // Only a positive autoSkipAfter schedules a close, and the default of -1 disables it.
            // For example, 15000 clicks close after 15 s, passing through clickCloseButton's
            // finishing guard.
            Handler(Looper.getMainLooper()).postDelayed({ clickCloseButton(this) }, it)
        }
    }


}
