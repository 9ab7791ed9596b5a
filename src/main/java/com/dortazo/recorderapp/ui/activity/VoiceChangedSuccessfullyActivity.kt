/*
 * Shows the result of applying a voice effect to an audio file and lets the user play, share, save
 * a copy of, or leave that result; the file path and the VoiceChanger come in through the
 * launching intent. onCreate reads those extras and fills the header from the file's name,
 * modification time and a duration read with MediaPlayer, then wires every button. The `music`
 * model starts from those values and is replaced by the model MyRecordingViewModel loads if that
 * one has a non-null path, so PlayActivity receives whichever arrived last. Saving opens a naming
 * dialog, copies the file and records it through MainViewModel; below Android 11 it first asks for
 * storage write permission. Back and Home both run an interstitial step and then clear the task
 * back to HomeActivity.
 */
package com.dortazo.recorderapp.ui.activity

import android.Manifest
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.fenvano.baseapp.utils.setSafeOnClickListener
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.AnalyticsManager
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.databinding.ActivityVoiceChangedSuccessfullyBinding
import com.dortazo.recorderapp.di.VoiceChanger
import com.dortazo.recorderapp.ui.dialog.DialogPermissionGrand
import com.dortazo.recorderapp.ui.dialog.DialogSaveFile
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.DialogUtils
import com.dortazo.recorderapp.utils.FileUtils
import com.dortazo.recorderapp.utils.OnSingleClickListener
import com.dortazo.recorderapp.utils.TimeUtils
import com.dortazo.recorderapp.utils.replaceutils.GalleryUtil
import com.dortazo.recorderapp.viewmodel.MainViewModel
import com.dortazo.recorderapp.viewmodel.MyRecordingViewModel
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Date

class VoiceChangedSuccessfullyActivity : BaseActivity<ActivityVoiceChangedSuccessfullyBinding>() {
    /**
     * Stays empty when the intent carries no extras; each file action builds a new File from it
     * instead of keeping one.
     */
    var path = ""
    /**
     * This model is handed to PlayActivity; onCreate fills its name, path and duration, and
     * onMusicLoaded may replace it.
     */
    var music = FileModel()
    private lateinit var mainViewModel: MainViewModel
    lateinit var mViewModel: MyRecordingViewModel
    var voiceChanger: VoiceChanger = VoiceChanger()

    override fun getViewBinding(): ActivityVoiceChangedSuccessfullyBinding {
        return ActivityVoiceChangedSuccessfullyBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this)[MyRecordingViewModel::class.java]
        mainViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        path = intent.extras?.getString("path", "") ?: ""
        // The typed getSerializableExtra overload exists only from API 33, so older devices use
        // the untyped one and cast. Either way the extra must be present, because the non-null
        // cast fails without it.
        voiceChanger = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("VoiceChanger", VoiceChanger::class.java) as VoiceChanger
        } else {
            (intent.getSerializableExtra("VoiceChanger") as VoiceChanger)
        }
        binding.img.setImageResource(voiceChanger.imageRes)

        val file = File(path)
        binding.tvFileName.text = file.name
        music.name = file.name
        music.path = path
        // File.lastModified returns 0 for a missing file, so the date label then shows the epoch.
        val lastModified = file.lastModified()
        val date = Date(lastModified)
        binding.tvDate.text = TimeUtils.getFormattedDateFromTimestamp(date.time)
        // MediaPlayer.create returns null when the file cannot be opened; reading duration then
        // throws, the catch logs it, and the duration label and music.duration stay unset.
        try {
            val uri = Uri.fromFile(file)
            val mediaPlayer = MediaPlayer.create(this, uri)
            val duration = mediaPlayer.duration.toLong()
            // The player only serves to read the duration, so it is released at once.
            mediaPlayer.release()
            binding.tvDuration.text = TimeUtils.convertMillisecondToTime(duration)
            music.duration = duration.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsManager.logException(e)
        }

        // The observer is registered before the load starts, and onMusicLoaded decides whether the
        // loaded model replaces the one built above.
        mViewModel.music.observe(this) { onMusicLoaded(it) }
        mViewModel.getMusic(path, application)

        // Home goes through the dispatcher, so it ends up in the same back callback registered
        // below.
        binding.btnHome.setSafeOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        // Because the callback is enabled, it takes every back press. After the interstitial step
        // it starts HomeActivity with NEW_TASK|CLEAR_TASK, which removes the activities beneath,
        // and then finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showIntersAds(
                    "Home_Effect_Success",
                    AppPreferences.intersAll,
                    AdProvider.interAllPool, "ca-app-pub-0000000000000000/0000000000"
                ) {
                    val intent = Intent(this@VoiceChangedSuccessfullyActivity, HomeActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    startActivity(intent)
                    finish()
                }
            }
        })

        binding.tvNewRecord.setSafeOnClickListener {
            showIntersAds(
                "New_Effect_Record",
                AppPreferences.intersAll,
                AdProvider.interAllPool, "ca-app-pub-0000000000000000/0000000000"
            ) {
                // Only finishes, so the user returns to whichever activity launched this one.
                finish()
            }
        }
        binding.tvSave.setSafeOnClickListener {
            // Before Android 11 the copy needs write access to shared storage
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !checkAllPermissionGranted(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            ) {
                requestAppPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                )
                // The save dialog does not open in this tap; once permission is granted the user
                // taps again, and a denial goes to onPermissionsDenied.
                return@setSafeOnClickListener
            }
            val file = File(path)
            // The suggested name drops every ".m4a" occurrence, for example "voice_1.m4a" becomes
            // "voice_1".
            DialogSaveFile.dialogSaveRecord(
                this,
                file.name.replace(".m4a", ""),
                null,
                true,
                object : DialogUtils.SaveFileCallback {
                    override fun save(fileName: String, tag: String) {
                        onSaveFile(fileName, tag, path)
                    }

                    override fun cancel() {
                    }

                }
            )
        }

        binding.btnShare.setSafeOnClickListener {
            // Share does nothing when the file no longer exists.
            if (File(path).exists()) {
                // The authority must match the FileProvider declared for the app. The content URI,
                // together with FLAG_GRANT_READ_URI_PERMISSION, lets the receiving app read the
                // file without storage permission.
                val fileUri =
                    FileProvider.getUriForFile(
                        this@VoiceChangedSuccessfullyActivity,
                        "com.dortazo.recorderapp.fileprovider",
                        File(path)
                    )
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "audio/*"
                intent.setDataAndType(fileUri, contentResolver.getType(fileUri))
                intent.putExtra(Intent.EXTRA_STREAM, fileUri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Share Sound File"))
            }
        }
        binding.btnPlay.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                val intent = Intent(
                    this@VoiceChangedSuccessfullyActivity,
                    PlayActivity::class.java
                )
                intent.putExtra("action_intent", music)
                intent.putExtra("is_edit", false)
                startActivity(intent)
            }

        })
        // Native ads are preloaded only when this preference flag is on.
        if (AppPreferences.nativeVoiceChanger) {
            AdProvider.nativeVoiceChangerAdPool.loadAds(
                this,
                25000L,
                2
            )
        }
    }

    override fun onPermissionsDenied(permissions: Array<String>) {
        super.onPermissionsDenied(permissions)
        // An empty array means nothing was denied, so there is nothing to handle.
        if (permissions.isEmpty()) return
        // A false rationale after a denial means the system will not show the permission prompt
        // again, so the user is sent to this app's settings page instead. Otherwise the permission
        // is requested again right away.
        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DialogPermissionGrand.newInstance(
                object : DialogPermissionGrand.SelectGrandCallBack {
                    override fun onSelectGrandFile() {
                        startActivity(Intent().apply {
                            this.action =
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri =
                                Uri.parse(String.format("package:%s", applicationContext.packageName))
                            data = uri
                        })
                    }

                    override fun onSelectGrandMicro() {
                    }


                }
            ).apply {
                this.showFile()
                // The sheet cannot be dismissed without a choice.
                this.isCancelable = false
                this.show(supportFragmentManager, "PermissionBottomSheet")
            }
        } else {
            requestAppPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
        }
    }

    fun onMusicLoaded(music: FileModel) {
        // A null path means the load found no matching record, so the model built in onCreate is
        // kept.
        if (music.path != null) {
            this.music = music
        }
    }

    private fun showSavedToast() {
        Toast.makeText(this, resources.getString(R.string.saved_successfully), Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Saves a copy of filePath under the chosen name and stores it as a FileAudioModel carrying
     * the tag. The source must exist, because copyTo throws otherwise and nothing here catches it.
     */
    fun onSaveFile(fileName: String, tagAudio: String, filePath: String) {
        val myFile = FileUtils.createFileWithM4A(this, fileName, 1)
        try {
            // Opening in "rw" mode creates the empty target file if it is missing. A failure is
            // only logged, and the createNewFile check below tries again.
            RandomAccessFile(myFile, "rw").close()
        } catch (e: IOException) {
            AnalyticsManager.logException(e)
        }
        val mInput = File(filePath)
        if (!myFile.exists()) {
            myFile.createNewFile()
        }
        // overwrite = true is needed because the target now exists; without it copyTo would
        // refuse.
        mInput.copyTo(myFile, overwrite = true)
        val fileAudioRecord = FileAudioModel(0, myFile.path, tagAudio)
        mainViewModel.insertFileRecord(fileAudioRecord)
        // Passes the new path to GalleryUtil.scanFile once the copy is complete.
        GalleryUtil.scanFile(this, myFile.path)
        // runOnUiThread runs the toast immediately on the main thread, or posts it there, so this
        // method can be called from any thread.
        runOnUiThread {
            showSavedToast()
        }
    }

}
