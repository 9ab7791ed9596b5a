/*
 * Keeps a process-wide list of waterfall ad configurations in a MutableStateFlow, starting from a
 * built-in default list. fetchConfig downloads a replacement list as JSON and runs the blocking
 * OkHttp call on the IO dispatcher inside the owner's lifecycle scope. It parses the body with
 * Gson and publishes the result on the main dispatcher, so collectors of config see each
 * replacement. A failed status or any exception restores the default list instead.
 */
package com.dortazo.recorderapp.ads

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

object WaterfallAdConfigManager {
    // Mặc định units vẫn là test id
    var config = MutableStateFlow(getDefaultConfig())

    // Trả về config mặc định
    private fun getDefaultConfig(): List<WaterfallAdConfig> {
        // Each call builds a fresh list of seven entries, each with three units, so the fallback
        // paths below always publish a new list object.
        return listOf(
            WaterfallAdConfig(
                type = "native-language-1",
                units = listOf(
                    "ca-app-pub-3940256099942544/2247696110",
                    "ca-app-pub-3940256099942544/2247696110",
                    "ca-app-pub-3940256099942544/2247696110"
                )
            ),
            WaterfallAdConfig(
                type = "native-language-2",
                units = listOf(
                    "ca-app-pub-3940256099942544/2247696110",
                    "ca-app-pub-3940256099942544/2247696110",
                    "ca-app-pub-3940256099942544/2247696110"
                )
            ),
            WaterfallAdConfig(
                type = "inter-splash",
                units = listOf(
                    "ca-app-pub-3940256099942544/1033173712",
                    "ca-app-pub-3940256099942544/1033173712",
                    "ca-app-pub-3940256099942544/1033173712"
                )
            ),
            WaterfallAdConfig(
                type = "native-ob-1",
                units = listOf(
                    "ca-app-pub-3940256099942544/2247696110",
                    "ca-app-pub-3940256099942544/2247696110",
                    "ca-app-pub-3940256099942544/2247696110"
                )
            ),
            WaterfallAdConfig(
                type = "native-ob-3",
                units = listOf(
                    "ca-app-pub-3940256099942544/2247696110",
                    "ca-app-pub-3940256099942544/2247696110",
                    "ca-app-pub-3940256099942544/2247696110"
                )
            ),
            WaterfallAdConfig(
                type = "native-obf-1",
                units = listOf(
                    "ca-app-pub-3940256099942544/2247696110",
                    "ca-app-pub-3940256099942544/2247696110",
                    "ca-app-pub-3940256099942544/2247696110"
                )
            ),
            WaterfallAdConfig(
                type = "native-obf-2",
                units = listOf(
                    "ca-app-pub-3940256099942544/2247696110",
                    "ca-app-pub-3940256099942544/2247696110",
                    "ca-app-pub-3940256099942544/2247696110"
                )
            )
        )
    }

    /**
     * Returns at once; the work runs in a coroutine that is cancelled when the owner's lifecycle
     * is destroyed.
     */
    fun fetchConfig(apiUrl: String, lifecycleOwner: LifecycleOwner) {
        // Lấy time hiện tại
        val now = Date()
        // Minute precision means requests within the same minute produce the same URL, while later
        // ones differ.
        val format = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
        val timeString = format.format(now)
        // The v parameter is joined with '?', so it becomes the first query parameter of the
        // resulting URL.
        val urlWithTime = "$apiUrl?v=$timeString"

        val client = OkHttpClient()
        val request = Request.Builder().url(urlWithTime).build()
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // execute blocks the thread until the response arrives, which is why the coroutine
                // runs on Dispatchers.IO.
                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    val json = response.body?.string()
                    val gson = Gson()
                    // The anonymous TypeToken subclass keeps the generic List<WaterfallAdConfig>
                    // type that erasure would otherwise lose.
                    val listType = object : TypeToken<List<WaterfallAdConfig>>() {}.type
                    withContext(Dispatchers.Main) {
                        // A null body or the JSON literal null makes fromJson return null, which
                        // publishes an empty list rather than the defaults.
                        config.value = gson.fromJson(json, listType) ?: emptyList()
                    }
                } else {
                    // Closing releases the connection held by the unread response.
                    response.close()
                    withContext(Dispatchers.Main) {
                        config.value = getDefaultConfig()
                    }
                }
            } catch (e: Exception) {
                // Parse errors from malformed JSON are thrown inside this try, so they also land
                // here and restore the defaults.
                withContext(Dispatchers.Main) {
                    config.value = getDefaultConfig()
                }
            }
        }
    }
}
