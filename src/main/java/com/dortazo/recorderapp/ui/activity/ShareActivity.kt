/*
 * Shows the details of one recording file and lets the user play it, send it to one of four fixed
 * messaging or social apps, or open the system share chooser, with native ads shown along the way.
 * onCreate reads the file path from the launch intent, asks the view model to load the matching
 * FileModel, and keeps the latest value in music for the play button. Every share path wraps the
 * file in a FileProvider content URI and grants read access through an ACTION_SEND intent. The
 * native ad pool is loaded in onResume, and its status flow is collected in setupAds.
 */
package com.dortazo.recorderapp.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.databinding.ActivityShareBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.DeviceHelper
import com.dortazo.recorderapp.utils.OnSingleClickListener
import com.dortazo.recorderapp.utils.TimeUtils
import com.dortazo.recorderapp.utils.replaceutils.StringUtil
import com.dortazo.recorderapp.viewmodel.MyRecordingViewModel
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class ShareActivity : BaseActivity<ActivityShareBinding>() {
    private var file: File? = null
    /**
     * This is set in setUpViews and read right after super.onCreate, so setUpViews must have run
     * by that point or onCreate fails on an uninitialised property.
     */
    lateinit var mViewModel: MyRecordingViewModel
    var nativeAd: NativeAdUnit? = null
    private var filePath: String = ""
    /**
     * This holds a default FileModel until the observer at 42 receives the result of getMusic, so
     * a quick tap on play passes that default.
     */
    var music = FileModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceHelper.translucentStatusBar(this)
        mViewModel.music.observe(this) {
            music = it
        }
        // Both early returns leave every listener below unset, including the back callback, so the
        // screen then has no buttons that work.
        if (intent == null) return
        filePath = intent.getStringExtra("action_intent") ?: ""
        file = File(filePath)
        // A path that is empty or points to a missing file stops setup here, so getMusic and the
        // labels never run.
        if (!(file as File).exists()) return
        mViewModel.getMusic(filePath, application)
        binding.tvFileName.text = (file as File).name
        binding.tvSize.text =
            getString(R.string.size) + ": " + StringUtil.formatSize((file as File).length())
        binding.tvDate.text =
            getString(R.string.title_date) + " " + TimeUtils.getDateFile(file as File)
        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // With this callback enabled, back presses from both the system and ivBack show an
        // interstitial first, and finish runs in its completion lambda.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showIntersAds(
                    "Back",
                    AppPreferences.intersAll, AdProvider.interAllPool, "ca-app-pub-0000000000000000/0000000000"
                ) {
                    finish()
                }
            }
        })
        binding.ivPlay.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                val intent = Intent(this@ShareActivity, PlayActivity::class.java)
                intent.putExtra("action_intent", music)
                intent.putExtra("is_edit", false)
                startActivity(intent)
                // The activity closes once PlayActivity is started, so going back from the player
                // skips this screen.
                finish()
            }
        })
        binding.btnShareFace.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                shareImageSocialApp("com.facebook.katana", "Facebook", file!!)
            }
        })
        binding.btnShareInstagram.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                shareImageSocialApp("com.instagram.android", "Instagram", file!!)
            }
        })
        binding.btnShareMessage.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                shareImageSocialApp("com.facebook.orca", "Message", file!!)
            }
        })
        binding.btnShareTelegram.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                shareImageSocialApp("org.telegram.messenger", "Telegram", file!!)
            }
        })
        binding.btnShareMore.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                // The field is checked, but the URI is built from a new File for filePath, which
                // refers to the same path.
                if (file == null) return
                if (!file!!.exists()) return
                val file = File(filePath)
                val uriForFile = FileProvider.getUriForFile(
                    this@ShareActivity, "com.dortazo.recorderapp.fileprovider", file
                )
                val share = Intent(Intent.ACTION_SEND)
                share.type = "audio/*"
                share.setDataAndType(uriForFile, contentResolver.getType(uriForFile))
                share.putExtra(Intent.EXTRA_STREAM, uriForFile)
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(share, "Share Sound File"))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // When the native flag is on, each resume asks the shared pool to load again.
        if (AppPreferences.nativeShare) {
            AdProvider.nativeOthersAdPool.config(true)
            AdProvider.nativeOthersAdPool.loadAds(this, 30000L, 2)
        }
    }

    override fun setUpViews() {
        super.setUpViews()
        mViewModel = ViewModelProvider(this)[MyRecordingViewModel::class.java]
    }

    override fun setupAds() {
        super.setupAds()
        if (AppPreferences.nativeShare) {
            binding.containerAdsNative.visibility = View.VISIBLE
            lifecycleScope.launch {
                // Collection runs only while the activity is resumed. It is cancelled on pause and
                // restarted on the next resume.
                lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    AdProvider.nativeOthersAdPool.statusFlow.collectLatest { st ->
                        if (st == AdStatus.Ready && nativeAd == null) {
                            nativeAd = AdProvider.nativeOthersAdPool.getAd(
                                this@ShareActivity,
                                false
                            )
                        }
                        // Any status other than Shown calls showAd again on the same container, so
                        // it can run more than once.
                        if (st != AdStatus.Shown) {
                            nativeAd?.showAd(binding.nativeRefLayout.adNativeContainer)
                        }
                    }
                }
            }
        }
    }

    override fun getViewBinding(): ActivityShareBinding =
        ActivityShareBinding.inflate(layoutInflater)

    /**
     * getUriForFile throws when the file lies outside the provider's configured paths, and the
     * catch below reports that as a toast.
     */
    fun shareImageSocialApp(pkg: String, appName: String, file: File) {
        try {
            val uriForFile = FileProvider.getUriForFile(
                this, application.packageName + ".fileprovider", file
            )
            val share = Intent(Intent.ACTION_SEND)
            share.putExtra(Intent.EXTRA_STREAM, uriForFile)
            share.type = "audio/*"
            // setPackage limits the chooser to that one app's targets. When the app is missing,
            // only a toast appears and no intent is sent.
            if (isPackageInstalled(pkg, this)) {
                share.setPackage(pkg)
                startActivity(Intent.createChooser(share, "Share Video"))
            } else {
                Toast.makeText(
                    applicationContext, "Please Install $appName", Toast.LENGTH_LONG
                ).show()
            }
        } catch (e: Exception) {
            Toast.makeText(application, "Error:$e", Toast.LENGTH_SHORT).show()
        }
    }

    private fun isPackageInstalled(packagename: String, context: Context): Boolean {
        return try {
            val pm = context.packageManager
            // getPackageInfo throws NameNotFoundException when the package is unknown, and the
            // catch turns any exception into false.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: Exception) {
            false
        }
    }

}
