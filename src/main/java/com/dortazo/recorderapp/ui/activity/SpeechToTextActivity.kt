/*
 * Takes typed text, lets the user pick a text-to-speech language, synthesizes the text into a WAV
 * file in the cache directory, and then opens SpeechEffectActivity. onCreate removes any leftover
 * file and wires the listeners. It then creates the TextToSpeech engine, whose init callback fills
 * listLanguage and sets isGenFile. The continue button only starts synthesis once that flag is
 * set. The utterance listener's onDone checks for the file before moving on. Native ads are
 * requested in onStart and shown by collecting the pool's status in loadAds, and the engine is
 * shut down in onDestroy.
 */
package com.dortazo.recorderapp.ui.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenvano.ads.base.AdStatus
import com.fenvano.ads.native_.NativeAdUnit
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.ads.AdProvider
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.databinding.ActivitySpeechToTextBinding
import com.dortazo.recorderapp.ui.adapter.LanguageTTSAdapter
import com.dortazo.recorderapp.ui.dialog.DialogEnterText
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.AppUtils

import java.io.File
import java.util.Locale

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SpeechToTextActivity : BaseActivity<ActivitySpeechToTextBinding>() {
    /**
     * Set to true only by a successful engine init callback. If init fails it stays false, and
     * tapping continue with non-empty text does nothing.
     */
    var isGenFile: Boolean = false
    private lateinit var tts: TextToSpeech
    /**
     * Replaced by a fresh deduplicated list in the init callback. A popup opened before init
     * finishes is built from the initial empty list.
     */
    var listLanguage = ArrayList<Locale>()
    /**
     * Fetched from the pool at most once, the first time a Ready status arrives while this is
     * still null.
     */
    private var nativeAd: NativeAdUnit? = null

    override fun getViewBinding(): ActivitySpeechToTextBinding {
        return ActivitySpeechToTextBinding.inflate(layoutInflater)
    }


    /**
     * collectLatest reacts to every status emission. On Ready it fetches an ad if none is held
     * yet. On any status other than Shown it asks the held ad to show, which does nothing while
     * nativeAd is null. The rewarded pool loads whether or not the native preference is on.
     */
    private fun loadAds() {
        if (AppPreferences.nativeSpeech) {
            binding.nativeAdMedium.isVisible = true

            lifecycleScope.launch {
                AdProvider.nativeSpeechAdPool.statusFlow.collectLatest { status ->
                    if (status == AdStatus.Ready) {
                        if (nativeAd == null) {
                            nativeAd = AdProvider.nativeSpeechAdPool.getAd(
                                this@SpeechToTextActivity,
                                true
                            )
                        }

                    }

                    if (status != AdStatus.Shown) {
                        nativeAd?.showAd(
                            binding.adNativeMediumContainer.adNativeContainer
                        )
                    }

                }
            }

        } else {
            binding.nativeAdMedium.isVisible = false
        }

        AdProvider.rewardAdPool.loadAds(applicationContext)


    }

    /**
     * Clears focus and hides the keyboard when a press lands outside the focused EditText.
     * rawX/rawY are screen coordinates, matching the rectangle from getGlobalVisibleRect. The
     * event is still passed to super, so the tapped view receives it as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Deleting a leftover file means the existence check in onDone only passes for a file
        // written in this session.
        val file = File(cacheDir, "temp_speech.wav")
        if (file.exists()) file.delete()

        loadAds()
        binding.btnBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The empty listener makes the loading overlay consume taps, so the controls beneath it
        // cannot be pressed while synthesis runs.
        binding.viewLoading.setOnClickListener { }
        binding.btnClear.setOnClickListener {
            binding.inputText.setText("")
        }
        binding.inputText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only text counts as empty for the clear button's colour. The counter
                // uses the untrimmed length, so "  hi " shows 5/500.
                if (s.toString().trim().isNotEmpty()) {
                    binding.btnClear.setTextColor(resources.getColor(R.color.txt_red))
                } else {
                    binding.btnClear.setTextColor(resources.getColor(R.color.gray2))
                }
                binding.tvCount.text = "${s.toString().length}/500"
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Blank or whitespace-only text shows the enter-text dialog. Otherwise synthesis starts
        // only if the engine has initialized; before that the tap is ignored.
        binding.btnContinue.setOnClickListener {
            if (binding.inputText.text.toString().trim().isEmpty()) {
                DialogEnterText.show(this)
            } else if (isGenFile) {
                binding.inputText.clearFocus()
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.inputText.windowToken, 0)
                binding.viewLoading.visibility = View.VISIBLE
                val mPar = Bundle().apply { putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, 3) }
                // The synthesized speech is written to a cache file and picked up in onDone
                val outFo = File(cacheDir, "temp_speech.wav")
                // The utterance id is passed back to the progress listener, whose callbacks do not
                // read it.
                tts.synthesizeToFile(
                    binding.inputText.text.toString(),
                    mPar,
                    outFo,
                    "tts1"
                )
            }

        }


        binding.btnContinue.setBackgroundResource(R.drawable.background_large_btn_ads)


        // Runs once the engine finishes initializing. Deduplication compares displayLanguage, so
        // two locales such as en_US and en_GB that both display as English keep only the first one
        // met in the set's iteration order. The first kept locale becomes the engine language and
        // the label text.
        tts = TextToSpeech(this) {
            if (it != TextToSpeech.ERROR) {
                val list = tts.availableLanguages
                listLanguage = ArrayList()
                // Keep only one locale per display language
                list.forEach {
                    if (listLanguage.firstOrNull { item ->
                            item.displayLanguage == it.displayLanguage
                        } == null) {
                        listLanguage.add(it)
                    }

                }
                isGenFile = true
                if (listLanguage.isNotEmpty()) {
                    tts.language = listLanguage.first()
                    binding.tvLanguage.text = listLanguage.first().displayLanguage
                }


            }

        }
        // The engine calls these on its own thread, so each one moves to the UI thread.
        tts.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            // Shows the overlay when the engine begins the utterance, which matters if the overlay
            // was hidden by an earlier error.
            override fun onStart(utteranceId: String?) = runOnUiThread {
                binding.viewLoading.visibility = View.VISIBLE
            }

            // The text passed on is read from the field when onDone runs, not when synthesis was
            // requested. finish removes this screen, so going back from the effect screen does not
            // return here.
            override fun onDone(utteranceId: String?) = runOnUiThread {
                val outFo = File(cacheDir, "temp_speech.wav")
                if (outFo.exists()) {
                    val intent = Intent(this@SpeechToTextActivity, SpeechEffectActivity::class.java)
                    intent.putExtra("TextGen", binding.inputText.text.toString())
                    startActivity(intent)
                    finish()
                } else {
                    binding.viewLoading.visibility = View.GONE
                    Toast.makeText(
                        this@SpeechToTextActivity,
                        resources.getString(R.string.creat_file_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            // Hides the overlay and shows the same error message as the missing-file case in
            // onDone, so the user can try again.
            override fun onError(utteranceId: String?) = runOnUiThread {
                binding.viewLoading.visibility = View.GONE
                Toast.makeText(
                    this@SpeechToTextActivity,
                    resources.getString(R.string.creat_file_error),
                    Toast.LENGTH_SHORT
                ).show()
            }

        })

        // A new popup and adapter are built on each click from the current listLanguage. Choosing
        // a locale updates the label and the engine language, then dismisses the popup.
        binding.btnChangeLanguage.setOnClickListener {

            val popupWindow = PopupWindow(this)
            popupWindow.isOutsideTouchable = true
            popupWindow.isFocusable = true
            val popupView = LayoutInflater.from(this).inflate(R.layout.popup_language, null)

            // The width is 150dp converted to pixels for the popup's screen density.
            popupWindow.width = AppUtils.dp2px(popupView.resources, 150f).toInt()
            popupWindow.contentView = popupView
            val adapter = LanguageTTSAdapter(listLanguage)
            adapter.setLanguageListener(object : LanguageTTSAdapter.LanguageListener {
                override fun select(locale: Locale) {
                    binding.tvLanguage.text = locale.displayLanguage
                    tts.setLanguage(locale)
                    popupWindow.dismiss()
                }
            })
            popupWindow.contentView.findViewById<RecyclerView>(R.id.rvConfig).apply {
                this.adapter = adapter
                this.setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this@SpeechToTextActivity)
            }
            // Tapping viewLoadConfig dismisses the popup without changing the language.
            popupWindow.contentView.findViewById<RelativeLayout>(R.id.viewLoadConfig)
                .setOnClickListener { popupWindow.dismiss() }
            popupWindow.setBackgroundDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.background_transparent,
                    theme
                )
            )
            popupWindow.showAsDropDown(binding.btnChangeLanguage)
        }

    }

    /**
     * Requests native ads on every start while the preference is on. loadAds then shows whatever
     * the pool reports as ready.
     */
    override fun onStart() {
        super.onStart()
        if (AppPreferences.nativeSpeech) {
            AdProvider.nativeSpeechAdPool.loadAds(this, 25000, 2)
        }

    }

    /**
     * The isInitialized check is needed because tts is lateinit. Shutting down here releases the
     * engine before the activity is torn down.
     */
    override fun onDestroy() {
        if (::tts.isInitialized) {
            tts.shutdown()
        }
        super.onDestroy()
    }


}
