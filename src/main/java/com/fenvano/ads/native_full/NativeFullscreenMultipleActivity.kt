/*
 * Shows one full-screen native ad for the pool named in the launching intent, reading that pool's
 * NativeFullscreenConfig from NativeFullscreenMultipleAdProvider. onCreate sets up an immersive
 * edge-to-edge window, an optional timed loading dialog, a shimmer placeholder in place of the ad
 * view, and a coroutine that watches the pool status with this activity. Back presses are
 * swallowed, so the screen ends only through the close button, either tapped or clicked by the
 * auto-skip timer. Closing records the show time, may reload the pool, finishes, and reports the
 * ad id to the callback registered for that pool.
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
import app.ads.fullscreen.watchNativeFullscreenMultipleStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.fenvano.ads.openapp.AppOpenManager
import com.fenvano.ads.utils.DialogUtils
import com.fenvano.baseads.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NativeFullscreenMultipleActivity : AppCompatActivity() {
    companion object {
        /**
         * Key under which the pool name travels in the launching intent's extras.
         */
        val POOL_NAME = "POOL_NAME"
    }

    /**
     * Set once in onCreate; the close handler uses it to stamp, reload and look up the callback
     * for the same pool.
     */
    internal lateinit var poolName: String
    private var loadingDialog: Dialog? = null
    /**
     * Not assigned in this class; its id is what adClosed receives, or an empty string when it is
     * null.
     */
    internal var adUnit: NativeAdUnit? = null
    private var closeButton: ImageView? = null
    internal var blurBackground: ImageView? = null
    private var config: NativeFullscreenConfig? = null
    private var showLoadingScreen = true
    /**
     * Main-thread handler for the dialog dismissal and auto-skip tasks, whose pending work is
     * dropped on close and in onDestroy; the close-button reveal posts to a separate Handler and
     * is not dropped.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a pool name nothing can be looked up, so the activity finishes before any layout
        // is set.
        poolName = intent?.extras?.getString(POOL_NAME) ?: run {
            finish()
            return
        }
        // A missing config is allowed, since every setting below falls back to a default.
        config = NativeFullscreenMultipleAdProvider.config[poolName]
        enableEdgeToEdge()
        setContentView(config?.screenLayoutId ?: R.layout.activity_native_fullscreen)
        showLoadingScreen =
            config?.shouldShowLoadingScreen ?: true

        val loadingDialogTimeout = config?.loadingDialogTimeout ?: 0L
        // The dialog appears only with a positive timeout and the loading screen enabled; with no
        // config the timeout is 0, so no dialog shows.
        if (loadingDialogTimeout > 0 && showLoadingScreen) {
            loadingDialog = DialogUtils.showFullScreenDialog(this)
            handler.postDelayed(
                {
                    loadingDialog?.dismiss()
                },
                loadingDialogTimeout,
            )
        }

        closeButton = findViewById(R.id.imageClose)
        blurBackground = findViewById(R.id.bgBlur)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Below API 30 the deprecated flags hide the bars; from API 30 the insets controller hides
        // both bars, and a swipe shows them briefly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            @Suppress("DEPRECATION")
            window.run {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
                decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        } else {
            val windowInsetsController =
                WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.isAppearanceLightNavigationBars = false
            windowInsetsController.hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        // Pads the ad container by the system-bar insets on left, top and right, leaving the
        // bottom at 0 so content runs to the screen edge; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById(R.id.adNativeContainer)
        ) { v, insets ->
            val systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars(),
            )
            v.setPadding(
                systemInsets.left,
                systemInsets.top,
                systemInsets.right,
                0,
            )
            insets
        }
        // An enabled callback with an empty body swallows every back press.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {}
        })
        closeButton?.setOnClickListener {
            // Cancels the pending dialog dismissal and auto-skip, so a manual tap cannot lead to a
            // second close.
            handler.removeCallbacksAndMessages(null)
            NativeFullscreenMultipleAdProvider.updateLastTimeShow(poolName)
            if (config?.shouldLoadWhenCloseAd == true) {
                NativeFullscreenMultipleAdProvider.loadAd(this, poolName)
            }
            // The id is read before adUnit is cleared, so the callback still learns which ad
            // closed.
            val adId = adUnit?.id ?: ""
            adUnit = null
            finish()
            val callback = NativeFullscreenMultipleAdProvider.adCallback[poolName]
            callback?.adClosed(adId)
        }
        findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container).visibility =
            View.VISIBLE
        findViewById<NativeAdView>(R.id.native_ad_view).visibility = View.GONE
        // Runs on Dispatchers.Default inside lifecycleScope, so it is cancelled when the activity
        // is destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            watchNativeFullscreenMultipleStatus(this@NativeFullscreenMultipleActivity)
        }

        lifecycleScope.launch(Dispatchers.Default) {
            // Takes whatever drawable the layout gave bgBlur, shrinks it off the main thread and
            // sets the result back on Main; with no drawable nothing changes.
            val background = blurBackground?.drawable ?: return@launch
            val blurredBitmap = drawableToBitmap(background)
            withContext(Dispatchers.Main) {
                blurBackground?.setImageBitmap(blurredBitmap)
            }
        }

        // The reveal delay defaults to 5 s; a value of 0 or less leaves the button's visibility as
        // the layout set it.
        val timeToShowButton = config?.timeToShowCloseBtn ?: 5_000L
        if (timeToShowButton > 0) {
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    closeButton?.visibility = View.VISIBLE
                    closeButton?.isFocusable = true
                    closeButton?.isClickable = true
                },
                timeToShowButton,
            )
        }

        // Auto-skip is off by default (-1); with 10_000, performClick runs the close listener
        // after 10 s, taking the same path as a tap.
        val timeClickCancel = config?.autoSkipAfter ?: -1L
        if (timeClickCancel > 0) {
            handler.postDelayed(
                {
                    closeButton?.performClick()
                },
                timeClickCancel,
            )
        }
    }

    // Renders the drawable into a bitmap and returns a copy scaled down to 1/30 of its size.
    internal fun drawableToBitmap(drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        // Integer division sets the target size, so a 900×1500 drawable yields a filtered 30×50
        // bitmap.
        return Bitmap.createScaledBitmap(
            bitmap,
            drawable.intrinsicWidth / 30,
            drawable.intrinsicHeight / 30,
            true,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        loadingDialog?.dismiss()
        loadingDialog = null
        // Pairs with the call made on every resume, passing false as the activity goes away.
        AppOpenManager.disableAppOpenResumeOnce(false)
    }

    override fun onResume() {
        super.onResume()
        AppOpenManager.disableAppOpenResumeOnce()
    }
}
