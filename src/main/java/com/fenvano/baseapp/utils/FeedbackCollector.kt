package com.fenvano.baseapp.utils

/**
 * Holds the app's GoogleFormService class, whose Retrofit annotations name its form;
 * NetworkingTool creates the service from it.
 */
object FeedbackCollector {

  lateinit var service: Class<*>
    private set

  fun init(service: Class<*>) {
    this.service = service
  }
}
