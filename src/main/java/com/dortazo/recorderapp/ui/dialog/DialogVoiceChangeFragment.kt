/*
 * Shows a dialog that cannot be cancelled and displays an image, then after one second shows a
 * progress view with a repeating pulse of that image. A Handler on the main looper drives the
 * loop: LoopingAnimationRunnable reposts itself every five seconds. Each run schedules a pulse
 * three seconds later, which shows the image with a zoom animation and hides it two seconds after
 * that. onDestroyView clears isRunning and the handler's queue to end the loop.
 */
package com.dortazo.recorderapp.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.databinding.FragmentDialogVoiceChangeBinding

class DialogVoiceChangeFragment(
    private val imageRes: Int = 0,
    val onDialogDismissed: (() -> Unit)? = null
) : DialogFragment() {

    /**
     * Null until onCreateView; every use goes through safe calls.
     */
    internal var binding: FragmentDialogVoiceChangeBinding? = null
    internal var animZoomIn: Animation? = null
    /**
     * Read at the start of each loop run; onDestroyView sets it to false.
     */
    internal var isRunning = true
    /**
     * Bound to the main looper, so the posted runnables change views on the UI thread.
     */
    internal val handler = Handler(Looper.getMainLooper())

    companion object {
        // This path passes no dismiss callback, so onDialogDismissed is null.
        fun show(fragmentManager: FragmentManager, imageRes: Int) {
            val dialog = DialogVoiceChangeFragment(imageRes = imageRes)
            dialog.show(fragmentManager, "DialogVoiceChangeFragment")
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDialogVoiceChangeBinding.inflate(inflater)
        return binding?.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDialogDismissed?.invoke()
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog's window exists; the transparent background and
        // WRAP_CONTENT size leave only the layout's own content visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val width = ViewGroup.LayoutParams.WRAP_CONTENT
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setLayout(width, height)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A copy the system restores with a new screen has lost the conversion it waited for.
        if (savedInstanceState != null) return dismiss()
        // Loaded once here and reused by every pulse.
        animZoomIn = AnimationUtils.loadAnimation(requireContext(), R.anim.zoomin)

        // Start with the image shown and progress hidden
        binding?.CardViewImg?.visibility = View.VISIBLE
        binding?.imgVoice?.visibility = View.VISIBLE
        binding?.progress?.visibility = View.INVISIBLE
        binding?.imgVoice?.setImageResource(imageRes)
        // Timeline: at 1s progress appears and the loop starts, the first pulse shows at 4s and
        // hides at 6s, and the next run at 6s pulses at 9s.
        binding?.CardViewImg?.postDelayed({
            // After one second switch to progress and start the loop
            binding?.progress?.visibility = View.VISIBLE
            binding?.imgVoice?.visibility = View.INVISIBLE
            binding?.CardViewImg?.visibility = View.INVISIBLE
            startLoopingAnimation()
        },1000)
    }


    private fun startLoopingAnimation() {
        handler.post(LoopingAnimationRunnable(this))
    }

    /**
     * Holds the fragment and reaches its internal fields to drive the loop.
     */
    class LoopingAnimationRunnable(private val fragment: DialogVoiceChangeFragment) : Runnable {
        override fun run() {
            if (!fragment.isRunning) return

            // Show the image with the pulse after 3 seconds
            fragment.binding?.CardViewImg?.postDelayed({
                showPulse(fragment)
            }, 3000)

            // Schedule next loop after 5 seconds
            fragment.handler.postDelayed(this, 5000)
        }

        companion object {
            /**
             * Restarts the zoom animation on every call, then queues the matching hide on the
             * handler.
             */
            fun showPulse(fragment: DialogVoiceChangeFragment) {
                // Show the image and start the zoom animation
                fragment.binding?.CardViewImg?.visibility = View.VISIBLE
                fragment.binding?.imgVoice?.visibility = View.VISIBLE

                fragment.binding?.CardViewImg?.startAnimation(fragment.animZoomIn)

                // Hide the image again after 2 seconds
                fragment.handler.postDelayed(
                    {
                        hidePulse(fragment)
                    },
                    2000
                )
            }

            fun hidePulse(fragment: DialogVoiceChangeFragment) {
                fragment.binding?.imgVoice?.visibility = View.INVISIBLE
                fragment.binding?.CardViewImg?.visibility = View.INVISIBLE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stop the animation loop once the view is gone
        isRunning = false
        // Drops every pending runnable on the handler, both the next loop run and any queued
        // hidePulse.
        handler.removeCallbacksAndMessages(null)
    }
}
