package com.dortazo.recorderapp.services

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the request headers of the API before the request goes on.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
