/*
 * Shows a dialog that turns speech into text with Android's SpeechRecognizer and can hand the
 * collected text back to its caller. Tapping imgPause creates a recognizer and switches the views
 * to a speaking state. Partial results show the saved text plus the current guess, and each final
 * result is appended to formattedSpeech before the idle state returns. Convert passes the text
 * field's content to listener and dismisses, while Cancel only dismisses. onDismiss releases the
 * recognizer and then runs onDialogDismissed.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import com.dortazo.recorderapp.databinding.FragmentDialogSpeakVoiceChangerBinding
import com.dortazo.recorderapp.ui.view.base.BaseDialogFragment

/**
 * newInstance calls the no-argument constructor, so on that path onDialogDismissed stays null.
 */
class DialogSpeakVoiceChanger(
    private var imageRes: Int = 0,
    val onDialogDismissed: (() -> Unit)? = null
) : BaseDialogFragment<FragmentDialogSpeakVoiceChangerBinding>() {
    /**
     * Receives the text field's content when Convert is tapped.
     */
    interface OnSpeechResultListener {
        fun onSpeechResult(text: String)
    }
    /**
     * Set by the caller; when it is null, Convert only stops listening and dismisses.
     */
    var listener: OnSpeechResultListener? = null
    /**
     * Null until the first tap on imgPause; startListening replaces it on each start.
     */
    private var recognizer: SpeechRecognizer? = null
    companion object {
        fun newInstance( imageRes: Int): DialogSpeakVoiceChanger {
            return DialogSpeakVoiceChanger().apply {
                this.imageRes = imageRes
            }
        }

    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        isCancelable = false  // Prevent dialog dismissal by back button
        dialog.setCanceledOnTouchOutside(false)  // Prevent dismissal by touch outside
        dialog.setCancelable(false)  // Prevent dismissal by back button
        val window: Window? = dialog.window
        window!!.setGravity(Gravity.CENTER)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal path, including Cancel and Convert, so the recognizer is
        // released before the caller's callback fires.
        recognizer?.destroy()
        onDialogDismissed?.invoke()
    }

    override fun getViewBinding(): FragmentDialogSpeakVoiceChangerBinding {
        return FragmentDialogSpeakVoiceChangerBinding.inflate(layoutInflater)
    }

    override fun setUpViews() {
        super.setUpViews()
        // The field cannot take focus or clicks, so the user cannot type into it; its text changes
        // only through the recognition callbacks and Reset.
        binding.inputTextVoice.isFocusable = false
        binding.inputTextVoice.isClickable = false

        binding.btnCancel.setOnClickListener {
            recognizer?.stopListening()
            dismiss()
        }
        binding.btnConvert.setOnClickListener {
            // Convert sends whatever the field shows, which can include an unfinished partial
            // result if listening is stopped mid-phrase.
            recognizer?.stopListening()
            listener?.onSpeechResult(binding.inputTextVoice.text.toString())  // Pass text back to caller
            dismiss()
        }
        // An empty listener still makes the view clickable, so it consumes taps on it.
        binding.viewTemp.setOnClickListener { /* no-op */ }

        // Reset is hidden while listening and reappears when the user stops listening or a final
        // result arrives.
        binding.imgPause.setOnClickListener {
            startListening()

              binding.JsonSpeaking.visibility =View.VISIBLE
              binding.textPause.visibility =View.VISIBLE
              binding.imgPause.visibility =View.GONE
              binding.textSpeak.visibility =View.GONE

              binding.btnReset.visibility =View.GONE
        }

        // stopListening lets the recognizer treat the speech captured so far as finished, so
        // onResults may follow and apply the same idle state again.
        binding.JsonSpeaking.setOnClickListener {
            recognizer?.stopListening()
            binding.imgPause.visibility =View.VISIBLE
            binding.textSpeak.visibility =View.VISIBLE
            binding.JsonSpeaking.visibility =View.GONE
            binding.textPause.visibility =View.GONE
            binding.btnReset.visibility =View.VISIBLE
        }

        // Add TextWatcher to update character count
        binding.inputTextVoice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts the whole text, including the leading space each appended result carries;
                // one result "hi" gives " hi" and shows 3/200.
                val length = s.toString().length
                binding.tvCharCount.text = "$length/200"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        binding.btnReset.setOnClickListener {
            // Both the field and the buffer must be cleared, because onResults rewrites the field
            // from formattedSpeech and would otherwise bring the old text back.
            binding.inputTextVoice.setText("")
            formattedSpeech = StringBuffer()

        }

    }

    /**
     * Holds only final results, each prefixed with a space; partial results are drawn on top of it
     * but never stored.
     */
    var formattedSpeech: StringBuffer = StringBuffer()

    private fun startListening() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, requireContext().packageName)
            // Makes the recognizer call onPartialResults while the user is still speaking.
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        }

        // Each tap destroys the previous recognizer and creates a new one in the field.
        // stopListening and destroy act on that one.
        recognizer?.destroy()
        recognizer = SpeechRecognizer.createSpeechRecognizer(requireContext())
        recognizer?.setRecognitionListener(object : RecognitionListener {
                override fun onReadyForSpeech(params: Bundle?) {
                    println("Ready for speech")
                }

                override fun onBeginningOfSpeech() {}

                override fun onRmsChanged(rmsdB: Float) {}

                override fun onBufferReceived(buffer: ByteArray?) {}
                // Only logs the mapped message and changes no visibility, so the speaking state
                // stays until the user taps JsonSpeaking.
                override fun onError(error: Int) {
                    val errorMessage = when (error) {
                        SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Network timeout"
                        SpeechRecognizer.ERROR_NETWORK -> "Network error"
                        SpeechRecognizer.ERROR_AUDIO -> "Audio recording error"
                        SpeechRecognizer.ERROR_SERVER -> "Server error"
                        SpeechRecognizer.ERROR_CLIENT -> "Client error"
                        SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "No speech input"
                        SpeechRecognizer.ERROR_NO_MATCH -> "No match found"
                        SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "Recognizer busy"
                        SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "No permission"
                        else -> "Unknown error"
                    }
                    println("Speech error: $errorMessage")

                }
                override fun onResults(results: Bundle) {
                    // Only the top hypothesis is used; starting empty, "hello" then "world" builds
                    // " hello world".
                    val speechResults = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                    speechResults?.takeIf { it.isNotEmpty() }?.let {
                        val result = it[0]
                        formattedSpeech.append(" $result")
                        binding.inputTextVoice.setText(formattedSpeech.toString())

                    }
                    // Restores the idle state after every final result, even when the result list
                    // was empty.
                    binding.imgPause.visibility =View.VISIBLE
                    binding.textSpeak.visibility =View.VISIBLE
                    binding.JsonSpeaking.visibility =View.GONE
                    binding.textPause.visibility =View.GONE
                    binding.btnReset.visibility =View.VISIBLE
                }


                override fun onPartialResults(partialResults: Bundle?) {
                    val partial = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                    if (partial?.isNotEmpty() == true) {
                      val  partialText = partial[0]
                        // If formattedSpeech is " hello" and the partial is "wor", the field shows
                        // " hello wor"; the next partial replaces the guess instead of adding to
                        // it.
                        binding.inputTextVoice.setText(formattedSpeech.toString()+" $partialText")

                    }
                }


                override fun onEvent(eventType: Int, params: Bundle?) {}
                override fun onEndOfSpeech() {}
            })

        recognizer?.startListening(intent)
    }

}
