/*
 * Gets a decryption key from a server, downloads an encrypted TTS model, decrypts it into internal
 * storage and builds a sherpa-onnx OfflineTts engine from it, publishing results through LiveData.
 * Control runs getDecryptKey, then downloadModel, then decryptOnnxModel, then initTTS, and each
 * step starts the next only on success. Failures along the way post false to statusCallApi. Engine
 * construction reports separately through initSuccess, and statusCallApi turns true as soon as
 * initTTS is launched, before the engine exists.
 */
package com.dortazo.recorderapp.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.k2fsa.sherpa.onnx.OfflineTts
import com.k2fsa.sherpa.onnx.OfflineTtsConfig
import com.k2fsa.sherpa.onnx.getOfflineTtsConfig
import com.ketch.Ketch
import com.ketch.Status
import com.dortazo.recorderapp.VoiceRecorderApplication
import com.dortazo.recorderapp.data.local.AppPreferences
import com.dortazo.recorderapp.services.ApiService
import com.dortazo.recorderapp.utils.AppUtils
import com.dortazo.recorderapp.utils.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A process-wide singleton, so every observer of these LiveData sees the same values, and a second
 * run of the flow overwrites the first.
 */
object TTSViewModel {

    /**
     * Mutable backing fields stay private; the public properties below expose the same instances
     * typed as LiveData so callers only observe.
     */
    private var tts = MutableLiveData<OfflineTts>()
    private var init = MutableLiveData<Boolean>()
    private var status = MutableLiveData<Boolean>()
    private var progress = MutableLiveData<Int>()

    var ttsValue: LiveData<OfflineTts> = tts
    var initSuccess: LiveData<Boolean> = init
    var statusCallApi: LiveData<Boolean> = status
    var progressDownload: LiveData<Int> = progress

    private val MODEL_DIR = "onnx-models"
    private val DATA_DIRS = "espeak-ng-data"
    /**
     * Null until downloadModel runs, which is why every later use goes through a safe call.
     */
    private var ketch: Ketch? = null

    /**
     * Downloads into filesDir under the fixed name that decryptOnnxModel later opens, then follows
     * the download's status flow and passes decryptKey on to decryption once the download
     * succeeds.
     */
    fun downloadModel(decryptKey: String) {
        ketch = (VoiceRecorderApplication.instance.get() as VoiceRecorderApplication).ketch
        val appDir: String =
            (VoiceRecorderApplication.instance.get() as VoiceRecorderApplication).filesDir.absolutePath
        // If ketch is null, id is null and nothing else happens; no status is posted in that case.
        val id = ketch?.download(
            url = AppPreferences.apiDownload,
            path = appDir,
            fileName = "multi_model_encrypted.onnx"
        )
        id?.let {
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    // The flow is collected for each status emission, and because decryptOnnxModel
                    // suspends inside collect, later emissions are handled only after decryption
                    // finishes.
                    ketch?.observeDownloadById(id)
                        ?.collect { downloadModel ->
                            if (downloadModel.status == Status.SUCCESS) {
                                decryptOnnxModel(decryptKey)
                            } else if (downloadModel.status == Status.FAILED) {
                                // FAILED, CANCELLED and PAUSED all count as failure, so a paused
                                // download already reports false to observers.
                                status.postValue(false)
                            } else if (downloadModel.status == Status.CANCELLED) {
                                status.postValue(false)
                            } else if (downloadModel.status == Status.PAUSED) {
                                status.postValue(false)
                            } else if (downloadModel.status == Status.PROGRESS) {
                                // Progress is set with value on the main thread, because setValue
                                // must run there; postValue from IO could drop intermediate
                                // values.
                                withContext(Dispatchers.Main) {
                                    progress.value = downloadModel.progress
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Entry point of the flow: sends the package name and the lowercase SHA-1 app signature, and
     * hands the returned pass to downloadModel as the AES key.
     */
    fun getDecryptKey() {
        val data = PassRequest(
            app = (VoiceRecorderApplication.instance.get() as VoiceRecorderApplication).packageName,
            sign = AppUtils.getAppSignatureSHA1(VoiceRecorderApplication.instance.get() as Context).lowercase()
        )
        val bodyParameters = Gson().toJson(data)

        // The Gson JSON string is sent as the raw body with a text/plain media type.
        val body: RequestBody = bodyParameters.toRequestBody("text/plain".toMediaTypeOrNull())
        ApiService.create().getPass(body).enqueue(object : Callback<PassResponse> {
            override fun onFailure(call: Call<PassResponse>, t: Throwable) {
                status.postValue(false)
            }

            override fun onResponse(call: Call<PassResponse>, response: Response<PassResponse>) {
                if (response.isSuccessful) {
                    // A successful response with no body is treated as failure.
                    response.body()?.let { apiResponse ->
                        downloadModel(apiResponse.pass);
                    } ?: status.postValue(false)
                } else {
                    status.postValue(false)
                }
            }
        })
    }

    /**
     * The downloaded file holds a 16-byte IV followed by AES/CBC/PKCS5 ciphertext; the plain model
     * is written next to it, tokens.txt is ensured, and initTTS is launched. Any exception along
     * the way ends in status false.
     */
    suspend fun decryptOnnxModel(decryptKey: String) {
        withContext(Dispatchers.IO) {
            try {
                // Đường dẫn file trong internal storage
                val appDir: String =
                    (VoiceRecorderApplication.instance.get() as VoiceRecorderApplication).filesDir.absolutePath
                // These names must match the fileName given to Ketch in downloadModel and the path
                // initTTS reads.
                val encryptedModelPath = "$appDir/multi_model_encrypted.onnx"
                val decryptedModelPath = "$appDir/multi_model_decrypted.onnx"
                val assetManager = (VoiceRecorderApplication.instance.get() as Context).assets
                // Tạo thư mục filesDir nếu cần
                val appDirFile = File(appDir)
                appDirFile.mkdirs()

                val fileEncrypted = File(encryptedModelPath)

                // 3. Đọc IV từ header (16 byte đầu tiên)
                val fis = FileInputStream(fileEncrypted)
                try {
                val iv = ByteArray(16) // AES block size = 16 bytes
                // An empty file gives -1 and a file shorter than 16 bytes gives a smaller count;
                // either way decryption stops here with an exception.
                val bytesRead = fis.read(iv)
                if (bytesRead != 16) {
                    fis.close()
                    throw Exception("Failed to read IV: Expected 16 bytes, got $bytesRead")
                }

                // 2 key to spec
                val keyString =
                    decryptKey;
                // AES accepts only 16, 24 or 32 key bytes, so the UTF-8 encoding of decryptKey
                // must be one of those lengths or cipher.init throws, which the outer catch
                // reports as a failure.
                val keySpec = keyString.toByteArray(Charset.forName("UTF-8"))

                // 4. Khởi tạo Cipher
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                val secretKeySpec = SecretKeySpec(keySpec, "AES")
                val ivParameterSpec = IvParameterSpec(iv)
                // Decrypt mode with the IV read from the header; the same IV must have been used
                // when the file was encrypted.
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)

                // 5. Giải mã file
                val fos = FileOutputStream(File(decryptedModelPath))
                // fis has already advanced past the 16 IV bytes, so the cipher only sees
                // ciphertext.
                val cis = CipherInputStream(fis, cipher)
                try {
                val buffer = ByteArray(8192) // 8KB
                var bytesReadDecrypt: Int
                var totalBytesRead = 0
                var lastProgressUpdate = System.currentTimeMillis()

                // Đọc phần dữ liệu mã hóa và ghi ra file
                while (cis.read(buffer).also { bytesReadDecrypt = it } != -1) {
                    fos.write(buffer, 0, bytesReadDecrypt)
                    totalBytesRead += bytesReadDecrypt
                    val currentTime = System.currentTimeMillis()
                    if (totalBytesRead % (5 * 1024 * 1024) == 0 || (currentTime - lastProgressUpdate > 5000)) {
                        lastProgressUpdate = currentTime
                    }
                }

                } finally {
                    // Đóng stream
                    try {
                        cis.close()
                    } finally {
                        // The nested finally closes fos even when closing cis throws, so the
                        // output file handle is not left open.
                        fos.close()
                    }
                }
                } finally {
                    fis.close()
                }

                val decryptedFile = File(decryptedModelPath)
                // A zero-length output means no plaintext came out of the stream, which is treated
                // as failure even if no exception was thrown.
                if (!decryptedFile.exists() || decryptedFile.length() == 0L) {
                    throw Exception("Decryption failed: Output file is empty or missing")
                }

                // tokens.txt is copied from the app's assets only once; an existing file is
                // reused, and copy errors are swallowed so the flow goes on to initTTS either way.
                val tokens = File("$appDir/tokens.txt")
                if (!tokens.exists()) {
                    try {
                        assetManager.open("$MODEL_DIR/tokens.txt").use { inputStream ->
                            FileOutputStream(tokens).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                    } catch (ex: Exception) {
                    }
                }
                // initTTS returns at once after launching its own coroutine, so the true posted
                // next says only that decryption finished.
                initTTS()
                status.postValue(true)
            } catch (e: Exception) {
                e.printStackTrace()
                status.postValue(false)
            }
        }
    }

    /**
     * Builds the engine config from the decrypted model's directory and file name, then publishes
     * the engine on ttsValue and the outcome on initSuccess.
     */
    fun initTTS() {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val appDir: String =
                        (VoiceRecorderApplication.instance.get() as VoiceRecorderApplication).filesDir.absolutePath
                    val decryptedModelPath = "$appDir/multi_model_decrypted.onnx"
                    val file = File(decryptedModelPath)
                    // The parent is always appDir here, because the path was built from it.
                    val parentDir = file.parent ?: (VoiceRecorderApplication.instance.get() as VoiceRecorderApplication).filesDir.absolutePath
                    val fileName = file.name
                    val dataDir = DATA_DIRS
                    val config: OfflineTtsConfig
                    if (!dataDir.isNullOrEmpty()) {
                        // FileUtils.copyDataDir returns a base directory, and the config points at
                        // the DATA_DIRS folder inside it. Apart from the model directory, file
                        // name and this data path, the arguments are left empty.
                        val newDir = FileUtils.copyDataDir((VoiceRecorderApplication.instance.get() as Context), dataDir)
                        config = getOfflineTtsConfig(
                            parentDir,
                            fileName,
                            "",
                            "",
                            "",
                            "",
                            "$newDir/$dataDir",
                            "",
                            "",
                            "",
                        )
                    } else {
                        config = getOfflineTtsConfig(
                            parentDir,
                            fileName,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                        )
                    }

                    // Passing null as the first argument makes the engine load from the file paths
                    // in config rather than from assets.
                    tts.postValue(OfflineTts(
                        null,
                        config
                    ))
                    init.postValue(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A failure here leaves ttsValue unchanged and reports only through
                    // initSuccess; statusCallApi may already be true.
                    init.postValue(false)
                }
            }
        }
    }

}
