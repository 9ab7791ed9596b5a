// Stand-in for Ketch (com.ketch, a Kotlin download library): the members the app calls. download() really fetches
// the file over HTTP with OkHttp into path/fileName; observeDownloadById() follows it as a Flow of DownloadModel.
package com.ketch

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

enum class Status { PROGRESS, SUCCESS, FAILED, CANCELLED, PAUSED }

data class DownloadModel(val id: Int, val status: Status, val progress: Int)

class Ketch private constructor(private val enableLogs: Boolean) {

    private val client = OkHttpClient()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val nextId = AtomicInteger()
    private val downloads = ConcurrentHashMap<Int, MutableStateFlow<DownloadModel>>()

    fun download(url: String, path: String, fileName: String): Int {
        val id = nextId.incrementAndGet()
        val state = MutableStateFlow(DownloadModel(id, Status.PROGRESS, 0))
        downloads[id] = state
        // One plain fetch on an IO coroutine with no retry; only PROGRESS, SUCCESS and FAILED are
        // ever set, because this stub has no pause, resume or cancel, which the real Ketch offers.
        scope.launch {
            state.value = try {
                fetch(url, File(path, fileName)) { state.value = DownloadModel(id, Status.PROGRESS, it) }
                if (enableLogs) Log.d(TAG, "download $id: $url saved to $path/$fileName")
                DownloadModel(id, Status.SUCCESS, 100)
            } catch (e: Exception) {
                if (enableLogs) Log.e(TAG, "download $id: $url failed", e)
                DownloadModel(id, Status.FAILED, state.value.progress)
            }
        }
        return id
    }

    fun observeDownloadById(id: Int): Flow<DownloadModel> = downloads.getValue(id)

    private fun fetch(url: String, file: File, onProgress: (Int) -> Unit) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
            val body = response.body!!
            val total = body.contentLength()
            file.parentFile?.mkdirs()
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var done = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n == -1) break
                        output.write(buffer, 0, n)
                        done += n
                        if (total > 0) onProgress((done * 100 / total).toInt())
                    }
                }
            }
        }
    }

    class Builder {
        private var enableLogs = false

        fun enableLogs(enableLogs: Boolean): Builder = apply { this.enableLogs = enableLogs }

        fun build(context: Context): Ketch = Ketch(enableLogs)
    }

    companion object {
        private const val TAG = "Ketch"

        fun builder(): Builder = Builder()
    }
}
