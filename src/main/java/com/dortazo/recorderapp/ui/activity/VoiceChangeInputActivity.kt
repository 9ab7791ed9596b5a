/*
 * Collects text for the chosen voice, either typed or spoken, turns it into an audio file with the
 * shared TTS engine in TTSViewModel, then opens VoiceChangedSuccessfullyActivity. onCreate reads
 * the VoiceChanger from the intent, wires the buttons and keeps the speak and continue buttons
 * disabled behind a loading dialog while TTSViewModel.initSuccess is false. The continue button
 * and onSpeechResult both lead into progressText, which waits for the engine if needed, generates
 * and saves off the main thread, then switches screens. Microphone permission results from
 * BaseActivity are answered with grant or denied dialogs, and a native ad is shown when a
 * preference enables it.
 */
package com.dortazo.recorderapp.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.enableEdgeToEdge
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.fenvano.baseapp.utils.setSafeOnClickListener
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.databinding.ActivityVoiceChangeInputBinding
import com.dortazo.recorderapp.di.VoiceChanger
import com.dortazo.recorderapp.ui.dialog.DialogLoadingVoice
import com.dortazo.recorderapp.ui.dialog.DialogPermissionDenied
import com.dortazo.recorderapp.ui.dialog.DialogPermissionGrand
import com.dortazo.recorderapp.ui.dialog.DialogSpeakVoiceChanger
import com.dortazo.recorderapp.ui.dialog.DialogVoiceChangeFragment
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.AppUtils
import com.dortazo.recorderapp.viewmodel.TTSViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class VoiceChangeInputActivity : BaseActivity<ActivityVoiceChangeInputBinding>(),
    DialogSpeakVoiceChanger.OnSpeechResultListener {

    /**
     * Loading dialog created by progressText; it is dismissed on the main thread once generation
     * ends, whatever the outcome.
     */
    var dialog: DialogVoiceChangeFragment? = null
    /**
     * The default instance is replaced in onCreate by the intent extra; a missing extra makes the
     * non-null cast throw.
     */
    var voiceChanger: VoiceChanger = VoiceChanger()
    /**
     * Kept after the first fetch, so later Ready statuses reuse this ad instead of taking another
     * from the pool.
     */
    var nativeAd: NativeAdUnit? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // API 33 and above use the typed getSerializableExtra overload; older versions only have
        // the untyped one.
        voiceChanger = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("VoiceChanger", VoiceChanger::class.java) as VoiceChanger
        } else {
            intent.getSerializableExtra("VoiceChanger") as VoiceChanger
        }
        binding.btnBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.btnReset.setOnClickListener {
            binding.inputTextVoice.setText("")
        }

        // Without RECORD_AUDIO this only requests it; with it, the speech dialog opens and sends
        // its text back through onSpeechResult.
        binding.btnSpeak.setSafeOnClickListener {
            if (!checkAllPermissionGranted(arrayOf(Manifest.permission.RECORD_AUDIO))) {
                requestAppPermissions(arrayOf(Manifest.permission.RECORD_AUDIO))
            } else {
                DialogSpeakVoiceChanger.newInstance(voiceChanger.imageRes).also {
                    it.listener = this
                }.show(supportFragmentManager, "DialogSpeakVoiceChanger")
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 1)
            }

        }
        binding.btnContinue.setSafeOnClickListener {
            // Whitespace-only input is ignored, and only the trimmed text is converted.
            if (binding.inputTextVoice.text.toString().trim().isNotEmpty())
                progressText(binding.inputTextVoice.text.toString().trim())
        }
        binding.inputTextVoice.addTextChangedListener(object : TextWatcher {
            // The background follows the trimmed text, but the counter uses the raw length: "  hi"
            // shows 4/200. This code only displays the 200 and does not enforce it.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (text.toString().trim().isNotEmpty()) {
                    binding.btnContinue.setBackgroundResource(R.drawable.background_btn_continue)

                } else {
                    binding.btnContinue.setBackgroundResource(R.drawable.background_btn_disable)

                }
                binding.tvCharCount.text = "${text.toString().length}/200"
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
        loadAds()
        // A null initSuccess compares unequal to false, so the else branch treats it as ready.
        if (TTSViewModel.initSuccess.value == false) {
            binding.btnSpeak.setBackgroundResource(R.drawable.background_btn_disable)
            binding.btnContinue.setBackgroundResource(R.drawable.background_btn_disable)
            binding.btnSpeak.isEnabled = false
            binding.btnContinue.isEnabled = false
            DialogLoadingVoice().apply { show(supportFragmentManager, "DialogLoadingVoice") }
                .also { dialog ->
                    TTSViewModel.initSuccess.observe(this) {
                        binding.btnSpeak.setBackgroundResource(R.drawable.background_btn_speak_voice)
                        // Continue is enabled but looks disabled until the text watcher sees
                        // non-empty text.
                        binding.btnContinue.setBackgroundResource(R.drawable.background_btn_disable)
                        binding.btnSpeak.isEnabled = true
                        binding.btnContinue.isEnabled = true
                        dialog.dismiss()
                    }
                }
        } else {
            binding.btnSpeak.setBackgroundResource(R.drawable.background_btn_speak_voice)
            binding.btnContinue.setBackgroundResource(R.drawable.background_btn_disable)
            binding.btnSpeak.isEnabled = true
            binding.btnContinue.isEnabled = true
        }

        // Network state is checked only once, when the activity is created.
        if (!AppUtils.isNetworkConnected(this)) {
            binding.viewSupportEnglish.visibility = View.GONE
        } else {
            binding.viewSupportEnglish.visibility = View.VISIBLE
        }
    }

    /**
     * collectLatest runs in lifecycleScope, so collection stops when the activity is destroyed.
     * The ad is fetched on the first Ready status, then redrawn into the container on every status
     * except Shown.
     */
    private fun loadAds() {
        if (AppPreferences.nativeVoiceChangerInput) {
            binding.nativeAdMedium.visibility = View.VISIBLE
            lifecycleScope.launch {
                AdProvider.nativeVoiceChangerInputAdPool.statusFlow.collectLatest { status ->
                    if (status == AdStatus.Ready && nativeAd == null) {
                        nativeAd = AdProvider.nativeVoiceChangerInputAdPool.getAd(
                            this@VoiceChangeInputActivity, true
                        ) as NativeAdUnit
                    }
                    if (status != AdStatus.Shown) {
                        nativeAd?.showAd(binding.adNativeMediumContainer.adNativeContainer)
                    }
                }
            }
        } else {
            binding.nativeAdMedium.visibility = View.GONE
        }
    }

    /**
     * Only a denial whose first entry is RECORD_AUDIO shows the dialog. Its microphone choice
     * requests the permission again, and its file choice does nothing.
     */
    override fun onPermissionsDenied(permissions: Array<String>) {
        super.onPermissionsDenied(permissions)
        if (permissions.isEmpty()) return
        if (permissions.contains(Manifest.permission.RECORD_AUDIO)) {
            val dialogPermissionGrand =
                DialogPermissionGrand.newInstance(object : DialogPermissionGrand.SelectGrandCallBack {
                    override fun onSelectGrandFile() {
                    }

                    override fun onSelectGrandMicro() {
                        requestAppPermissions(arrayOf(Manifest.permission.RECORD_AUDIO))
                    }
                })
            if (permissions[0] == Manifest.permission.RECORD_AUDIO) {
                dialogPermissionGrand.showMicro()
                // Not cancelable, so the user must pick an option to leave it.
                dialogPermissionGrand.isCancelable = false
                dialogPermissionGrand.show(
                    supportFragmentManager, "DialogPermissionGrand"
                )
            }
        }

    }

    /**
     * Created at most once here, because showPermissionDialogFailed skips creation while this is
     * non-null.
     */
    private var dialogPermissionDenied: DialogPermissionDenied? = null

    /**
     * When the user comes back with the microphone permission granted, for example from system
     * settings, the microphone variant of the denied dialog is closed.
     */
    override fun onResume() {
        super.onResume()
        if (checkAllPermissionGranted(arrayOf(Manifest.permission.RECORD_AUDIO))) {
            if (dialogPermissionDenied != null && dialogPermissionDenied!!.isShowMicro) {
                runOnUiThread {
                    dialogPermissionDenied!!.dismissPermission()
                    dialogPermissionDenied!!.onDestroy()
                }
            }
        }
    }

    override fun showPermissionDialogFailed(permission: String) {
        super.showPermissionDialogFailed(permission)
        if (permission == Manifest.permission.RECORD_AUDIO) {
            if (dialogPermissionDenied == null) {
                dialogPermissionDenied =
                    DialogPermissionDenied.newInstance(object :
                        DialogPermissionDenied.SelectGrandCallBack {
                        override fun onSelectGrand() {
                            // Uses BaseActivity's showRequestPermissionRationale, whose behaviour
                            // is defined in the base class.
                            showRequestPermissionRationale(
                                Manifest.permission.RECORD_AUDIO
                            )
                        }


                    })
                dialogPermissionDenied!!.isShowMicro = true
                dialogPermissionDenied!!.isCancelable = false
                dialogPermissionDenied!!.show(
                    supportFragmentManager, "DialogPermissionDenied"
                )
            }
        }
    }


    override fun getViewBinding(): ActivityVoiceChangeInputBinding {
        return ActivityVoiceChangeInputBinding.inflate(layoutInflater)
    }

    /**
     * Blank results are dropped; non-blank results go to progressText untrimmed, unlike the
     * continue button's input.
     */
    override fun onSpeechResult(result: String) {
        if (result.trim().isNotEmpty()) {
            progressText(result)
        }
    }

    /**
     * Finding the tag first stops a second tap from stacking another loading dialog. If the engine
     * is not ready yet, this registers a one-shot observer, starts initTTS, and calls itself again
     * once a non-null engine arrives, with forceShowLoadingDialog false so the dialog is not
     * recreated.
     */
    @SuppressLint("SimpleDateFormat")
    fun progressText(textInput: String, forceShowLoadingDialog: Boolean = true) {
        if (forceShowLoadingDialog) {
            if (supportFragmentManager.findFragmentByTag("DialogVoiceChangeFragment") == null) {
                dialog = DialogVoiceChangeFragment(voiceChanger.imageRes)
                dialog!!.show(supportFragmentManager, "DialogVoiceChangeFragment")
            }
        }
        if (TTSViewModel.ttsValue.value == null) {
            TTSViewModel.ttsValue.observe(this) {
                if (it == null) return@observe
                // Removing the observers before the recursive call stops later emissions from
                // starting the generation again.
                TTSViewModel.ttsValue.removeObservers(this)
                progressText(textInput, forceShowLoadingDialog = false)
            }
            TTSViewModel.initTTS()
        } else {
            // The file name holds only the voice name and the day, for example name_yyyyMMdd.m4a,
            // so generating twice for the same voice on the same day writes to the same path.
            val simple = SimpleDateFormat("yyyyMMdd")
            val result = simple.format(Calendar.getInstance().time)
            lifecycleScope.launch(Dispatchers.IO) {
                val fileName =
                    ("${application.filesDir.absolutePath}/${voiceChanger.name}_${result}.m4a")
                // Runs on Dispatchers.IO because generation is blocking work; sid picks the
                // speaker from voiceChanger.id at normal speed 1.0.
                val audio = TTSViewModel.ttsValue.value!!.generateWithCallback(
                    text = textInput, sid = voiceChanger.id, speed = 1.0f, callback = ::callback
                )
                var saveSuccess = false
                // Empty output skips saving, so saveSuccess stays false and the user stays on this
                // screen after the dialog closes.
                if (audio.samples.isNotEmpty()) {
                    saveSuccess = audio.save(fileName)
                }
                withContext(Dispatchers.Main) {
                    dialog?.dismiss()
                }
                if (saveSuccess) {
                    withContext(Dispatchers.Main) {
                        // startActivity and finish need the main thread, hence the second
                        // withContext.
                        startActivity(Intent(
                            this@VoiceChangeInputActivity, VoiceChangedSuccessfullyActivity::class.java
                        ).apply {
                            putExtra("VoiceChanger", voiceChanger)
                            putExtra("path", fileName)
                        })
                        // Finishing removes this screen, so going back from the result screen
                        // skips the input step.
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Passed to generateWithCallback; it ignores the samples and returns 1 for every call.
     */
    fun callback(samples: FloatArray): Int {
        return 1
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Compares the raw screen position of the tap with the focused field's global visible
        // rectangle. A tap outside the field clears focus and hides the keyboard.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so the tapped view still gets its normal click.
        return super.dispatchTouchEvent(ev)
    }
}
