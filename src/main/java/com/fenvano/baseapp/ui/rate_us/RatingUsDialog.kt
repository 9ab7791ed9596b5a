/*
 * A bottom-anchored, full-screen, non-cancelable dialog fragment that reads a star rating. Before
 * showing it, the host can set three optional callbacks: onDialogShown runs when the view is set
 * up, onBadRating takes over ratings of one to four stars in place of the feedback screen, and
 * onUserDismiss runs on every dismissal. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.fenvano.baseapp.ui.rate_us

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.fenvano.baseapp.R
import com.fenvano.baseapp.databinding.DialogRatingUsBinding
import com.fenvano.baseapp.ui.rate_us.feedback.FeedbackActivity
import com.fenvano.baseapp.utils.BaseAppPreferences
import com.fenvano.baseapp.utils.setSafeOnClickListener

/**
 * Asks for stars: five open the store page, fewer go to feedback.
 */
class RatingUsDialog : DialogFragment() {

  private var binding: DialogRatingUsBinding? = null
  private var onBadRating: (() -> Unit)? = null
  private var onUserDismiss: (() -> Unit)? = null
  private var onDialogShown: (() -> Unit)? = null

  fun setOnBadRating(callback: (() -> Unit)?) {
    onBadRating = callback
  }

  fun setOnUserDismiss(callback: (() -> Unit)?) {
    onUserDismiss = callback
  }

  fun setDialogShown(callback: (() -> Unit)?) {
    onDialogShown = callback
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Turns off cancel by outside touch and by back; the back key is handled separately in
    // onViewCreated.
    isCancelable = false
    // The window is set up here, before the view is returned: transparent background, full size,
    // content at the bottom.
    dialog!!.window!!.also { window ->
      window.setGravity(Gravity.BOTTOM)
      window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }
    return DialogRatingUsBinding.inflate(inflater, container, false).also {
      binding = it
    }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The view is gone after this, so the binding is cleared so it does not keep the old views.
    binding = null
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Runs after every dismissal, whether by back or after a rating is sent.
    onUserDismiss?.invoke()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // The dialog is not cancelable, so back is caught here and turned into an explicit dismiss,
    // which still reaches onUserDismiss.
    dialog?.setOnKeyListener { _, _, keyEvent ->
      if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
        dismiss()
        return@setOnKeyListener true
      }
      false
    }

    binding!!.apply {
      rateButton.setSafeOnClickListener {
        // toInt drops half stars: 4.5 becomes 4 and is treated as a bad rating, and only a full 5
        // opens the store.
        val rate = ratingBar.rating.toInt()
        // Nothing is sent until at least one star is chosen.
        if (rate == 0) return@setSafeOnClickListener
        // Any rating that is sent, good or bad, marks the rating flow as done before any branch
        // runs.
        BaseAppPreferences.doneRatingFlow = true
        if (rate == 5) {
          openStore()
        } else if (onBadRating != null) {
          onBadRating?.invoke()
        } else {
          // The rating is passed to FeedbackActivity under RATE_KEY.
          startActivity(
            Intent(requireActivity(), FeedbackActivity::class.java).putExtra(FeedbackActivity.RATE_KEY, rate)
          )
        }
        // Dismiss follows every branch, so onUserDismiss also runs after a rating is sent.
        dismiss()
      }
      // Called once the click handler is set, so the host is told only after the dialog can
      // respond.
      onDialogShown?.invoke()
    }
  }

  private fun openStore() {
    val id = requireContext().packageName
    // The market scheme opens the store app; the web page is the fallback without one.
    try {
      startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
    } catch (e: ActivityNotFoundException) {
      try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
      } catch (e2: ActivityNotFoundException) {
        // With neither the store app nor a browser present, the error is printed and the dialog
        // still closes.
        e2.printStackTrace()
      }
    }
  }

  /**
   * The bottom-sheet style supplies the dialog's look.
   */
  override fun getTheme(): Int = R.style.CustomBottomSheetDialogTheme
}
