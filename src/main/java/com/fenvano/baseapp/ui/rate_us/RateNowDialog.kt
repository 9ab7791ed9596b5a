/*
 * Shows a rating prompt aligned to the bottom that the user cannot cancel. Its two buttons send
 * the user onward. The not-really button calls onNotReally if it is set, and otherwise opens
 * FeedbackActivity. The good button calls onDone, then hands onNotReally, onUserActDismiss and
 * onDialogShown to a new RatingUsDialog before this dialog dismisses itself. onDialogShown fires
 * from onViewCreated, so callbacks must be assigned before show().
 */
package com.fenvano.baseapp.ui.rate_us

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.fenvano.baseapp.R
import com.fenvano.baseapp.databinding.DialogRateNowBinding
import com.fenvano.baseapp.ui.rate_us.feedback.FeedbackActivity
import com.fenvano.baseapp.utils.setSafeOnClickListener

class RateNowDialog: DialogFragment() {

    companion object {
        fun newInstance(): RateNowDialog = RateNowDialog()
    }

    /**
     * Nulled in onDestroyView so the fragment holds no views after they are gone. The !! in
     * onViewCreated relies on onCreateView having set it first.
     */
    private var binding: DialogRateNowBinding? = null
    /**
     * The callbacks are plain properties, not fragment arguments, so a recreated fragment starts
     * with all of them null.
     */
    var onNotReally: (() -> Unit)? = null
    var onDone: (() -> Unit)? = null
    var onUserActDismiss: (() -> Unit)? = null
    var onDialogShown: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // không cho chạm ngoài dialog để bỏ qua
        isCancelable = false

        // DialogFragment builds its dialog before onCreateView, so dialog is set here when the
        // fragment is shown as a dialog.
        dialog!!.window!!.also { window ->
            window.setGravity(Gravity.BOTTOM)

            val layoutParams = window.attributes
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // trong suốt
            // A transparent, full-screen window, so only the inflated layout draws and the window
            // adds no background of its own.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.attributes = layoutParams
        }

        // attachToRoot is false because DialogFragment attaches the returned root itself.
        return DialogRateNowBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs on every dismissal, including the dismiss() calls in the button handlers, so
     * onUserActDismiss also follows onNotReally or onDone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onUserActDismiss?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Because isCancelable is false, back would be ignored. This listener dismisses the dialog
        // itself so back still closes the prompt.
        dialog?.setOnKeyListener { _, _, keyEvent ->
            Log.e("@@@XXX", "keyEvent.keyCode = ${keyEvent.keyCode} / ${KeyEvent.KEYCODE_BACK}")
            // Chỉ can thiệp khi nhấn BACK
            if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return@setOnKeyListener true // true = đã xử lý, không cho hệ thống xử lý tiếp
            }
            // Every other key falls through to default handling.
            false
        }

        binding!!.apply {
            // A two-line title: the prompt text, a newline, then the app name.
            titleText.text = "${getString(R.string.text_title_rate_now)}\n${getString(R.string.app_name)}"

            notReallyButton.setSafeOnClickListener {
                // When onNotReally is set, it takes the place of the feedback screen.
                if (onNotReally != null) {
                    onNotReally?.invoke()
                } else {
                    val intent = Intent(requireActivity(), FeedbackActivity::class.java)
                    startActivity(intent)
                }
                dismiss()
            }

            goodButton.setSafeOnClickListener {
                onDone?.invoke()
                // The follow-up dialog gets the same callbacks, so onUserActDismiss can run once
                // for each dialog in this flow.
                RatingUsDialog().apply {
                    setOnBadRating(onNotReally)
                    setOnUserDismiss(onUserActDismiss)
                    setDialogShown(onDialogShown)
                }.show(parentFragmentManager, "RatingUsDialog")
                dismiss()
            }
            onDialogShown?.invoke()
        }
    }

    /**
     * This style is applied when DialogFragment creates its dialog.
     */
    override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme
}
