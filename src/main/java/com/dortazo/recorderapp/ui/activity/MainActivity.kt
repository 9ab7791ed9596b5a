/*
 * Runs the voice-recording screen as a three-state machine (START, RECORDING, PAUSE) held in
 * stateRecording, and sends each button action to RecordService as an intent action carrying the
 * target file path. The service reports back through EventBus amplitude and state events and
 * through local duration broadcasts, which redraw the waveform, timer and controls. Saving pauses
 * the service and asks for a name and tag, then stops the service, records the file through the
 * view model and opens EffectSuccessActivity after a short timer. State events that arrive while
 * the screen is stopped are parked in AppPreferences flags and replayed in onResume.
 */
package com.dortazo.recorderapp.ui.activity

import android.Manifest
import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenvano.ads.banner.BannerAdUnit
import com.fenvano.baseapp.data.model.RatingState
import com.fenvano.baseapp.ui.rate_us.RateNowDialog
import com.fenvano.baseapp.utils.BaseAppPreferences
import com.fenvano.baseapp.utils.FeedbackCollector
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.AnalyticsManager
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.model.FileAudioModel
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.data.model.RecordState
import com.dortazo.recorderapp.data.model.RecordingAmplitude
import com.dortazo.recorderapp.data.remote.GoogleFormApiService
import com.dortazo.recorderapp.databinding.ActivityMainBinding
import com.dortazo.recorderapp.services.RecordService
import com.dortazo.recorderapp.ui.dialog.DialogDiscardRecording
import com.dortazo.recorderapp.ui.dialog.DialogPermissionDenied
import com.dortazo.recorderapp.ui.dialog.DialogPermissionGrand
import com.dortazo.recorderapp.ui.dialog.DialogSaveFile
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.AppUtils
import com.dortazo.recorderapp.utils.Constants
import com.dortazo.recorderapp.utils.DeviceHelper
import com.dortazo.recorderapp.utils.DialogUtils
import com.dortazo.recorderapp.utils.FileUtils
import com.dortazo.recorderapp.utils.TimeUtils
import com.dortazo.recorderapp.utils.replaceutils.GalleryUtil
import com.dortazo.recorderapp.utils.replaceutils.MediaStoreUtil
import com.dortazo.recorderapp.viewmodel.MainViewModel
import com.dortazo.recorderapp.viewmodel.MyRecordingViewModel
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Recording screen activity; controls never change directly, because every handler first writes
 * stateRecording and then calls setViewForRecord, which redraws from that value.
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * Set in initValue during onCreate and used with !! afterwards, so anything that touches it
     * must run after onCreate; it owns the database list, inserts and the merge with scanned
     * files.
     */
    private var mViewModel: MainViewModel? = null
    private var mRecordingViewModel: MyRecordingViewModel? = null
    /**
     * Created at most once, by showPermissionDialogFailed when it is still null; onResume
     * dismisses it once the microphone permission has been granted.
     */
    private var dialogPermissionDenied: DialogPermissionDenied? = null

    /**
     * Latest database rows from the allFileRecord observer; onRecordFilesLoaded merges them with
     * the folder scan in listFileRecord.
     */
    private var listFileRecordFromDB: ArrayList<FileAudioModel> = ArrayList()
    private var listFileRecord: ArrayList<FileModel> = ArrayList()

    /**
     * File the current recording goes to; null means no recording file is chosen yet. It is only
     * filled when null, either by actionButtonRecord or by adopting a path reported by the
     * service, and it is cleared after a save or a confirmed discard so the next recording gets a
     * new file.
     */
    var fileSave: File? = null
    /**
     * The one discard dialog on screen; kept so that a new dialog, a state event or onResume can
     * dismiss it before showing something else.
     */
    private var dialogDiscard: BottomSheetDialogFragment? = null
    /**
     * Read only in onResume, where a true value is cleared and triggers one record-button action.
     */
    private var isRecordFromPermission = false
    private var isClickRecord = false

    /**
     * Set when this screen asks the service to CONTINUE_RECORDING; the next amplitude event
     * consumes it and switches the screen from PAUSE to RECORDING.
     */
    private var isContinueFromNotify = false
    /**
     * True from onStop until onResume; while it is true, state events update only stateRecording
     * and AppPreferences flags, leaving view changes for onResume.
     */
    private var isOnStop = false

    /**
     * Content URI of the saved file during the rename on Android R and later; filled by a
     * MediaStore lookup or by a media scan callback.
     */
    var uri: Uri? = null
    /**
     * Target file name for a rename, always ending in .m4a once onSave sets it.
     */
    var newName: String = ""

    /**
     * The two zoom animations start each other in onCreate so the first-record tip pulses;
     * onRecordButtonClick removes their listeners to end the loop.
     */
    private var animZoomIn: Animation? = null
    private var animZoomOut: Animation? = null

    override fun getViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    /**
     * START means no active recording, RECORDING means the service is capturing, PAUSE means a
     * recording exists but is held; the record button moves START to RECORDING, RECORDING to PAUSE
     * and PAUSE back to RECORDING.
     */
    enum class StateRecord { START, PAUSE, RECORDING }

    /**
     * Written from the main thread and from Timer threads in onSave, so it is held in an
     * AtomicReference to make each write visible across threads.
     */
    private val stateRecording = AtomicReference(StateRecord.START)

    /**
     * EventBus delivers on the main thread in MAIN mode, so the runOnUiThread call runs its block
     * at once instead of posting it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun gotAmplitudeEvent(event: RecordingAmplitude) {
        runOnUiThread { handleAmplitudeEvent(this, event) }

    }

    /**
     * Every amplitude is drawn on the waveform. A non-zero amplitude while still in START means
     * the service is already recording, so the screen adopts the service's path if it has no file
     * and switches to RECORDING. Example: in START, amplitude 0 is only drawn; amplitude 1200 sets
     * fileSave from event.pathFile, moves to RECORDING and redraws the controls.
     */
    private fun handleAmplitudeEvent(activity: MainActivity, event: RecordingAmplitude) {
        activity.binding.viewRecord.update(event.amplitude)

        if (activity.stateRecording.get() == StateRecord.START && event.amplitude != 0) {
            if (activity.fileSave == null) {
                activity.fileSave = File(event.pathFile)
            }
            activity.stateRecording.set(StateRecord.RECORDING)
            activity.setViewForRecord()
        }

        // Consumed by the first amplitude event after a continue request, whatever its value,
        // turning the PAUSE set while continuing into RECORDING.
        if (activity.isContinueFromNotify) {
            activity.isContinueFromNotify = false

            activity.stateRecording.set(StateRecord.RECORDING)
            activity.setViewForRecord()
        }
    }

    /**
     * Receives the service's duration broadcasts; a missing "action_duration" extra reads as 0,
     * and the work is posted to the UI thread because it changes views.
     */
    private val broadCastDuration: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                val curDuration = intent.getIntExtra(
                    "action_duration",
                    0,
                )

                runOnUiThread { handleDurationBroadcast(curDuration, intent, this@MainActivity) }
            }
        }
    }

    /**
     * Writes the elapsed duration as text through TimeUtils, then replays any amplitude batch
     * attached to the same broadcast.
     */
    private fun handleDurationBroadcast(duration: Int, intent: Intent, activity: MainActivity) {
        activity.binding.tvTime.text = TimeUtils.getTimeStringFromDouble(duration.toDouble())

        // Draw the amplitudes collected while the screen was not updated
        if (intent.hasExtra("list_amplitude")) {
            // A missing or null list draws nothing. Each amplitude is drawn in order, and one that
            // throws is logged while the rest of the batch is still drawn.
            val amplitudes = intent.getIntegerArrayListExtra("list_amplitude")
            if (amplitudes != null) {
                for (amplitude in amplitudes) {
                    try {
                        activity.binding.viewRecord.update(amplitude)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        AnalyticsManager.logException(e)
                    }
                }
            }
        }
    }

    /**
     * Sets up the tip, permissions, view models, views and click handlers, then registers for
     * EventBus. A "fullPath" extra means a recording should continue from that file; without it,
     * any RecordService already running is asked to refresh its receiver.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        animZoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in)
        animZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out)

        // The tip appears only on an onCreate where firstRecord is still true, and the flag is
        // cleared at once so it never shows again.
        if (AppPreferences.firstRecord) {
            binding.tvTip.visibility = View.VISIBLE
            AppPreferences.firstRecord = false
            binding.tvTip.startAnimation(animZoomIn)

            // Each animation's end starts the other one, so the tip keeps pulsing until
            // onRecordButtonClick removes both listeners.
            animZoomIn!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding.tvTip.startAnimation(animZoomOut)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
            animZoomOut!!.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    binding.tvTip.startAnimation(animZoomIn)
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        } else {
            binding.tvTip.visibility = View.GONE
        }

        // requestPermission runs before initValue, so a permission callback must not rely on the
        // view models.
        DeviceHelper.translucentStatusBar(this)
        requestPermission()
        initValue()
        initView()
        initAction()
        // Registered once per instance and unregistered in onDestroy, so events also arrive while
        // the screen is stopped, which is why the handlers check isOnStop.
        EventBus.getDefault().register(this)

        if (intent != null) {
            if (intent.hasExtra("fullPath")) {
                // An existing file is kept; the extra's path is used only when nothing is set yet.
                if (fileSave == null)
                    fileSave = File(
                        intent.getStringExtra(
                            "fullPath",
                        )!!,
                    )

                // Shown as PAUSE until the continued recording sends its first amplitude, which
                // flips it to RECORDING through isContinueFromNotify.
                stateRecording.set(StateRecord.PAUSE)
                setViewForRecord()

                isContinueFromNotify = true

                val intent = Intent(this, RecordService::class.java)
                intent.action = "CONTINUE_RECORDING"

                // From Android O on, commands are sent through startForegroundService; every
                // service command in this class follows the same split.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(
                        intent,
                    )
                } else {
                    startService(
                        intent,
                    )
                }
            } else {
                // Each running-service entry whose class is RecordService gets its own
                // UPDATE_RECEIVER command; Int.MAX_VALUE puts no cap on the list size.
                val manager = getSystemService(
                    ACTIVITY_SERVICE,
                ) as ActivityManager
                for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                    if (RecordService::class.java.name == service.service.className) {
                        val intent = Intent(this, RecordService::class.java)
                        intent.action = "UPDATE_RECEIVER"

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(
                                intent,
                            )
                        } else {
                            startService(
                                intent,
                            )
                        }
                    }
                }
            }
        }

        // The native ad pool for the effect-success screen is loaded only when this preference is
        // on.
        if (AppPreferences.nativeEffectSuccess) {
            AdProvider.nativeEffectSuccessAdPool.loadAds(this, 25000, 2)
        }
    }

    /**
     * The back button goes through the back dispatcher, so the toolbar button and the system back
     * share one callback.
     */
    private fun initAction() {
        binding.btnRecord.setOnClickListener { onRecordButtonClick(it) }
        binding.llDiscard.setOnClickListener { onDiscardButtonClick(it) }
        binding.llSave.setOnClickListener { onSaveButtonClick(it) }
        binding.btnBack.setOnClickListener { onBackButtonClick(this) }

        onBackPressedDispatcher.addCallback(
            this,
            object :
                OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Any state other than START means a recording exists, so back opens the
                    // discard flow, which finishes the screen on confirm. From START an
                    // interstitial is offered and the screen finishes afterwards.
                    if (stateRecording.get() != StateRecord.START) {
                        AnalyticsManager.logEvent("act_discard_press")
                        discardAudio()
                    } else {
                        showIntersAds(
                            "Back",
                            AppPreferences.intersAll,
                            AdProvider.interAllPool,
                            "YOUR_INTERSTITIAL_AD_UNIT_ID",
                        ) { finish() }
                    }
                }
            },
        )
    }

    fun onBackButtonClick(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }

    /**
     * EventBus entry for state events from the service; all the handling is in
     * updateActionFromNotify.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRecordState(recordState: RecordState) {
        updateActionFromNotify(recordState)
    }

    override fun onStart() {
        super.onStart()
        // Duration updates arrive as local broadcasts with the action "action_duration", while
        // the screen is started (onStop unregisters).
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                broadCastDuration, IntentFilter(
                    "action_duration",
                ),
            )
    }

    /**
     * While stopped, duration broadcasts are no longer received, and isOnStop switches the state
     * handlers to flag mode.
     */
    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadCastDuration)
        isOnStop = true
    }

    /**
     * Runs requestPermission again so the battery check runs once the microphone is granted.
     */
    override fun onPermissionsGranted() {
        super.onPermissionsGranted()
        requestPermission()
    }

    /**
     * Only the first denied permission is looked at. A storage denial is requested again while a
     * rationale may still be shown; otherwise a non-cancelable sheet links to this app's settings
     * page. A microphone denial shows a sheet whose button requests the microphone again.
     */
    override fun onPermissionsDenied(permissions: Array<String>) {
        super.onPermissionsDenied(permissions)

        if (permissions.isEmpty()) return

        if (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestAppPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            } else {
                val permissionBottomSheetFragment = DialogPermissionGrand.newInstance(
                    object : DialogPermissionGrand.SelectGrandCallBack {
                        override fun onSelectGrandFile() {
                            startActivity(
                                Intent().apply {
                                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    // A "package" URI with this app's package name opens its own
                                    // details page in system settings.
                                    val uri = Uri.fromParts(
                                        "package",
                                        applicationContext.packageName,
                                        null,
                                    )
                                    data = uri
                                },
                            )
                        }

                        override fun onSelectGrandMicro() {}
                    },
                )
                permissionBottomSheetFragment.showFile()
                permissionBottomSheetFragment.isCancelable = false
                permissionBottomSheetFragment.show(
                    supportFragmentManager, "PermissionBottomSheet",
                )
            }
        } else {
            // This sheet is built for every other permission but only shown when the first one is
            // RECORD_AUDIO.
            val permissionBottomSheetFragment = DialogPermissionGrand.newInstance(
                object : DialogPermissionGrand.SelectGrandCallBack {
                    override fun onSelectGrandFile() {
                    }

                    override fun onSelectGrandMicro() {
                        requestAppPermissions(arrayOf(Manifest.permission.RECORD_AUDIO))
                    }
                },
            )
            if (permissions[0] == Manifest.permission.RECORD_AUDIO) {
                permissionBottomSheetFragment.showMicro()
                permissionBottomSheetFragment.isCancelable = false
                permissionBottomSheetFragment.show(
                    supportFragmentManager, "PermissionBottomSheet",
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The battery check is reached only when the microphone permission is already granted;
     * otherwise the request result re-enters through onPermissionsGranted.
     */
    private fun requestPermission() {
        val audioPerms = arrayOf(Manifest.permission.RECORD_AUDIO)

        if (!checkAllPermissionGranted(audioPerms)) {
            requestAppPermissions(audioPerms)
        } else {
            checkPermissionBattery()
        }
    }

    /**
     * Creates the recording file if none exists, then moves the state machine one step and sends
     * the matching service command. The new name is Voice_ followed by the eight-digit yyyyMMdd
     * day. Each branch sets stateRecording before calling the helper, because that helper redraws
     * the controls from the new state.
     */
    private fun actionButtonRecord(isRequestPermission: Boolean) {
        if (fileSave == null) {
            val dateTime: String =
                SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().time)
            fileSave = FileUtils.createFileWithM4A(
                this,
                "Voice_$dateTime",
                1,
            )
        }
        // fileSave can still be null here if file creation returned null, in which case the tap
        // does nothing.
        if (fileSave != null) {
            when (stateRecording.get()) {
                StateRecord.START -> {
                    AnalyticsManager.logEvent("act_start_press_start")

                    AnalyticsManager.logEvent("act_mic_avai_" + AppUtils.isMicrophoneAvailable(this))
                    // With the microphone busy the state stays START and only a toast is shown.
                    if (AppUtils.isMicrophoneAvailable(this)) {
                        stateRecording.set(StateRecord.RECORDING)
                        startRecording()
                    } else {
                        Toast.makeText(
                            this, resources.getText(R.string.micro_not_avaiable),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }

                StateRecord.PAUSE -> {
                    AnalyticsManager.logEvent("act_start_press_pause")
                    stateRecording.set(StateRecord.RECORDING)
                    resumeRecording()
                }

                StateRecord.RECORDING -> {
                    AnalyticsManager.logEvent("act_start_press_resume")
                    stateRecording.set(StateRecord.PAUSE)
                    pauseRecording()
                }
            }
        }
    }

    /**
     * Wires the refresh chain: every change to the database list triggers a folder scan, and every
     * scan result is merged back into the database. It also asks the view model to insert the
     * default tag.
     */
    private fun initValue() {
        mViewModel = ViewModelProvider(this)[MainViewModel::class.java]
        mRecordingViewModel = ViewModelProvider(this)[MyRecordingViewModel::class.java]

        val allFileRecord: LiveData<List<FileAudioModel>> = mViewModel!!.allFileRecord
        allFileRecord.observe(this) { list ->
            onFileAudioListChanged(this, list)
        }

        mRecordingViewModel!!.allMusic.observe(this) { list ->
            onRecordFilesLoaded(this, list)
        }

        mViewModel!!.insertDefaultTag(this)
    }

    fun onFileAudioListChanged(activity: MainActivity, list: List<FileAudioModel>) {
        // The database list is stored first because the merge in onRecordFilesLoaded reads
        // it. Each database change rescans the root folder, and each scan result is merged back
        // into the database.
        activity.listFileRecordFromDB = list as ArrayList<FileAudioModel>

        val rootPath = FileUtils.rootFolder(activity).path
        val application = activity.application
        activity.mRecordingViewModel!!.getAllMusic(rootPath, application)
    }

    /**
     * Merges the newest scan with the newest database list; if a scan finishes before any database
     * list arrives, the merge uses the empty starting list.
     */
    fun onRecordFilesLoaded(activity: MainActivity, list: ArrayList<FileModel>) {
        activity.listFileRecord = list
        activity.mViewModel!!.mergerFileToDatabase(
            activity,
            activity.listFileRecordFromDB,
            activity.listFileRecord,
        )
    }

    /**
     * The waves are started and then paused at once, so they are drawn but still until
     * updateRecordControls resumes them for RECORDING.
     */
    private fun initView() {
        binding.waveView.addDefaultWaves(2, 1)
        binding.waveView.startAnimation()
        binding.waveView.pauseAnimation()
    }

    /**
     * Below Android R, writing storage must be granted first; if not, the request is made and this
     * tap ends, so recording needs another tap after granting.
     */
    fun onRecordButtonClick(view: View) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            val permsWriteExternalStorage = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )

            if (!checkAllPermissionGranted(
                    permsWriteExternalStorage,
                )
            ) {
                requestAppPermissions(permsWriteExternalStorage)
                return
            }
        }

        isClickRecord = true

        // Listeners are removed before cancelling, because ending an animation calls
        // onAnimationEnd, which would start the other animation again.
        animZoomIn!!.setAnimationListener(null)
        animZoomOut!!.setAnimationListener(null)
        if (binding.tvTip.animation != null) {
            binding.tvTip.animation.cancel()
            binding.tvTip.animate().cancel()
            binding.tvTip.clearAnimation()
        }
        binding.tvTip.setVisibility(View.GONE)

        AnalyticsManager.logEvent("act_start_press")
        actionButtonRecord(true)
    }

    /**
     * Pauses the service first so the file stops growing while the user decides. Confirming stops
     * the service, zeroes the timer, deletes the file and clears fileSave; cancelling leaves the
     * recording paused with Save and Discard still shown.
     */
    fun onDiscardButtonClick(view: View) {
        AnalyticsManager.logEvent("act_discard_press")
        stateRecording.set(StateRecord.PAUSE)

        val intent = Intent(this, RecordService::class.java)
        intent.action = "PAUSE_RECORD"
        intent.putExtra("fullpath", fileSave?.path)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }

        setViewForRecord()

        // Any open discard or save dialog is closed first, so only one decision dialog is ever on
        // screen.
        dialogDiscard?.dismiss()
        DialogSaveFile.disMiss()
        dialogDiscard = DialogDiscardRecording.newInstance(
            false, object : DialogPermissionGrand.ConfirmCallback {
                override fun confirm() {
                    stopRecording()

                    runOnUiThread {
                        binding.tvTime.text = TimeUtils.getTimeStringFromDouble(0.0)
                    }

                    stateRecording.set(StateRecord.START)

                    // The file is deleted only when it exists on disk; fileSave is cleared either
                    // way so the next tap creates a new file.
                    if (fileSave != null && fileSave!!.exists()) {
                        fileSave!!.delete()
                    }
                    fileSave = null
                }

                override fun cancel() {
                }
            },
        )
        dialogDiscard!!.show(
            supportFragmentManager,
            DialogDiscardRecording.javaClass.name,
        )
    }

    fun onSaveButtonClick(view: View) {
        AnalyticsManager.logEvent("act_save_press")

        saveAudio()
    }

    /**
     * Pauses the service with SAVE_RECORD and the current path, redraws as PAUSE, then opens the
     * name dialog; the service keeps running until the dialog's save calls stopRecording.
     */
    private fun saveAudio() {
        stateRecording.set(StateRecord.PAUSE)

        val service = Intent(this, RecordService::class.java)
        service.action = "SAVE_RECORD"
        service.putExtra("fullpath", fileSave?.path)
        service.putExtra(
            "status",
            0,
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(
                service,
            )
        } else {
            startService(
                service,
            )
        }

        setViewForRecord()

        showDialogSave()
    }

    /**
     * Returns the screen to idle by setting START, clearing the waveform and zeroing the timer on
     * the UI thread; it stops the service only when asked to, and it never touches fileSave.
     */
    fun resetUI(isStopService: Boolean) {
        if (isStopService) stopRecording()

        runOnUiThread {
            stateRecording.set(StateRecord.START)
            binding.viewRecord.recreate()
            setViewForRecord()
            binding.tvTime.text = TimeUtils.getTimeStringFromDouble(0.0)
        }
    }

    /**
     * Sends RESUME_RECORD for the current file; the caller has already set RECORDING, so the
     * redraw shows the recording controls.
     */
    private fun resumeRecording() {
        val intent = Intent(this, RecordService::class.java)
        intent.action = "RESUME_RECORD"
        intent.putExtra("fullpath", fileSave?.path)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }

        setViewForRecord()
    }

    /**
     * Sends PAUSE_RECORD for the current file; the caller has already set PAUSE.
     */
    private fun pauseRecording() {
        val intent = Intent(this, RecordService::class.java)
        intent.action = "PAUSE_RECORD"
        intent.putExtra("fullpath", fileSave?.path)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(intent)
        }

        setViewForRecord()
    }

    /**
     * Applies a state change reported by the service. The save, pause and resume branches each
     * clear the other two AppPreferences flags, so only the latest of the three can wait for
     * onResume. Pause and resume update stateRecording even while stopped; only their view work is
     * deferred.
     */
    private fun updateActionFromNotify(recordState: RecordState) {
        when (recordState.state) {
            "status_update_save" -> {
                AppPreferences.isPauseFromNotify = false
                AppPreferences.isResumeFromNotify = false
                // While stopped, only the flag is set, and onResume later performs the same double
                // reset and clears fileSave.
                if (isOnStop) {
                    AppPreferences.isSaveFromNotify = true
                } else {
                    dialogDiscard?.dismiss()
                    DialogSaveFile.disMiss()

                    // An amplitude event handled after this first reset could move START back to
                    // RECORDING and adopt the saved file, so the reset runs again 200 ms later and
                    // drops the file again, to leave the screen idle.
                    resetUI(false)
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ resetUI(false); this.fileSave = null }, 200)
                    this.fileSave = null
                }
            }

            "status_update_pause" -> {
                AppPreferences.isSaveFromNotify = false
                AppPreferences.isResumeFromNotify = false
                stateRecording.set(StateRecord.PAUSE)

                if (isOnStop) {
                    AppPreferences.isPauseFromNotify = true
                } else {
                    dialogDiscard?.dismiss()
                    DialogSaveFile.disMiss()

                    setViewForRecord()
                }
            }

            "status_update_resume" -> {
                AppPreferences.isSaveFromNotify = false
                AppPreferences.isPauseFromNotify = false
                stateRecording.set(StateRecord.RECORDING)
                if (isOnStop) {
                    AppPreferences.isResumeFromNotify = true
                } else {
                    dialogDiscard?.dismiss()
                    DialogSaveFile.disMiss()

                    setViewForRecord()
                }
            }

            "status_recent_receiver" -> {
                // An empty path means nothing to continue. Otherwise it follows the same continue
                // sequence as onCreate's "fullPath" case: adopt the path if none is set, show
                // PAUSE, mark isContinueFromNotify and send CONTINUE_RECORDING.
                if (recordState.path != "") {
                    if (fileSave == null) {
                        fileSave = File(recordState.path)
                    }
                    stateRecording.set(StateRecord.PAUSE)
                    setViewForRecord()

                    isContinueFromNotify = true

                    val intent = Intent(this, RecordService::class.java)
                    intent.action = "CONTINUE_RECORDING"
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent)
                    } else {
                        startService(intent)
                    }
                }
            }
        }
    }

    /**
     * Maps the state to controls. START hides Save and Discard, pauses the waves and shows the
     * record icon. RECORDING shows both buttons, animates the waves and shows the recording icon.
     * PAUSE shows both buttons with paused waves and the record icon.
     */
    private fun updateRecordControls(activity: MainActivity) {
        if (activity.stateRecording.get() == StateRecord.START) {
            activity.binding.llDiscard.visibility = View.GONE
            activity.binding.llSave.visibility = View.GONE
            activity.binding.waveView.pauseAnimation()

            activity.binding.btnRecord.setImageResource(R.drawable.ic_button_record)
        } else {
            activity.binding.llDiscard.visibility = View.VISIBLE
            activity.binding.llSave.visibility = View.VISIBLE

            if (activity.stateRecording.get() == StateRecord.RECORDING) {
                activity.binding.waveView.resumeAnimation()

                activity.binding.btnRecord.setImageResource(R.drawable.ic_button_recording)
            } else {
                activity.binding.waveView.pauseAnimation()

                activity.binding.btnRecord.setImageResource(R.drawable.ic_button_record)
            }
        }
    }

    /**
     * Holds the screen in PAUSE, now and again 200 ms later, so a state change handled in that
     * window is overwritten while the dialog is open. The dialog is prefilled with the file name
     * minus ".m4a", for example Voice_X.m4a gives Voice_X.
     */
    private fun showDialogSave() {
        dialogDiscard?.dismiss()

        if (fileSave == null) return
        runOnUiThread {
            binding.waveView.pauseAnimation()
            stateRecording.set(StateRecord.PAUSE)
        }
        Handler(Looper.getMainLooper()).postDelayed({
            runOnUiThread {
                binding.waveView.pauseAnimation()
                stateRecording.set(StateRecord.PAUSE)
            }
        }, 200)

        if (fileSave == null) return
        val nameFileSave = fileSave!!.name.replace(".m4a", "")
        DialogSaveFile.dialogSaveRecord(
            this, nameFileSave, null, true,
            object : DialogUtils.SaveFileCallback {
                // The service is stopped and the screen reset before onSave, but fileSave is still
                // set because neither call clears it, and onSave needs it. The second reset after
                // 200 ms repeats the idle state in case a late event changed it.
                override fun save(fileName: String, tag: String) {
                    stopRecording()
                    resetUI(false)
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({ resetUI(false) }, 200)
                    onSave(fileName, tag)
                }

                override fun cancel() {}
            },
        )
    }

    /**
     * Records the saved file and leaves for EffectSuccessActivity. If the chosen name equals the
     * current base name, the file stays where it is; otherwise it is renamed first. Example: with
     * Voice_X.m4a, keeping "Voice_X" takes the first branch, while typing "Meeting" renames it to
     * Meeting.m4a.
     */
    fun onSave(fileName: String, tagAudio: String) {
        if (fileSave != null) {
            // The file is opened in "rw" mode and closed again; an IOException is only logged and
            // saving carries on.
            try {
                val raf = RandomAccessFile(fileSave, "rw")
                raf.close()
            } catch (e: IOException) {
                AnalyticsManager.logException(e)
            }
        }

        if (fileName == fileSave!!.name.replace(".m4a", "")) {
            // The path is copied before fileSave is cleared, because the timer task runs later and
            // still needs it.
            val path = fileSave!!.path
            GalleryUtil.scanFile(this, fileSave!!.path)

            val audioModel = FileAudioModel(0, fileSave!!.path, tagAudio)
            mViewModel!!.insertFileRecord(audioModel)

            fileSave = null
            // After 100 ms on a Timer thread, EffectSuccessActivity opens with the saved path and
            // this screen finishes.
            Timer().schedule(
                object : TimerTask() {
                    override fun run() {
                        startActivity(
                            Intent(this@MainActivity, EffectSuccessActivity::class.java).apply {
                                putExtra("path", path)
                                putExtra("isRecordEffect", false)
                            },
                        )
                        finish()
                    }
                },
                100,
            )
        } else {
            GalleryUtil.scanFile(this, fileSave!!.path)

            // The rename runs on a Timer thread 200 ms later; the state is set to START there so
            // the screen reads as idle once the file has been handed off.
            Timer().schedule(
                object : TimerTask() {
                    override fun run() {
                        // ".m4a" is added only when missing: "Meeting" becomes "Meeting.m4a", and
                        // "Meeting.m4a" stays as it is.
                        newName = if (!fileName.endsWith(".m4a")) "$fileName.m4a" else fileName
                        stateRecording.set(StateRecord.START)

                        // From Android R on, the rename goes through MediaStore: the content URI
                        // is found for the current path, or obtained from a media scan when the
                        // lookup returns null; a null URI from the scan shows the save error
                        // toast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            uri = MediaStoreUtil.getUri(
                                this@MainActivity,
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                fileSave?.path,
                            )

                            if (uri == null) {
                                MediaScannerConnection.scanFile(
                                    this@MainActivity, arrayOf(fileSave!!.path), null,
                                ) { _: String?, scannedUri: Uri? ->
                                    uri = scannedUri
                                    if (uri == null) {
                                        Toast.makeText(
                                            this@MainActivity,
                                            resources.getString(R.string.save_file_error),
                                            Toast.LENGTH_SHORT,
                                        ).show()
                                    } else {
                                        // The entry is moved into the audio directory under
                                        // newName and its DISPLAY_NAME is updated to match.
                                        MediaStoreUtil.moveFile(
                                            this@MainActivity, uri, Constants.DIRECTORY_AUDIO, newName,
                                        )
                                        val updateValue = ContentValues().apply {
                                            put(MediaStore.Audio.Media.DISPLAY_NAME, newName)
                                        }
                                        ContentUpdater.updateRecord(contentResolver, uri!!, updateValue)

                                        // The DATA column is read back after the move so the
                                        // database row stores the file's resulting path, not the
                                        // old one.
                                        val projection =
                                            arrayOf(MediaStore.Audio.Media.DATA)
                                        val cursor = contentResolver.query(
                                            uri!!, projection, null, null,
                                            null,
                                        )!!
                                        val columnIndex =
                                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                                        cursor.moveToFirst()
                                        val pathAudio = cursor.getString(columnIndex)
                                        cursor.close()

                                        // The path for the gallery scan and for the next screen is
                                        // built separately, from the root folder and newName.
                                        val fileNew = File(FileUtils.rootFolder(this@MainActivity), newName)
                                        val path = fileNew.path

                                        val audioModel = FileAudioModel(0, pathAudio, tagAudio)
                                        mViewModel!!.insertFileRecord(audioModel)

                                        // fileSave is cleared and the next screen opened only
                                        // after this scan reports back, with a further 100 ms
                                        // delay.
                                        GalleryUtil.scanFile(
                                            this@MainActivity, path,
                                        ) { _: String?, _: Uri? ->
                                            fileSave = null
                                            Timer().schedule(
                                                object : TimerTask() {
                                                    override fun run() {
                                                        startActivity(
                                                            Intent(
                                                                this@MainActivity,
                                                                EffectSuccessActivity::class.java,
                                                            ).apply {
                                                                putExtra("path", path)
                                                                putExtra(
                                                                    "isRecordEffect",
                                                                    false,
                                                                )
                                                            },
                                                        )
                                                        finish()
                                                    }
                                                },
                                                100,
                                            )
                                        }
                                    }
                                }
                            } else {
                                // Same move, rename, lookup and launch steps as the scan branch,
                                // using the URI the lookup already found.
                                MediaStoreUtil.moveFile(
                                    this@MainActivity, uri, Constants.DIRECTORY_AUDIO, newName,
                                )
                                val updateValue = ContentValues().apply {
                                    put(MediaStore.Audio.Media.DISPLAY_NAME, newName)
                                }
                                ContentUpdater.updateRecord(contentResolver, uri!!, updateValue)

                                val columnIndex: Int?
                                val projection =
                                    arrayOf(MediaStore.Audio.Media.DATA)
                                val cursor = contentResolver.query(
                                    uri!!, projection, null, null,
                                    null,
                                )!!
                                columnIndex =
                                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                                cursor.moveToFirst()
                                val pathAudio = cursor.getString(columnIndex)
                                cursor.close()

                                val audioModel = FileAudioModel(0, pathAudio, tagAudio)
                                mViewModel!!.insertFileRecord(audioModel)

                                val fileNew = File(FileUtils.rootFolder(this@MainActivity), newName)
                                val path = fileNew.path
                                GalleryUtil.scanFile(
                                    this@MainActivity, path,
                                ) { _: String?, _: Uri? ->
                                    fileSave = null
                                    Timer().schedule(
                                        object : TimerTask() {
                                            override fun run() {
                                                startActivity(
                                                    Intent(
                                                        this@MainActivity,
                                                        EffectSuccessActivity::class.java,
                                                    ).apply {
                                                        putExtra("path", path)
                                                        putExtra(
                                                            "isRecordEffect",
                                                            false,
                                                        )
                                                    },
                                                )
                                                finish()
                                            }
                                        },
                                        100,
                                    )
                                }
                            }
                        } else {
                            // Below Android R the file is renamed on disk by FileUtils.renameFile,
                            // whose callback supplies the new path for the database row, the
                            // gallery scan and the next screen; the row takes onSave's tagAudio,
                            // not the callback's tag.
                            val path = fileSave!!.path
                            FileUtils.renameFile(
                                fileName, path, this@MainActivity,
                                object : DialogUtils.SaveFileCallback {
                                    override fun save(filePath: String, tag: String) {
                                        val audioModel = FileAudioModel(0, filePath, tagAudio)
                                        mViewModel!!.insertFileRecord(audioModel)

                                        GalleryUtil.scanFile(this@MainActivity, filePath)

                                        fileSave = null
                                        Timer().schedule(
                                            object : TimerTask() {
                                                override fun run() {
                                                    startActivity(
                                                        Intent(
                                                            this@MainActivity,
                                                            EffectSuccessActivity::class.java,
                                                        ).apply {
                                                            putExtra(
                                                                "path",
                                                                filePath,
                                                            )
                                                            putExtra(
                                                                "isRecordEffect",
                                                                false,
                                                            )
                                                        },
                                                    )
                                                    finish()
                                                }
                                            },
                                            100,
                                        )
                                    }

                                    override fun cancel() {}
                                },
                            )
                        }
                    }
                },
                200,
            )
        }
    }

    /**
     * Redraws before sending START_RECORDING with the current path, so the controls already show
     * the state the caller set.
     */
    private fun startRecording() {
        setViewForRecord()

        val service = Intent(this, RecordService::class.java)
        service.action = "START_RECORDING"
        service.putExtra("fullpath", fileSave?.path)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(
                service,
            )
        } else {
            startService(
                service,
            )
        }
    }

    /**
     * Sets START, clears the waveform, ends the service with stopService and redraws; fileSave is
     * left alone so each caller decides whether to keep, delete or save the file.
     */
    fun stopRecording() {
        stateRecording.set(StateRecord.START)

        binding.viewRecord.recreate()

        val service = Intent(this, RecordService::class.java)
        service.action = "STOP_RECORD"
        stopService(service)

        setViewForRecord()
    }

    /**
     * Reinitialises FeedbackCollector, closes the microphone denial dialog once the permission has
     * been granted, refreshes the database list (which starts the scan-and-merge chain), maybe
     * shows the rating prompt, replays parked state flags and loads the banner.
     */
    override fun onResume() {
        super.onResume()

        FeedbackCollector.init(GoogleFormApiService::class.java)

        if (checkAllPermissionGranted(arrayOf(Manifest.permission.RECORD_AUDIO))) {
            if (dialogPermissionDenied != null && dialogPermissionDenied!!.isShowMicro) {
                runOnUiThread {
                    dialogPermissionDenied!!.dismissPermission()
                    dialogPermissionDenied!!.onDestroy()
                }

                requestPermission()
            }
        }

        // Reloading the records makes allFileRecord emit, which leads to onFileAudioListChanged
        // and from there the folder scan and merge.
        mViewModel!!.getAllFileRecord()

        // Only resumes with no parked state flag, the battery-permission preference set and the
        // microphone granted are counted toward the rating prompt.
        if (!AppPreferences.isPauseFromNotify && !AppPreferences.isResumeFromNotify && !AppPreferences.isSaveFromNotify && AppPreferences.isShowPermissionBattery &&
            checkAllPermissionGranted(arrayOf(Manifest.permission.RECORD_AUDIO))
        ) {
            AppPreferences.countHomeActivate++
            Log.e("@@@AAA", "RatingState.START: ${BaseAppPreferences.countOpenApp}")
            // The prompt shows when either counter equals exactly 4, for example on the fourth
            // counted resume; later counts are higher and no longer match this check.
            if (AppPreferences.countHomeActivate == 4 || BaseAppPreferences.countOpenApp == 4) {
                if (AppPreferences.countHomeActivate == 4) {
                    BaseAppPreferences.countOpenApp = RatingState.START.state
                }
                if (BaseAppPreferences.countOpenApp == 4) {
                    BaseAppPreferences.countOpenApp = RatingState.INIT.state
                }
                val dialogFragment = RateNowDialog.newInstance()
                dialogFragment.show(supportFragmentManager, "RateNowDialog")
            }
        }

        // isOnStop is cleared before the flags are replayed, so state events from now on update
        // the views directly. Each replayed flag is cleared after use.
        isOnStop = false
        if (AppPreferences.isPauseFromNotify) {
            dialogDiscard?.dismiss()
            DialogSaveFile.disMiss()
            setViewForRecord()

            binding.waveView.pauseAnimation()
            AppPreferences.isPauseFromNotify = false
        }

        if (AppPreferences.isResumeFromNotify) {
            dialogDiscard?.dismiss()
            DialogSaveFile.disMiss()
            setViewForRecord()

            binding.waveView.resumeAnimation()
            AppPreferences.isResumeFromNotify = false
        }

        // A save made while stopped is replayed like the live save event: reset now and again
        // after 200 ms, clear fileSave, and keep the waves paused.
        if (AppPreferences.isSaveFromNotify) {
            dialogDiscard?.dismiss()
            DialogSaveFile.disMiss()
            resetUI(false)
            setViewForRecord()

            binding.waveView.pauseAnimation()
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                resetUI(false)
                setViewForRecord()
                runOnUiThread { binding.waveView.pauseAnimation() }
            }, 200)
            this.fileSave = null

            AppPreferences.isSaveFromNotify = false
        }

        if (isRecordFromPermission) {
            isRecordFromPermission = false
            actionButtonRecord(false)
        }

        initAds()
    }

    /**
     * The banner is loaded only when the homeBanner preference is on, and is loaded again on every
     * resume.
     */
    private fun initAds() {
        if (AppPreferences.homeBanner) {
            binding.adsGroup.visibility = View.VISIBLE
            BannerAdUnit(
                "YOUR_HOME_BANNER_AD_UNIT_ID",
                "HomeBanner",
            )
                .loadBanner(
                    this,
                    AppPreferences.homeBannerCollapsMode,
                    binding.adsContainer,
                    binding.adsContainerShimmer,
                    null,
                )
        }
    }

    /**
     * Second path for a failed permission request. Storage follows the same rationale-or-settings
     * steps as onPermissionsDenied; for the microphone a denial dialog is built once and shown
     * only when the permission is RECORD_AUDIO.
     */
    override fun showPermissionDialogFailed(permission: String) {
        super.showPermissionDialogFailed(permission)

        if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestAppPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            } else {
                val permissionBottomSheetFragment = DialogPermissionGrand.newInstance(
                    object : DialogPermissionGrand.SelectGrandCallBack {
                        override fun onSelectGrandFile() {
                            startActivity(
                                Intent().apply {
                                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    val uri = Uri.fromParts(
                                        "package",
                                        applicationContext.packageName,
                                        null,
                                    )
                                    data = uri
                                },
                            )
                        }

                        override fun onSelectGrandMicro() {}
                    },
                )
                permissionBottomSheetFragment.showFile()
                permissionBottomSheetFragment.isCancelable = false
                permissionBottomSheetFragment.show(
                    supportFragmentManager,
                    "PermissionBottomSheet",
                )
            }
        } else {
            // The dialog is created only while the field is null, so repeated failures do not
            // stack dialogs.
            if (dialogPermissionDenied == null) {
                dialogPermissionDenied = DialogPermissionDenied.newInstance(
                    object : DialogPermissionDenied.SelectGrandCallBack {
                        override fun onSelectGrand() {
                            showRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)
                        }
                    },
                )

                if (permission == Manifest.permission.RECORD_AUDIO) {
                    dialogPermissionDenied!!.isShowMicro = true
                    dialogPermissionDenied!!.isCancelable = false
                    dialogPermissionDenied!!.show(
                        supportFragmentManager, "PermissionBottomSheet",
                    )
                }
            }
        }
    }

    /**
     * Used by the back callback. It matches the discard button, except that confirming also offers
     * an interstitial and then finishes the screen.
     */
    fun discardAudio() {
        stateRecording.set(StateRecord.PAUSE)

        val intent = Intent(this, RecordService::class.java)
        intent.action = "PAUSE_RECORD"
        intent.putExtra("fullpath", fileSave?.path)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent)
        } else {
            startService(
                intent,
            )
        }

        setViewForRecord()
        dialogDiscard?.dismiss()

        DialogSaveFile.disMiss()
        dialogDiscard = DialogDiscardRecording.newInstance(
            true, object : DialogPermissionGrand.ConfirmCallback {
                override fun confirm() {
                    stopRecording()

                    runOnUiThread {
                        binding.tvTime.text = TimeUtils.getTimeStringFromDouble(0.0)
                    }

                    stateRecording.set(StateRecord.START)

                    if (fileSave != null && fileSave!!.exists()) {
                        fileSave!!.delete()
                    }
                    fileSave = null

                    showIntersAds(
                        "Back",
                        AppPreferences.intersAll,
                        AdProvider.interAllPool,
                        "YOUR_INTERSTITIAL_AD_UNIT_ID",
                    ) { finish() }
                }

                override fun cancel() {
                }
            },
        )
        dialogDiscard!!.show(
            supportFragmentManager,
            DialogDiscardRecording.javaClass.name,
        )
    }

    /**
     * Every redraw goes through runOnUiThread, so callers on Timer or callback threads can use it
     * too.
     */
    private fun setViewForRecord() {
        runOnUiThread { updateRecordControls(this) }
    }
}
