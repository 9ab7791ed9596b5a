/*
 * Callbacks a decoding job reports through: start details, progress percent, cancel polling,
 * errors, and the finished sample array.
 */
package com.dortazo.recorderapp.ui.view.formwave

interface AudioDecodingListener {
    fun onError(exception: Exception)
    fun onFinishProcessing(data: IntArray, duration: Long)
    fun isCanceled(): Boolean
    fun onProcessingCancel()
    fun onProcessingProgress(percent: Int)
    fun onStartProcessing(duration: Long, channelsCount: Int, sampleRate: Int)
}
