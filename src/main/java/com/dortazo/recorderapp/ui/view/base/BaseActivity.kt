/*
 * Generic base screen built on a view binding. attachBaseContext applies the saved language, and
 * onCreate inflates the binding through getViewBinding and sets it as content. It then runs the
 * subclass hooks setUpViews, observeData, observeView and setupAds in that order before styling
 * the system bars and applying the keep-screen-on preference. Runtime permissions go through
 * requestAppPermissions and handlePermissionsResult, which use permissionsDenieds to tell a first
 * refusal from a repeated one and report back through the onPermissions* and
 * showPermissionDialogFailed hooks. onResume checks remote config for a forced update, and helpers
 * gate interstitial ads and the battery optimization prompt.
 */
package com.dortazo.recorderapp.ui.view.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.viewbinding.ViewBinding
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.interstitial.IntersAdPool
import com.fenvano.ads.openapp.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.ui.activity.AutoStartActivity
import com.dortazo.recorderapp.ui.activity.LanguageActivity
import com.dortazo.recorderapp.ui.activity.MainActivity
import com.dortazo.recorderapp.ui.activity.SplashActivity
import com.dortazo.recorderapp.ui.dialog.DialogPermissionBattery
import com.dortazo.recorderapp.ui.dialog.DialogPermissionGrand
import com.dortazo.recorderapp.ui.dialog.UpdateConfig
import com.dortazo.recorderapp.ui.dialog.UpdateDialog
import com.dortazo.recorderapp.utils.AppUtils
import com.dortazo.recorderapp.utils.ContextUtils
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.ExecutorService

abstract class BaseActivity<B : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned in onCreate before any hook runs; touching it earlier throws because it is
     * lateinit.
     */
    open lateinit var binding: B
    /**
     * Permissions the user has refused at least once during this activity instance; a later
     * refusal of one of them is routed to showPermissionDialogFailed instead of
     * onPermissionsDenied.
     */
    private var permissionsDenieds = ArrayList<String>()

    override fun attachBaseContext(newBase: Context) {
        // A stored value such as "en_US" becomes the tag "en-US" for Locale.forLanguageTag; when
        // lang is null the base context is used unchanged.
        AppPreferences.lang?.let { super.attachBaseContext(ContextUtils.updateLocale(newBase, Locale.forLanguageTag(it.replace('_', '-')))) }
            ?: super.attachBaseContext(newBase)
    }

    open fun observeView() {}

    open fun observeData() {}

    private var cameraExecutor: ExecutorService? = null

    /**
     * Counts granted entries and compares with the input size, so the result is true only if every
     * entry is granted; an empty array gives 0 == 0 and returns true.
     */
    fun checkAllPermissionGranted(requestedPermissions: Array<String>): Boolean {
        val grantedPermissions = ArrayList<String>()
        for (pPermission in requestedPermissions) {
            val isGranted = ContextCompat.checkSelfPermission(
                applicationContext, pPermission
            ) == PackageManager.PERMISSION_GRANTED
            if (isGranted) {
                grantedPermissions.add(pPermission)
            }
        }
        return grantedPermissions.size == requestedPermissions.size
    }

    /**
     * The battery prompt appears only once the recording and storage permissions are granted and
     * isShowPermissionBattery is still false; both confirm and cancel set that flag, so the dialog
     * is not offered again after either answer.
     */
    fun checkPermissionBattery() {
        // API 33 and higher check READ_MEDIA_AUDIO; older versions check the external storage read
        // and write permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!checkAllPermissionGranted(
                    (arrayOf<String>(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_MEDIA_AUDIO,
                    ))
                )
            ) return
        } else {
            if (!checkAllPermissionGranted(
                    (arrayOf<String>(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                    ))
                )
            ) return
        }
        if (!AppPreferences.isShowPermissionBattery) {
            if (!AppUtils.isIgnoringBatteryOptimizations(this)) {
                DialogPermissionBattery.show(this, object :
                    DialogPermissionGrand.ConfirmCallback {
                    override fun confirm() {
                        // The flag is set before navigating, so the prompt stays suppressed even
                        // if the settings screen below fails to open.
                        AppPreferences.isShowPermissionBattery = true
                        // When AppUtils.isXiaomi() is true, AutoStartActivity opens instead of the
                        // system exemption request.
                        if (AppUtils.isXiaomi()) {
                            val localIntent =
                                Intent(this@BaseActivity, AutoStartActivity::class.java)
                            startActivity(localIntent)
                        } else {
                            val localObject =
                                getSystemService(POWER_SERVICE) as PowerManager
                            // The exemption state is read again at confirm time, because it can
                            // change between showing the dialog and the user answering.
                            if (!localObject.isIgnoringBatteryOptimizations(packageName.toString())) {
                                try {
                                    Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                                        data = Uri.parse("package:$packageName")
                                        startActivity(this)
                                    }
                                } catch (localThrowable: Throwable) {
                                    // A failure to start the system request is absorbed here, and
                                    // the user stays on the current screen.
                                    localThrowable.fillInStackTrace()
                                }
                            }
                        }
                    }

                    override fun cancel() {
                        AppPreferences.isShowPermissionBattery = true
                    }
                })
            }
        }
    }

    open fun setUpViews() = Unit

    open fun setupAds() = Unit

    fun checkUpdate(config: UpdateConfig) {
        // The remote appVersion is compared with the fixed value 58: a remote 59 shows
        // UpdateDialog, while 58 or lower shows nothing.
        val currentVersionCode = 58
        val newVersionCode = config.appVersion
        if (currentVersionCode < newVersionCode) {
            val dialog = UpdateDialog()
            dialog.show(supportFragmentManager, "UpdateAppDialog")
        }
    }

    fun getUpdateConfig(): UpdateConfig? {
        // Reads the "app_update" string; when parseConfig returns null, onResume skips the update
        // check.
        val config = FirebaseRemoteConfig.getInstance().getString("app_update")
        return AppUtils.parseConfig(config)
    }

    abstract fun getViewBinding(): B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView, and hideSystemNavigationBar needs it,
        // because it installs an insets listener on binding.root.
        binding = getViewBinding()
        setContentView(binding.root)
        setUpViews()
        observeData()
        observeView()
        setupAds()
        // translucentStatusBarWhile replaces systemUiVisibility, so hideSystemNavigationBar runs
        // after it; below API 30 the reverse order would drop the hide-navigation flags.
        translucentStatusBarWhile()
        hideSystemNavigationBar()
        setScreenOn()
    }

    fun hideStatusBar() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun onResume() {
        super.onResume()
        setScreenOn()
        // Main, Splash and Language screens skip the check, and only an updateType of "force"
        // shows the dialog from here.
        if (this !is MainActivity && this !is SplashActivity && this !is LanguageActivity) {
            val update = getUpdateConfig()
            if (update != null) {
                if (update.updateType == "force") {
                    checkUpdate(update)
                }
            }
        }
        // Reapply the system bar state shortly after resuming
        Handler(Looper.getMainLooper()).postDelayed({
            translucentStatusBarWhile()
            hideSystemNavigationBar()
        }, 200)
    }

    private val startActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Nếu muốn handle lỗi thì check thêm giá trị của it.resultCode nhé.
        }

    /**
     * Both launchers are property initializers, so they are registered during construction, before
     * the activity starts, as the Activity Result API requires.
     */
    private val requestPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            handlePermissionsResult(permissions)
        }

    /**
     * Example: {A=true, B=false} denies B. If B is already in permissionsDenieds,
     * showPermissionDialogFailed(B) runs; otherwise B is recorded and onPermissionsDenied([B])
     * runs. An empty map does not count as granted and ends in onPermissionsDenied with an empty
     * array.
     */
    private fun handlePermissionsResult(permissions: Map<String, Boolean>) {
        val totalPermission = permissions.size
        val grantedPermission = permissions.filterValues { it }
        if (totalPermission == grantedPermission.size && permissions.isNotEmpty()) {
            onPermissionsGranted()
        } else {
            val deniedPermissions = permissions.filterValues { !it }
            val openSettingRequest = ArrayList<String>()
            deniedPermissions.keys.toTypedArray().let {
                for (deniedPermission in it) {
                    // The loop stops at the first earlier-refused permission, so denied
                    // permissions after it in the map are not recorded this round.
                    val isPresentPreviousDenied = permissionsDenieds.indexOf(deniedPermission)
                    if (isPresentPreviousDenied != -1) {
                        openSettingRequest.add(deniedPermission)
                        break
                    }
                    permissionsDenieds.add(deniedPermission)
                }
            }
            if (openSettingRequest.isNotEmpty()) {
                showPermissionDialogFailed(openSettingRequest[0])
            } else {
                onPermissionsDenied(deniedPermissions.keys.toTypedArray())
            }
        }
    }

    fun openSetting() {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.parse(String.format("package:%s", applicationContext.packageName))
        // The settings screen's result arrives at startActivityForResult, whose callback does
        // nothing with it.
        startActivityForResult.launch(intent)
    }

    open fun onPermissionsGranted() = Unit

    open fun onPermissionsDenied(permissions: Array<String>) = Unit

    open fun showPermissionDialogFailed(permission: String) = Unit

    /**
     * Only missing permissions are requested. If none are missing, including for an empty array,
     * onPermissionsGranted runs synchronously without launching the system dialog.
     */
    fun requestAppPermissions(requestedPermissions: Array<String>) {
        val deniedPermissions = ArrayList<String>()
        requestedPermissions.forEach {
            if (ContextCompat.checkSelfPermission(
                    applicationContext, it
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                deniedPermissions.add(it)
            }
        }
        if (deniedPermissions.isEmpty()) {
            onPermissionsGranted()
        } else {
            requestPermissionsLauncher.launch(deniedPermissions.toTypedArray())
        }

    }

    open fun setupTitle(titleHeader: String) {
        // Without an action bar nothing happens; RelativeSizeSpan(1f) keeps the title at its
        // normal size.
        supportActionBar?.let { actionBar ->
            val spannable: Spannable = SpannableString(titleHeader)
            spannable.setSpan(
                RelativeSizeSpan(1f), 0, titleHeader.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            actionBar.title = spannable
        }
    }

    open fun hideSystemNavigationBar() {
        // Content is laid out behind the system bars. API 30 and higher hide only the navigation
        // bar, and a swipe shows it for a moment; older versions use the legacy immersive-sticky
        // flags.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowInsetsController =
                WindowInsetsControllerCompat(window, window.decorView)
            windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            @Suppress("DEPRECATION")
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                statusBarColor = android.graphics.Color.TRANSPARENT;
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            }
        }
        // The listener consumes every inset and keeps the root padding at zero, so content is not
        // pushed inward; each call replaces the listener set by the previous call.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root
        ) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updatePadding(left = 0, top = 0, right = 0, bottom = 0)
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Called from both onCreate and onResume, so a changed isKeepOnScreen preference takes effect
     * when the user returns to the screen.
     */
    fun setScreenOn() {
        if (AppPreferences.isKeepOnScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Returns the matching elements rather than a Boolean; an empty list means target is absent.
     */
    private fun <T> isPresent(arr: Array<T>, target: T) = arr.filter { it == target }

    @RequiresApi(Build.VERSION_CODES.R)
    private fun requestForAllFilesPermission() {
        try {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.data = Uri.parse(String.format("package:%s", applicationContext.packageName))
            startActivityForResult.launch(intent)
        } catch (e: Exception) {
            val intent = Intent()
            intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
            startActivityForResult.launch(intent)
        }
    }

    fun translucentStatusBarWhile() {
        // Sets a transparent status bar with dark icons; any exception is swallowed, so the screen
        // keeps its previous bar styling.
        try {
            val window = window
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.statusBarColor = android.graphics.Color.TRANSPARENT;
            }
        } catch (r: Throwable) {
        }
    }

    /**
     * successCallback runs right away when checkShowAds is false, and otherwise after the ad
     * closes or fails to show, so the caller continues in every outcome of the pool's callbacks.
     */
    fun showIntersAds(
        placement: String,
        checkShowAds: Boolean,
        intersAdPool: IntersAdPool,
        adUnitId: String,
        successCallback: () -> Unit
    ) {
        if (checkShowAds) {
            intersAdPool.showAds(
                this, true, true,
                object : AdCallback() {
                    override fun adFailToShow(adUnitId: String, error: AdError) {
                        super.adFailToShow(adUnitId, error)
                        successCallback()
                    }

                    override fun adClicked(adUnitId: String) {
                        super.adClicked(adUnitId)
                        // Clicking an ad leaves the app, so the next app-open resume ad is
                        // suppressed once for the return.
                        AppOpenManager.disableAppOpenResumeOnce()
                    }

                    override fun adClosed(adUnitId: String) {
                        super.adClosed(adUnitId)
                        successCallback()
                    }
                })
        } else {
            successCallback()
        }
    }

    fun showRequestPermissionRationale(permission: String) {
        // A true result means the system will still show its dialog, so the permission is
        // requested again. Otherwise, when it was never asked or is blocked, the app details
        // settings screen opens.
        if (super.shouldShowRequestPermissionRationale(permission)) {
            requestPermissionsLauncher.launch(arrayOf(permission))
        } else {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.parse(String.format("package:%s", applicationContext.packageName))
            startActivityForResult.launch(intent)
        }
    }

}
