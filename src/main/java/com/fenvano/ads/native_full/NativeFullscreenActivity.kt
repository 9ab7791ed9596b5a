/*
 * Shows a full-screen native ad. The launching intent supplies the layout and the loading flag,
 * and the shared NativeFullscreenAdProvider object supplies the dialog timeout, close delay,
 * enable flag and callback. onCreate sets up an edge-to-edge screen, may show a timed loading
 * dialog, starts the status watcher in the background and schedules the close button to appear.
 * Companion functions take the activity as a parameter so delayed callbacks and the watcher can
 * reach its views. Closing records the show time, reloads only while the provider is enabled,
 * finishes and then reports the closed ad id.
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
import app.ads.fullscreen.watchNativeFullscreenStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeFullscreenActivity : AppCompatActivity() {
    companion object {
        /**
         * Intent extra keys. Both are optional: the default layout and true are used when they are
         * missing.
         */
        val LAYOUT_ID = "LAYOUT_ID"
        val SHOULD_SHOW_LOADING = "SHOULD_SHOW_LOADING"

        fun dismissLoadingDialog(activity: NativeFullscreenActivity) {
            activity.loadingDialog?.dismiss()
        }

        /**
         * Pads only left and right by the system-bar insets and returns the insets unchanged. For
         * example, a 48 px side navigation bar gives that side 48 px of padding and top and bottom
         * 0.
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
         * Provider state here is global, not per pool. The show time is updated even when loading
         * is disabled. The id is read before adUnit is cleared so the callback, if one is set,
         * still receives it, and an empty id is reported when there is no unit.
         */
        fun onCloseClicked(activity: NativeFullscreenActivity, v: View?) {
            NativeFullscreenAdProvider.updateLastTimeShow()

            if (NativeFullscreenAdProvider.enable) {
                NativeFullscreenAdProvider.loadAd(activity)
            }
            val adId = activity.adUnit?.id ?: ""
            activity.adUnit = null
            activity.finish()
            NativeFullscreenAdProvider.adCallback?.adClosed(adId)
        }

        fun showCloseButton(activity: NativeFullscreenActivity) {
            activity.closeButton?.visibility = View.VISIBLE
            activity.closeButton?.isFocusable = true
            activity.closeButton?.isClickable = true
        }
    }


    var adUnit: NativeAdUnit? = null
    var loadingDialog: Dialog? = null
    var closeButton: ImageView? = null
    var blurBackground: ImageView? = null
    var shouldShowLoading: Boolean = true
    /**
     * Dismisses the loading dialog in case its timer has not fired yet.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingDialog?.dismiss()
        AppOpenManager.disableAppOpenResumeOnce(false)
    }

    /**
     * Runs on every resume; onDestroy makes the matching call with false.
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
        // For example, 600 x 300 becomes 20 x 10. Both intrinsic sides must be at least 30, since
        // a 0 size is rejected by createScaledBitmap.
        return Bitmap.createScaledBitmap(bitmap, drawable.intrinsicWidth/30, drawable.intrinsicHeight/30, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // getInt falls back to the default layout when the key is absent, and the elvis covers a
        // null intent or null extras. A custom layout must contain the ids used below without null
        // checks.
        setContentView(intent?.extras?.getInt(LAYOUT_ID, R.layout.activity_native_fullscreen) ?: R.layout.activity_native_fullscreen)

        // A missing key, intent or extras all give true.
        shouldShowLoading = intent?.extras?.getBoolean(SHOULD_SHOW_LOADING, true) ?: true

        (NativeFullscreenAdProvider.loadingDialogTimeoutInMilSecond).takeIf { it > 0 && shouldShowLoading }
            ?.let {
                // show a loading dialog and dismiss it after the timeout
                loadingDialog = DialogUtils.showFullScreenDialog(this)

                // Reached only when the provider timeout is positive and loading is allowed; for
                // example, 2000 shows the dialog and dismisses it 2 s later.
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

        // An always-enabled callback with an empty body swallows back presses, leaving the close
        // button as the only way out.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })

        // The close button is made visible by the timer at the end of onCreate, which uses
        // timeToShowCloseInMilSecond with no positivity check, so a value of 0 shows it on the
        // next main-loop pass.
        closeButton?.setOnClickListener { onCloseClicked(this, it) }

        //region Ad show & load
        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility = View.VISIBLE
        findViewById<NativeAdView>(R.id.native_ad_view).visibility = View.GONE
        // Runs on Dispatchers.Default inside lifecycleScope, so it is off the main thread and is
        // cancelled with the activity.
        lifecycleScope.launch(Dispatchers.Default) {
            watchNativeFullscreenStatus(this@NativeFullscreenActivity)
        }
        //endregion

        Handler(Looper.getMainLooper()).postDelayed(
            { showCloseButton(this) },
            NativeFullscreenAdProvider.timeToShowCloseInMilSecond.toLong()
        )
    }


}
