/*
 * Decodes a recording's waveform as a queued task: decodeRecordWaveform posts the work to the
 * supplied BackgroundQueue, and that task passes the path to AudioDecoder.decode together with a
 * wrapper listener. The wrapper forwards every callback to the caller's optional listener, so
 * passing no listener turns each callback into a no-op. The caller must handle callbacks on
 * whatever thread the queue and the decoder use.
 */
package com.dortazo.recorderapp.ui.view.formwave

import android.content.Context

class AudioWaveformVisualization(private val processingTasks: BackgroundQueue) {
    fun decodeRecordWaveform(
        context: Context,
        path: String,
        listener: AudioDecodingListener? = null
    ) {
        // Nothing is decoded until the queue runs this runnable; the method itself returns at
        // once.
        processingTasks.postRunnable {
            decodeWaveform(context, path, listener)
        }
    }

    companion object {
        private fun decodeWaveform(context: Context, path: String, listener: AudioDecodingListener?) {
            AudioDecoder.decode(context, path, object : AudioDecodingListener {
                override fun onError(exception: Exception) {
                    listener?.onError(exception)
                }

                override fun onFinishProcessing(data: IntArray, duration: Long) {
                    listener?.onFinishProcessing(data, duration)
                }

                override fun isCanceled(): Boolean {
                    // With no listener this answers false, so the decoder is never told to cancel
                    // through this check.
                    return listener?.isCanceled() ?: false
                }

                override fun onProcessingCancel() {
                    listener?.onProcessingCancel()
                }

                override fun onProcessingProgress(percent: Int) {
                    listener?.onProcessingProgress(percent)
                }

                override fun onStartProcessing(duration: Long, channelsCount: Int, sampleRate: Int) {
                    listener?.onStartProcessing(duration, channelsCount, sampleRate)
                }
            })
        }
    }
}
