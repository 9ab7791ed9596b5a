/*
 * Declares a Retrofit interface with one POST endpoint and builds its implementation through the
 * companion's create(). Every instance from create() shares one OkHttpClient with 60-second read
 * and connect timeouts, a header interceptor and full-body logging. The base URL comes from
 * AppPreferences at the moment create() runs.
 */
package com.dortazo.recorderapp.services

import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.viewmodel.PassResponse
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("get")
    fun getPass(@Body requestBody: RequestBody): Call<PassResponse>

    companion object {

        // Built once for the companion and reused by every created service. Interceptors run in
        // the order added, so the logger sees the request as HeaderInterceptor left it.
        private val client: OkHttpClient = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
            .build()

        // apiUrl is read on each call, so a changed URL only affects services created afterwards.
        // Retrofit rejects a base URL that does not end with a slash.
        fun create(): ApiService {
            return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppPreferences.apiUrl)
                .client(client)
                .build()
                .create(ApiService::class.java)
        }
    }
}
