/*
 * Runs audio recording as a foreground service. onStartCommand handles the actions the app sends,
 * and a receiver handles the pause and save buttons on a custom notification. startRecording sets
 * up a MediaRecorder that writes MPEG-4/AAC to fullPath and starts two timers, one counting
 * seconds and one sampling amplitude. Both timers act only while status is 0. State changes go out
 * as RecordState and RecordingAmplitude events on EventBus and as local "action_duration"
 * broadcasts, and the notification's RemoteViews are redrawn to match. stopRecording cancels the
 * timers and hands the recorder to a background coroutine, which stops and releases it and passes
 * the file to the media scanner.
 */
package com.dortazo.recorderapp.services

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaRecorder
import android.media.MediaScannerConnection
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.widget.RemoteViews
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.AnalyticsManager
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.data.model.RecordState
import com.dortazo.recorderapp.data.model.RecordingAmplitude
import com.dortazo.recorderapp.ui.activity.MainActivity
import com.dortazo.recorderapp.utils.Constants
import com.dortazo.recorderapp.utils.TimeUtils
import com.dortazo.recorderapp.utils.replaceutils.GalleryUtil

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class RecordService : Service() {
    /**
     * The active recorder, or null when none is held. startRecording assigns it after setup, and
     * stopRecording takes it and clears the field before releasing it off the main thread.
     */
    private var recorder: MediaRecorder? = null
    /**
     * One Notification object is reused throughout. Changing notificationLayout and calling notify
     * with RECORDER_RUNNING_NOTIFY_ID, the id passed to startForeground, replaces the foreground
     * notification in place.
     */
    private var notification: Notification? = null
    private var notificationLayout: RemoteViews? = null
    /**
     * resId and textTitle hold the icon and status text currently shown on the notification. The
     * receiver, togglePause, toggleResume and saveAudio all write them before redrawing.
     */
    private var resId = 0
    private var textTitle = ""
    /**
     * Assigned only in showNotification, which runs on Android 8.0 and later. Below that it stays
     * null, and every notify call through it is skipped.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * Broadcasts carrying ACTION_PAUSE or ACTION_SAVE, limited to this package. They are wired to
     * the notification's ivVoice and ivSave buttons and handled by broadcastReceiver.
     */
    private var mPauseIntent: PendingIntent? = null
    private var mSaveIntent: PendingIntent? = null
    /**
     * Seconds of recording time, not of wall time. The duration task adds one per one-second tick
     * only while status is 0, so paused time is not counted.
     */
    private var duration: Int = 0
    /**
     * Path of the current take. It comes from the "fullpath" extra in onStartCommand and is used
     * as the output file, in every RecordState event and in the notification's tap intent.
     */
    private var fullPath = ""
    /**
     * The path the current recorder writes to. stopRecording reads this, not fullPath, so a new
     * path set for the next take does not change which file is scanned or deleted.
     */
    private var recorderPath = ""

    // Status = 1 -> Bắt đầu vào ghi âm / Dừng ghi âm
    // = 0: Đang ghi âm
    // = 2: Ghi âm bị tạm dừng
    private var status = 1
    /**
     * The most recent amplitude samples, at most 100 of them. The timer thread writes the list and
     * onStartCommand copies it, so every access is synchronized on the list.
     */
    private var listAmplitude = ArrayList<Int>()
    /**
     * Both timers are replaced with new instances on each start, because a cancelled
     * java.util.Timer cannot schedule new tasks.
     */
    private var durationTimer = Timer()
    private var amplitudeTimer = Timer()

    /**
     * A SupervisorJob keeps a failed coroutine from cancelling the others. Dispatchers.Default
     * keeps recorder teardown off the main thread.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Handles the two notification buttons, and is registered only by showNotification. Its action
     * strings must match ACTION_PAUSE and ACTION_SAVE.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                when (intent.action) {
                    "voice_pause" -> {
                        // Toggles between recording (0) and paused (2). In state 1 no branch runs,
                        // and the notification is simply re-posted with its current text and icon.
                        when (status) {
                            0 -> { // Đang ghi âm -> bấm vào icon chuyển sang trạng thái pause
                                // The UI event is posted before pause() is called, so listeners
                                // hear of the change even if the recorder then throws.
                                EventBus.getDefault().post(RecordState(STATUS_UPDATE_UI_PAUSE, fullPath))
                                recorder?.pause()
                                status = 2
                                textTitle = getString(R.string.content_paused)
                                resId = R.drawable.ic_record_noti
                            }

                            2 -> { // Pause -> bấm vào icon chuyển sang trạng thái resume
                                EventBus.getDefault().post(RecordState(STATUS_UPDATE_UI_RESUME, fullPath))
                                recorder?.resume()
                                status = 0
                                textTitle = getString(R.string.content_record)
                                resId = R.drawable.ic_pause_noti
                            }
                        }
                        // Changes to the RemoteViews only appear after notify re-posts the same
                        // notification object.
                        notificationLayout?.setTextViewText(R.id.tvStatus, textTitle)
                        notificationLayout?.setImageViewResource(R.id.ivVoice, resId)
                        notificationManager?.notify(Constants.RECORDER_RUNNING_NOTIFY_ID, notification)
                    }

                    "voice_save" -> {
                        // Pausing first stops writing before the file is checked and scanned.
                        // Final stop and release happen in stopRecording below.
                        recorder?.pause()
                        var file = File(fullPath)
                        try {
                            // Opens the file read-only and closes it again as a check that it can
                            // be read. An IOException is only logged, and the save goes on.
                            RandomAccessFile(file, "r").close()
                        } catch (e: IOException) {
                            AnalyticsManager.logException(e)
                        }
                        // The toast text is the file name, a space, then the "saved" string
                        // resource.
                        GalleryUtil.scanFile(context, file.path)
                        val builder = StringBuilder().apply {
                            file.let {
                                append(it.name)
                            }
                            append(" ")
                            append(resources.getString(R.string.saved))
                        }
                        Toast.makeText(context, "$builder", Toast.LENGTH_SHORT).show()
                        // The SAVE event carries fullPath and is posted before stopRecording
                        // clears the recorder.
                        EventBus.getDefault().post(RecordState(STATUS_UPDATE_UI_SAVE, fullPath))
                        // This receiver stays registered until the service is destroyed.
                        stopRecording()
                        // onDestroy then calls stopRecording a second time. The recorder field is
                        // already null by then, so no second release is launched.
                        stopSelf()
                    }
                }
            }
        }
    }

    /**
     * Scans the file into the media store as audio/mp4. When the scan completes, the callback
     * calls recordingSavedSuccessfully(false).
     */
    private fun addFileInLegacyMediaStore(query: String) {
        MediaScannerConnection.scanFile(
            applicationContext,
            arrayOf(query),
            arrayOf("audio/mp4")
        ) { _, _ ->
            recordingSavedSuccessfully(false)
        }
    }

    /**
     * Runs on the amplitude timer thread every 50 ms while recording. It posts one
     * RecordingAmplitude event and appends the same value to listAmplitude.
     */
    private fun broadcastAmplitude() {
        recorder?.apply {
            try {
                // MediaRecorder.getMaxAmplitude returns the peak since the previous call, so each
                // sample is the peak of roughly one 50 ms window.
                val maxAmplitude = recorder!!.maxAmplitude
                EventBus.getDefault().post(RecordingAmplitude(maxAmplitude, fullPath))
                synchronized(listAmplitude) {
                    // Once the list is full, the oldest sample is dropped before the new one is
                    // added. At 50 ms per sample, the 100 entries cover about 5 seconds of
                    // recording.
                    if (listAmplitude.size < 100) {
                        listAmplitude.add(maxAmplitude)
                    } else {
                        listAmplitude.removeFirst()
                        listAmplitude.add(maxAmplitude)
                    }
                }
            } catch (ex: IllegalStateException) {
                // When the recorder is not in a recording state, a zero amplitude with an empty
                // path is posted instead. The same happens when there is no recorder.
                EventBus.getDefault().post(RecordingAmplitude(0, ""))
                AnalyticsManager.logException(ex)
            }
        } ?: run {
            EventBus.getDefault().post(RecordingAmplitude(0, ""))
            return
        }
    }

    /**
     * Called from the duration timer thread and once at start. It writes the formatted time into
     * tvTime1, re-posts the notification and sends the raw second count as the "action_duration"
     * extra.
     */
    private fun broadcastDuration() {
        try {
            val durationFormat = TimeUtils.getTimeStringFromDouble(duration.toDouble())
            notificationLayout?.setTextViewText(R.id.tvTime1, durationFormat)
            notificationManager?.notify(Constants.RECORDER_RUNNING_NOTIFY_ID, notification)

            val intent = Intent("action_duration")
            intent.putExtra("action_duration", duration)
            val localBroadcastManager = LocalBroadcastManager.getInstance(this)
            localBroadcastManager.sendBroadcast(intent)
        } catch (e: Exception) {
            AnalyticsManager.logException(e)
        }
    }

    /**
     * Registers the receiver for both notification actions. Because showNotification calls this,
     * it runs only on Android 8.0 and later.
     */
    private fun registerReceiverNotification() {
        val intentFilter = IntentFilter().apply {
            addAction("voice_pause")
            addAction("voice_save")
        }
        // On Android 13 and later the receiver is registered with RECEIVER_NOT_EXPORTED, which
        // keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Log.i("@@@XXX", "registerReceiverNotification RECEIVER_NOT_EXPORTED")
            registerReceiver(broadcastReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(broadcastReceiver, intentFilter)
        }
    }

    /**
     * Puts the service in the paused state and redraws the notification. The recorder is not
     * stopped here, so the file is finalized only by a later stopRecording.
     */
    private fun saveAudio() {
        try {
            // pause() returns Unit, so the elvis only returns early when there is no recorder. In
            // that case status and the notification stay unchanged.
            recorder?.pause() ?: return
            status = 2
            textTitle = getString(R.string.content_paused)
            resId = R.drawable.ic_record_noti
            if (notificationLayout != null) {
                notificationLayout?.setImageViewResource(R.id.ivVoice, resId)
                notificationLayout?.setTextViewText(R.id.tvStatus, textTitle)
                notification?.let { notificationManager?.notify(Constants.RECORDER_RUNNING_NOTIFY_ID, it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsManager.logException(e)
        }
    }

    /** The notification's tap: MainActivity with fullPath. FLAG_UPDATE_CURRENT puts the current
     * path into the one existing PendingIntent. */
    private fun screenIntent(): PendingIntent = PendingIntent.getActivity(
        this,
        0,
        Intent(this, MainActivity::class.java).putExtra("fullPath", fullPath),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
    )

    /**
     * Called once from onCreate, after mPauseIntent and mSaveIntent exist, because the layout's
     * buttons are wired to them here.
     */
    @TargetApi(26)
    private fun showNotification(): Notification {
        val name = getString(R.string.app_name)
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Constants.isOreoPlus()) {
            // IMPORTANCE_LOW gives a quiet ongoing notification, and VISIBILITY_PRIVATE hides its
            // content on a secure lock screen.
            val channel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW).apply {
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            }
            notificationManager?.createNotificationChannel(channel)
        }
        // fullPath is still empty here; onStartCommand gives this PendingIntent the take's path.
        val pendingIntent = screenIntent()

        // The custom layout binds ivVoice to the pause/resume broadcast and ivSave to the save
        // broadcast.
        notificationLayout = RemoteViews(packageName, R.layout.notification)
        notificationLayout?.setOnClickPendingIntent(R.id.ivVoice, mPauseIntent)
        notificationLayout?.setOnClickPendingIntent(R.id.ivSave, mSaveIntent)
        notification =
            NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_ic_noti)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setContentIntent(pendingIntent)
                .setCustomContentView(notificationLayout)
                .apply {
                    // FOREGROUND_SERVICE_IMMEDIATE asks the system to show the notification at
                    // once instead of deferring it.
                    setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        setCategory(Notification.CATEGORY_NAVIGATION)
                    }
                }.build()

        // Registration happens here, so the receiver exists only when this method has run.
        registerReceiverNotification()

        return notification as Notification
    }

    /**
     * Needs fullPath to be set already, since onStartCommand applies the "fullpath" extra before
     * dispatching START_RECORDING.
     */
    private fun startRecording() {
        textTitle = getString(R.string.content_record)

        // Releases any previous recorder and cancels the old timers before a new take. The
        // amplitude history is cleared so the new take starts empty.
        stopRecording()
        synchronized(listAmplitude) { listAmplitude.clear() }

        // The preference is multiplied by 1000 to give the sampling rate in Hz. For example, a
        // sampling of 44 gives 44000.
        val time = AppPreferences.sampling * 1000
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 the recorder is built with a Context. Only this branch guards
            // setAudioSource: if it fails, the recorder is released and the method returns without
            // assigning it.
            val recorder = MediaRecorder(baseContext)
            recorder.apply {
                try {
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                } catch (e: Exception) {
                    e.printStackTrace()
                    AnalyticsManager.logException(e)
                    Toast.makeText(
                        baseContext,
                        baseContext.resources.getString(R.string.record_error),
                        Toast.LENGTH_SHORT
                    ).show()
                    release()
                    return
                }
                // MediaRecorder requires this order: source, then output format, then encoder and
                // its settings, then output file, then prepare and start.
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioEncodingBitRate(128000)
                setAudioSamplingRate(time.toInt())
                try {
                    setOutputFile(fullPath)
                    try {
                        prepare()
                        start()
                        // The counters reset only after start() succeeds. broadcastDuration then
                        // shows 0 before the first tick.
                        duration = 0
                        status = 0
                        broadcastDuration()
                        durationTimer = Timer()
                        // The first tick fires one second after start, then once per second at a
                        // fixed rate.
                        durationTimer.scheduleAtFixedRate(getDurationUpdateTask(), 1000, 1000)
                        amplitudeTimer = Timer()
                        amplitudeTimer.scheduleAtFixedRate(getAmplitudeTimerUpdateTask(), 50, 50)
                    } catch (e: IllegalStateException) {
                        stopRecording()
                        AnalyticsManager.logException(e)
                    }

                } catch (ex: IllegalStateException) {
                    stopRecording()
                    AnalyticsManager.logException(ex)
                } catch (ex: IOException) {
                    stopRecording()
                    AnalyticsManager.logException(ex)
                } catch (ex: RuntimeException) {
                    stopRecording()
                    AnalyticsManager.logException(ex)
                }
            }
            // Set after the setup attempt, so stopRecording for this take scans the file it was
            // told to write.
            recorderPath = fullPath
            this.recorder = recorder
        } else {
            // The constructor without arguments is used before Android 12. This branch does not
            // guard setAudioSource.
            val recorder = MediaRecorder()
            recorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioEncodingBitRate(128000)
                setAudioSamplingRate(time.toInt())
                try {
                    setOutputFile(fullPath)
                    try {
                        prepare()
                        start()
                        duration = 0
                        status = 0
                        broadcastDuration()
                        durationTimer = Timer()
                        durationTimer.scheduleAtFixedRate(getDurationUpdateTask(), 1000, 1000)
                        amplitudeTimer = Timer()
                        amplitudeTimer.scheduleAtFixedRate(getAmplitudeTimerUpdateTask(), 50, 50)
                    } catch (e: IllegalStateException) {
                        stopRecording()
                        AnalyticsManager.logException(e)
                    }

                } catch (ex: IllegalStateException) {
                    stopRecording()
                    AnalyticsManager.logException(ex)
                } catch (ex: IOException) {
                    stopRecording()
                    AnalyticsManager.logException(ex)
                }
            }
            recorderPath = fullPath
            this.recorder = recorder
        }
    }

    /**
     * Safe to call repeatedly and with no recorder held: the timers are just cancelled again and
     * nothing is launched.
     */
    private fun stopRecording() {
        try {
            durationTimer.cancel()
            amplitudeTimer.cancel()
            // Status 1 stops both timer tasks from acting, even for a tick that is already
            // running.
            status = 1
        } catch (e: RuntimeException) {
            AnalyticsManager.logException(e)
        }

        // The recorder is stopped and released on a background coroutine, so this method returns
        // before that happens. The coroutine gets the recorder of this call and the field is
        // cleared at once, so a recorder set up after this call is left alone.
        val recorder = recorder
        this.recorder = null
        val path = recorderPath
        scope.launch {
            if (recorder != null) {
                AnalyticsManager.logEvent("act_service_stop_rec")
                recorder.apply {
                    // stop() throws a RuntimeException when no audio was captured, for example
                    // right after start.
                    try {
                        stop()
                        reset()
                    } catch (e: RuntimeException) {
                        AnalyticsManager.logException(e)
                    } finally {
                        // release() runs in finally, so the recorder is freed even when stop()
                        // throws.
                        release()
                    }
                    try {
                        // The media-store step runs whether or not stop() succeeded, using the
                        // path captured before the coroutine was launched.
                        Constants.ensureBackgroundThread {
                            addFileInLegacyMediaStore(path)
                        }
                    } catch (e: RuntimeException) {
                        // Adding to the media store failed: drop the file
                        File(path).delete()
                    }
                }
            }
        }

    }

    /**
     * Pauses on an app request. Unlike the receiver's branch, it posts no RecordState event, and
     * it does nothing when no recorder is held.
     */
    private fun togglePause() {
        try {
            if (recorder == null) return
            AnalyticsManager.logEvent("act_service_tog_pause")
            recorder?.pause()
            status = 2
            textTitle = getString(R.string.content_paused)
            resId = R.drawable.ic_record_noti
            if (notificationLayout != null) {
                notificationLayout?.setImageViewResource(R.id.ivVoice, resId)
                notificationLayout?.setTextViewText(R.id.tvStatus, textTitle)
                notification?.let { notificationManager?.notify(Constants.RECORDER_RUNNING_NOTIFY_ID, it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsManager.logException(e)
        }
    }

    /**
     * The counterpart of togglePause. It resumes the recorder, sets status 0 so both timers act
     * again, and shows the pause icon.
     */
    private fun toggleResume() {
        try {
            if (recorder == null) return
            AnalyticsManager.logEvent("act_service_tog_resume")
            recorder?.resume()
            status = 0
            textTitle = getString(R.string.content_record)
            resId = R.drawable.ic_pause_noti
            if (notificationLayout != null) {
                notificationLayout?.setImageViewResource(R.id.ivVoice, resId)
                notificationLayout?.setTextViewText(R.id.tvStatus, textTitle)
                notification?.let { notificationManager?.notify(Constants.RECORDER_RUNNING_NOTIFY_ID, it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AnalyticsManager.logException(e)
        }
    }

    /**
     * Builds the notification's broadcast intents first, because showNotification wires them into
     * the layout.
     */
    override fun onCreate() {
        super.onCreate()
        AnalyticsManager.logEvent("act_service_onCreate")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 a PendingIntent must state its mutability. The two intents share
            // REQUEST_CODE but differ in action, so they stay separate PendingIntents.
            mPauseIntent =
                PendingIntent.getBroadcast(
                    baseContext,
                    REQUEST_CODE,
                    Intent(ACTION_PAUSE).setPackage(packageName),
                    PendingIntent.FLAG_MUTABLE
                )
            mSaveIntent =
                PendingIntent.getBroadcast(
                    baseContext,
                    REQUEST_CODE,
                    Intent(ACTION_SAVE).setPackage(packageName),
                    PendingIntent.FLAG_MUTABLE
                )
        } else {
            // Below Android 12, FLAG_CANCEL_CURRENT replaces any existing PendingIntent with the
            // same request code and action.
            mPauseIntent =
                PendingIntent.getBroadcast(
                    baseContext,
                    REQUEST_CODE,
                    Intent(ACTION_PAUSE).setPackage(packageName),
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            mSaveIntent =
                PendingIntent.getBroadcast(
                    baseContext,
                    REQUEST_CODE,
                    Intent(ACTION_SAVE).setPackage(packageName),
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
                )
        }

        // Below Android 8.0 the service does not enter the foreground and has no notification, so
        // every notification update does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(Constants.RECORDER_RUNNING_NOTIFY_ID, showNotification())
            AnalyticsManager.logEvent("act_service_onCreate_sF")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hands any recorder still active to the teardown coroutine before the receiver is
        // unregistered.
        stopRecording()
        try {
            // Unregistering throws when the receiver was never registered (before Android 8.0).
            // That is only logged.
            unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            AnalyticsManager.logException(e)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * A null intent is ignored. Every start returns START_NOT_STICKY, so the system does not
     * recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            // The path is applied before the action runs, so a START_RECORDING intent carrying
            // "fullpath" records to that path. The call to screenIntent refreshes the tap intent's
            // extra.
            if (intent.getStringExtra("fullpath") != null) {
                fullPath = intent.getStringExtra("fullpath")!!
                screenIntent()
            }
            when (intent.action) {
                "START_RECORDING" -> {
                    startRecording()
                }

                "STOP_RECORD" -> {
                    stopRecording()
                }

                "PAUSE_RECORD" -> {
                    togglePause()
                }

                "CONTINUE_RECORDING" -> {
                    // Lets a screen that reattaches catch up: it receives the current second count
                    // and the recent amplitude history in one broadcast.
                    val intent = Intent("action_duration")
                    intent.putExtra("action_duration", duration)
                    // The copy is taken under the lock, so the timer thread cannot change the list
                    // while it is sent.
                    intent.putExtra("list_amplitude", synchronized(listAmplitude) { ArrayList(listAmplitude) })
                    val localBroadcastManager = LocalBroadcastManager.getInstance(this)
                    localBroadcastManager.sendBroadcast(intent)
                }

                "RESUME_RECORD" -> {
                    toggleResume()
                }

                "SAVE_RECORD" -> {
                    saveAudio()
                }
            }

            // Checked apart from the when above, and simply reports the current fullPath back
            // through EventBus.
            if (intent.action.equals("UPDATE_RECEIVER")) {
                EventBus.getDefault().post(RecordState(STATUS_RECENT_RECEIVER, fullPath))
            }
        }
        return START_NOT_STICKY
    }

    /**
     * Each call makes a new TimerTask, because a TimerTask can be scheduled only once.
     */
    private fun getAmplitudeTimerUpdateTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                if (status == 0) {
                    broadcastAmplitude()
                }
            }
        }
    }

    private fun getDurationUpdateTask(): TimerTask {
        return object : TimerTask() {
            override fun run() {
                try {
                    if (status == 0) {
                        // duration is increased from the timer thread and also read by
                        // onStartCommand.
                        duration++
                        broadcastDuration()
                    }
                } catch (e: Exception) {
                    AnalyticsManager.logException(e)
                }
            }
        }
    }

    private fun recordingSavedSuccessfully(showFilenameOnly: Boolean) {
        var soundRecordedText = getString(R.string.label_record_audio)
        val properSoundRecordedText = String.format(soundRecordedText, "")
    }

    companion object {
        /**
         * The channel id used both when creating the channel and when building the notification.
         */
        const val channelId = "simple_recorder"
        const val REQUEST_CODE = 100
        /**
         * The actions carried by mPauseIntent and mSaveIntent. They must match the receiver's
         * filter and the strings in its when.
         */
        const val ACTION_PAUSE = "voice_pause"
        const val ACTION_SAVE = "voice_save"

        /**
         * The values carried in RecordState events so that subscribers can tell pause, resume,
         * save and receiver updates apart.
         */
        const val STATUS_UPDATE_UI_PAUSE = "status_update_pause"
        const val STATUS_UPDATE_UI_RESUME = "status_update_resume"
        const val STATUS_UPDATE_UI_SAVE = "status_update_save"
        const val STATUS_RECENT_RECEIVER = "status_recent_receiver"
    }
}
