package com.fenvano.baseapp.utils

import com.fenvano.baseapp.data.model.FeedbackData
import com.fenvano.baseapp.data.remote.GoogleFormService
import com.fenvano.data.network.NetworkingTool

/**
 * Sends feedback to the Google Form of the service class given to init.
 */
object FeedbackCollector {

  lateinit var service: Class<out GoogleFormService>
    private set

  fun init(service: Class<out GoogleFormService>) {
    this.service = service
  }

  suspend fun send(data: FeedbackData) {
    NetworkingTool.proviceGoogleFormService()
      .logFeedback(data.rate.toString(), data.tag, data.contentFeedback, data.others)
  }
}
