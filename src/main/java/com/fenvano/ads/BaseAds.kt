/*
 * Starts the Google Mobile Ads SDK in a coroutine on the IO dispatcher, so the caller does not
 * wait on it. onInitDone receives the SDK's completion callback.
 */
package com.fenvano.ads

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BaseAds {
    companion object {
        fun init(ctx: Context, onInitDone: OnInitializationCompleteListener){
            // The scope is created per call and is not tied to any lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                MobileAds.initialize(ctx, onInitDone)
            }
        }
    }
}
