/*
 * Shows one recording's properties in an AlertDialog that cannot be cancelled. It lists the name,
 * the formatted size and duration, the bitrate and sample rate read from the file at path, the
 * full path, and a format taken from the path's ending. tvOk dismisses the dialog, and the
 * dismissal hides the navigation bar again when the host is a BaseActivity.
 */
package com.dortazo.recorderapp.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.DialogInterface.OnDismissListener
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.dortazo.recorderapp.R
import com.dortazo.recorderapp.data.model.FileModel
import com.dortazo.recorderapp.databinding.DialogDetailAudioBinding
import com.dortazo.recorderapp.ui.view.base.BaseActivity
import com.dortazo.recorderapp.utils.FileUtils
import com.dortazo.recorderapp.utils.TimeUtils
import com.dortazo.recorderapp.utils.replaceutils.StringUtil
import java.util.Objects

object DialogDetail {
    @SuppressLint("SetTextI18n")
    fun dialogDetail(context: Activity, fileModel: FileModel) {
        val binding: DialogDetailAudioBinding = DialogDetailAudioBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_detail_audio, null))
        val builderAD: AlertDialog.Builder = AlertDialog.Builder(context).setView(binding.getRoot()).setCancelable(false).setOnDismissListener { }
        val dialog: AlertDialog = builderAD.create()
        Objects.requireNonNull<Window?>(dialog.getWindow()).setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.tvName.setText(fileModel.name)
        binding.tvSize.setText(StringUtil.formatSize(fileModel.size))
        binding.tvDuration.setText(TimeUtils.formatMillisToTimeProgress(fileModel.duration.toLong()))
        // Both rates come from FileUtils.getBitrateOrSamplingRate. The result for the flag true is
        // labelled as the bitrate and is cut to a whole number before "kbps" is added; the result
        // for false is labelled in kHz.
        binding.tvBitRate.setText(FileUtils.getBitrateOrSamplingRate(fileModel.path!!, true).toInt().toString() + "kbps")
        binding.tvSameRate.setText(FileUtils.getBitrateOrSamplingRate(fileModel.path!!, false).toString() + " kHz")
        binding.tvPath.setText(fileModel.path!!)
        // The format is the last three characters of the path, so "/rec/a.mp3" shows "mp3". A path
        // of three characters or fewer leaves tvFormat unset.
        if (fileModel.path!!.length > 3) {
            binding.tvFormat.setText(fileModel.path!!.substring(fileModel.path!!.length - 3, fileModel.path!!.length))
        }
        binding.tvOk.setOnClickListener {
            dialog.dismiss()
        }
        // This listener replaces the empty dismiss listener set on the builder.
        dialog.setOnDismissListener(OnDismissListener { di: DialogInterface? ->
            if (context is BaseActivity<*>) {
                context.hideSystemNavigationBar()
            }
        })
        dialog.show()
    }
}
