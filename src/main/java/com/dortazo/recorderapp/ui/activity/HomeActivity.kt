/*
 * Runs the home screen. Each feature button opens its screen through showIntersAds, and My
 * recordings first checks read access to stored audio. Start-up loads native and reward ads,
 * starts a sync between the recordings database and the recordings folder, and on Android 13 and
 * later asks for notification permission. Permission results come back through base class
 * callbacks: openRecordingsOnGrant links a storage grant to opening My recordings, and
 * AppPreferences.isFirstOpenApp chooses between a plain request and a dialog that sends the user
 * to system settings. A denied storage request or a failed permission dialog ends in a
 * non-cancelable bottom sheet.
 */
package com.dortazo.recorderapp.ui.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.AnalyticsManager
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.databinding.ActivityHomeBinding
import com.dortazo.recorderapp.ui.dialog.DialogPermissionGrand
import com.dortazo.recorderapp.ui.dialog.DialogPermissionNotify
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.FileUtils
import com.dortazo.recorderapp.viewmodel.MainViewModel
import com.dortazo.recorderapp.viewmodel.MyRecordingViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity<ActivityHomeBinding>() {
    private var listFileRecord: ArrayList<FileModel> = ArrayList()
    private lateinit var mViewModel: MainViewModel
    private lateinit var mRecordingViewModel: MyRecordingViewModel
    /**
     * Database rows, kept so the scan observer can merge them with the files found on disk.
     */
    private var listFileRecordFromDB: ArrayList<FileAudioModel> = ArrayList()
    /**
     * The one native ad taken from the home pool. It stays null until the pool first reports
     * Ready, and once it is set no further ad is taken.
     */
    private var nativeAd: NativeAdUnit? = null
    /**
     * Set when the My recordings button triggers a storage request, so a later grant can go on to
     * that screen.
     */
    private var openRecordingsOnGrant = false

    private fun initValue() {
        mViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        mRecordingViewModel = ViewModelProvider(this)[MyRecordingViewModel::class.java]

        // First step of the sync: each database emission is stored, then a scan of the root
        // recordings folder starts.
        mViewModel.allFileRecord.observe(this) {
            listFileRecordFromDB = it as ArrayList<FileAudioModel>
            mRecordingViewModel.getAllMusic(FileUtils.rootFolder(this).path, application)
        }
        // Second step: each scan result is merged with the database list stored above. The scan is
        // only started from the first observer, so that list is already set when the merge reads
        // it.
        mRecordingViewModel.allMusic.observe(this) {
            listFileRecord = it
            mViewModel.mergerFileToDatabase(this, listFileRecordFromDB, it)
        }
        // Chèn dữ liệu mẫu vào cơ sở dữ liệu
        mViewModel.insertDefaultTag(this)
        // Starts the chain: the loaded records feed the first observer, which starts the scan,
        // which feeds the merge.
        mViewModel.getAllFileRecord()
    }

    private fun loadAds() {
        if (AppPreferences.nativeHome) {
            binding?.nativeAdMedium?.visibility = View.VISIBLE
            // collectLatest restarts the block on each new status and cancels any block still
            // running for the previous one. For example, Loading then Ready takes one ad from the
            // pool and shows it, and a later Ready leaves nativeAd as it is.
            lifecycleScope.launch {
                AdProvider.nativeHomeAdPool.statusFlow.collectLatest { status ->
                    if (status == AdStatus.Ready && nativeAd == null) {
                        nativeAd = AdProvider.nativeHomeAdPool.getAd(this@HomeActivity, true)
                    }
                    if (status != AdStatus.Shown) {
                        // The safe call means nothing is shown before an ad has been taken.
                        nativeAd?.showAd(binding?.adNativeMediumContainer!!.adNativeContainer)
                    }
                }
            }
        } else {
            binding?.nativeAdMedium?.visibility = View.GONE
        }
        if (AppPreferences.nativeSpeech) {
            // The speech and voice changer native pools start loading only when their flags are
            // on; onStart makes the same calls on every start.
            AdProvider.nativeSpeechAdPool.loadAds(this, 25000, 2)
        }

        if (AppPreferences.nativeVoiceChanger) {
            AdProvider.nativeVoiceChangerAdPool.loadAds(this, 25000, 2)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each feature button passes its navigation to showIntersAds as the trailing block,
        // together with a label, the interstitial flag and the shared interAllPool.
        binding.btnRecord.setOnClickListener { showIntersAds("Scan_Code", AppPreferences.intersAll, AdProvider.interAllPool, "ca-app-pub-0000000000000000/0000000000"){
            startActivity(Intent(this@HomeActivity, MainActivity::class.java))
        } }
        binding.btnMyRecordings.setOnClickListener {
            // Android 13 split storage read access by media type, so audio needs READ_MEDIA_AUDIO
            // there and READ_EXTERNAL_STORAGE below it.
            val storagePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_AUDIO
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
            if (!checkAllPermissionGranted(arrayOf(storagePermission))) {
                // The flag is stored before asking, because the answer arrives later through
                // onPermissionsGranted or onPermissionsDenied.
                openRecordingsOnGrant = true
                requestAppPermissions(arrayOf(storagePermission))
            } else {
                openMyRecordings()
            }
        }
        binding.btnSetting.setOnClickListener { showIntersAds("Setting", AppPreferences.intersAll, AdProvider.interAllPool, "ca-app-pub-0000000000000000/0000000000") {
            AnalyticsManager.logEvent("act_setting_press")
            startActivity(Intent(this, SettingActivity::class.java))

        } }
        binding.btnEffect.setOnClickListener { showIntersAds("VoiceEffect", AppPreferences.intersAll, AdProvider.interAllPool, "ca-app-pub-0000000000000000/0000000000"){
            AnalyticsManager.logEvent("act_record_effect_press")
            startActivity(Intent(this, RecordEffectActivity::class.java))
        } }
        binding.btnTextToSpeed.setOnClickListener { showIntersAds("TextToSpeech", AppPreferences.intersAll, AdProvider.interAllPool, "ca-app-pub-0000000000000000/0000000000"){
            AnalyticsManager.logEvent("act_speech_to_text_press")
            startActivity(Intent(this, SpeechToTextActivity::class.java))
        } }
        binding.btnVoiceChange.setOnClickListener { showIntersAds("VoiceChanger", AppPreferences.intersAll, AdProvider.interAllPool, "ca-app-pub-0000000000000000/0000000000"){
            AnalyticsManager.logEvent("act_voice_changer_press")
            startActivity(Intent(this, VoiceChangerActivity::class.java))
        } }
        loadAds()
        initValue()
        // POST_NOTIFICATIONS exists only from Android 13, so older versions skip the whole check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!checkAllPermissionGranted(arrayOf(Manifest.permission.POST_NOTIFICATIONS))) {
                // On first open the system dialog is requested at once. onPermissionsDenied then
                // clears isFirstOpenApp, so later opens take the branch below.
                if (!AppPreferences.isFirstOpenApp) {
                    // shouldShowRequestPermissionRationale is false after a refusal the system
                    // will no longer prompt for, and also when the permission was never asked.
                    // After the first open, a false value shows the settings dialog instead of
                    // another request.
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                        DialogPermissionNotify.newInstance(object :
                            DialogPermissionNotify.SelectGrandCallBack {
                            override fun onSelectGrand() {
                                val intent: Intent = Intent().apply {
                                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    // Builds "package:" followed by this app's package name, which
                                    // makes the details-settings action open this app's own page.
                                    data = Uri.parse(
                                        java.lang.String.format(
                                            "package:%s",
                                            applicationContext.packageName
                                        )
                                    )
                                }
                                startActivity(intent)
                            }
                        }).show(supportFragmentManager, "DialogPermissionNotify")

                    } else {
                        requestAppPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                    }
                } else {
                    requestAppPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                }
            }
        }
        // The voice changer reward pool starts loading 500 ms after the general one, posted on the
        // main looper. The posted block keeps this activity referenced until it runs.
        AdProvider.rewardAdPool.loadAds(this)
        Handler(Looper.getMainLooper()).postDelayed({
            AdProvider.rewardAdVoiceChangerPool.loadAds(this)
        }, 500)
    }

    private fun openMyRecordings() {
        showIntersAds("History", AppPreferences.intersAll, AdProvider.interAllPool, "ca-app-pub-0000000000000000/0000000000"){
            AnalyticsManager.logEvent("act_discard_press")
            startActivity(Intent(this, MyRecordingActivity::class.java))
        }
    }

    /**
     * The storage request from My recordings goes on to that screen once granted; a granted
     * notification request opens nothing.
     */
    override fun onPermissionsGranted() {
        super.onPermissionsGranted()
        if (openRecordingsOnGrant) {
            // Cleared before navigating, so a later grant does not open the screen a second time.
            openRecordingsOnGrant = false
            openMyRecordings()
        }
    }

    override fun onPermissionsDenied(permissions: Array<String>) {
        super.onPermissionsDenied(permissions)
        // An empty array names no permission to react to, so nothing is shown.
        if (permissions.isEmpty()) {
            return
        }
        if (permissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
            // The first notification denial only clears the flag, so the rationale logic below
            // applies from the next refusal on, here or in onCreate.
            if (AppPreferences.isFirstOpenApp) {
                AppPreferences.isFirstOpenApp = false
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    DialogPermissionNotify.newInstance(object :
                        DialogPermissionNotify.SelectGrandCallBack {
                        override fun onSelectGrand() {
                            val intent: Intent = Intent().apply {
                                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                data = Uri.parse(
                                    java.lang.String.format(
                                        "package:%s",
                                        applicationContext.packageName
                                    )
                                )
                            }
                            startActivity(intent)
                        }

                    }).show(supportFragmentManager, "DialogPermissionNotify")

                } else {
                    requestAppPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
                }
            }
            // Notification denials stop here and never reach the storage bottom sheet.
            return
        }
        // Any other denial is handled as the storage request: the bottom sheet is put in its file
        // mode, made non-cancelable so it must be answered through its buttons, and then shown.
        val dialogPermissionGrand: DialogPermissionGrand =
            DialogPermissionGrand.newInstance(object :
                DialogPermissionGrand.SelectGrandCallBack {
                // Left empty; this activity never requests microphone access.
                override fun onSelectGrandMicro() {}

                override fun onSelectGrandFile() {
                    // From Android 13 the base class's showRequestPermissionRationale gets
                    // READ_MEDIA_AUDIO; below that, openSetting is called instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        showRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO)
                    } else {
                        openSetting()
                    }
                }
            })
        dialogPermissionGrand.showFile()
        dialogPermissionGrand.isCancelable = false
        dialogPermissionGrand.show(supportFragmentManager, "PermissionBottomSheet")
    }

    /**
     * Runs on every start, including returns from feature screens, so the native pools are asked
     * to load again each time. Unlike loadAds, it also covers the voice changer input pool.
     */
    override fun onStart() {
        super.onStart()
        if (AppPreferences.nativeHome) {
            AdProvider.nativeHomeAdPool.loadAds(this, 25000, 2)
        }
        if (AppPreferences.nativeSpeech) {
            AdProvider.nativeSpeechAdPool.loadAds(this, 25000, 2)
        }
        if (AppPreferences.nativeVoiceChanger) {
            AdProvider.nativeVoiceChangerAdPool.loadAds(this, 25000, 2)
        }
        if (AppPreferences.nativeVoiceChangerInput) {
            AdProvider.nativeVoiceChangerInputAdPool.loadAds(this, 25000, 2)
        }
    }

    override fun showPermissionDialogFailed(permission: String) {
        super.showPermissionDialogFailed(permission)
        // Notification failures are left to the base class; any other permission gets the same
        // file bottom sheet as a storage denial.
        if (permission == Manifest.permission.POST_NOTIFICATIONS){
            return
        }
        val dialogPermissionGrand: DialogPermissionGrand =
            DialogPermissionGrand.newInstance(object :
                DialogPermissionGrand.SelectGrandCallBack {
                override fun onSelectGrandMicro() {}

                override fun onSelectGrandFile() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        showRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO)
                    } else {
                        openSetting()
                    }
                }
            })
        dialogPermissionGrand.showFile()
        dialogPermissionGrand.isCancelable = false
        dialogPermissionGrand.show(supportFragmentManager, "PermissionBottomSheet")
    }

    override fun getViewBinding(): ActivityHomeBinding {
        return ActivityHomeBinding.inflate(layoutInflater)
    }

}
