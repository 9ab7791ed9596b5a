/*
 * Lazily builds one Retrofit service for Google Forms and caches it for reuse, with read, connect
 * and write timeouts of two minutes each.
 */
package com.fenvano.data.network

import com.fenvano.baseapp.data.remote.GoogleFormService
import com.fenvano.baseapp.utils.FeedbackCollector
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Networking client that uses Retrofit
 */
object NetworkingTool {

  private var googleFormService: GoogleFormService? = null

  fun provideGoogleFormService(): GoogleFormService {
    // Later calls return the cached instance. The first call builds it against the forms base URL,
    // using the interface class held by FeedbackCollector.service.
    return googleFormService ?: let {
      val httpClient = OkHttpClient
        .Builder()
        .readTimeout(2, TimeUnit.MINUTES)
        .connectTimeout(2, TimeUnit.MINUTES)
        .writeTimeout(2, TimeUnit.MINUTES)
        .build()

      val service = Retrofit
        .Builder()
        .client(httpClient)
        .baseUrl("https://docs.google.com/forms/d/e/")
        .build()
        .create(FeedbackCollector.service) as GoogleFormService

      synchronized(this) {
        googleFormService = service
      }
      return service
    }
  }
}
