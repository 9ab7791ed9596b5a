/*
 * Builds the content of ad waiting dialogs in code, with no layout files. showFullScreenDialog
 * creates, fills and shows a new dialog that the user cannot cancel, holding a spinner and a
 * message. changeContentDialog and loadingContentDialog take an existing dialog, do nothing when
 * it is null, and replace its whole content with one white text view. These two only swap the
 * content view and never touch the window, so any size or background set earlier stays.
 */
package com.fenvano.ads.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.fenvano.baseads.R

object DialogUtils {
    fun changeContentDialog(context: Context, textContent: String = "", dialog: Dialog?) {
        // An empty string falls back to the ads_coming_next2 resource, and so does leaving
        // textContent out, because its default is empty.
        val content = textContent.ifEmpty { context.getString(R.string.ads_coming_next2) }

        // setContentView below discards whatever the dialog showed before, such as the spinner
        // from showFullScreenDialog.
        dialog?.apply {
            val linearLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                // Transparent, so the dialog window's own background shows through behind the
                // text.
                setBackgroundColor(Color.TRANSPARENT)
            }

            val textView = TextView(context).apply {
                text = content
                // White text only reads well on a dark window, such as the black one set by
                // showFullScreenDialog.
                setTextColor(Color.WHITE)
                textSize = 24f
                gravity = Gravity.CENTER
                // setPadding takes pixels, not dp, so the spacing looks different on screens of
                // different density.
                setPadding(20, 20, 20, 20)
            }

            linearLayout.addView(
                textView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )

            setContentView(linearLayout)
        }
    }

    /**
     * Works like changeContentDialog but always shows the loading_content string at 28sp, and
     * accepts no text from the caller.
     */
    fun loadingContentDialog(context: Context, dialog: Dialog?) {
        dialog?.apply {
            val linearLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setBackgroundColor(Color.TRANSPARENT)
            }

            val textView = TextView(context).apply {
                text = context.getString(R.string.loading_content)
                setTextColor(Color.WHITE)
                textSize = 28f
                gravity = Gravity.CENTER
                setPadding(20, 20, 20, 20)
            }

            linearLayout.addView(
                textView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )

            setContentView(linearLayout)
        }
    }

    // Hàm tạo Dialog Toàn Màn Hình
    fun showFullScreenDialog(
        context: Context,
        content: String = context.getString(R.string.loading_ads)
    ): Dialog {
        // Each call builds a new Dialog. The caller owns the returned instance and must dismiss
        // it, because setCancelable(false) ignores both the back key and taps outside.
        return Dialog(context).apply {
            // This must run before setContentView, because requesting a window feature after
            // content is added throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)

            val linearLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                setBackgroundColor(Color.TRANSPARENT)
            }

            // ProgressBar
            val progressBar = ProgressBar(context).apply {
                // Indeterminate, so it spins without needing progress values.
                isIndeterminate = true
                setPadding(20, 20, 20, 20)
            }

            linearLayout.addView(
                progressBar,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )

            val textView = TextView(context).apply {
                text = content
                setTextColor(Color.WHITE)
                textSize = 24f
                gravity = Gravity.CENTER
                setPadding(20, 20, 20, 20)
            }

            linearLayout.addView(
                textView,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )

            setContentView(linearLayout)

            // Thiết lập Dialog đè lên toàn bộ màn hình
            window?.apply {
                // MATCH_PARENT in both directions makes the dialog cover the whole screen instead
                // of wrapping the centered views.
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The alpha is 230 of 255, which is about 0.902.
                setBackgroundDrawable(ColorDrawable(Color.argb(230, 0, 0, 0))) // Màu đen 90% opacity
            }

            // Shown before it is returned, so the context must be able to host a window, such as
            // an Activity that is still alive.
            show()
        }
    }
}
