/*
 * Retrofit interface that sends feedback as a URL-encoded POST to a Google Form response endpoint,
 * mapping each argument to a form entry field.
 */
package com.dortazo.recorderapp.data.remote

import androidx.annotation.Keep
import com.fenvano.baseapp.data.remote.GoogleFormService
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Keeps the interface through code shrinking, because Retrofit reads it by reflection.
 */
@Keep
interface GoogleFormApiService : GoogleFormService {

    @FormUrlEncoded
    @POST("YOUR_FORM_ID/formResponse")
    override suspend fun logFeedback(
        @Field("entry.1751277515") rate: String,
        @Field("entry.231718603") tags: String,
        @Field("entry.1458197126") content: String,
        @Field("entry.504278306") others: String,
    )
}
