/* Stand-in for the app's FMOD glue (libbase-clean.so), the JNI side of utils/FmodSound.kt: a plain engine with no
 * DSP. saveFmodSound copies the input audio unchanged to originalOutputPath, getVoiceLen reads the length of a WAV
 * input, playFmodSound returns without playing and stop has nothing to stop. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static unsigned long long little_endian(const unsigned char *bytes, int count)
{
    unsigned long long value = 0;
    while (count-- > 0) {
        value = (value << 8) | bytes[count];
    }
    return value;
}

static int copy_file(const char *from, const char *to)
{
    char buffer[8192];
    size_t n;
    int ok = 1;
    FILE *in = fopen(from, "rb");
    FILE *out;
    if (in == NULL) {
        return 0;
    }
    out = fopen(to, "wb");
    if (out == NULL) {
        fclose(in);
        return 0;
    }
    while (ok && (n = fread(buffer, 1, sizeof buffer, in)) > 0) {
        ok = fwrite(buffer, 1, n, out) == n;
    }
    if (ferror(in)) {
        ok = 0;
    }
    fclose(in);
    if (fclose(out) != 0) {
        ok = 0;
    }
    return ok;
}

JNIEXPORT jint JNICALL Java_com_dortazo_recorderapp_utils_FmodSound_playFmodSound(
        JNIEnv *env, jobject thiz, jstring audioPath, jstring soundPath, jobject effects, jfloat speed,
        jint from, jint to)
{
    return 0;
}

JNIEXPORT void JNICALL Java_com_dortazo_recorderapp_utils_FmodSound_saveFmodSound(
        JNIEnv *env, jobject thiz, jstring audioPath, jstring soundPath, jstring originalOutputPath,
        jstring outputEffectPath, jobject listener, jobject effects, jfloat speed, jint from, jint to)
{
    const char *in = (*env)->GetStringUTFChars(env, audioPath, NULL);
    const char *out = (*env)->GetStringUTFChars(env, originalOutputPath, NULL);
    int saved = copy_file(in, out);
    jclass type = (*env)->GetObjectClass(env, listener);
    (*env)->ReleaseStringUTFChars(env, audioPath, in);
    (*env)->ReleaseStringUTFChars(env, originalOutputPath, out);
    if (saved) {
        jmethodID onSaved = (*env)->GetMethodID(env, type, "onSaved", "(Ljava/lang/String;)V");
        (*env)->CallVoidMethod(env, listener, onSaved, originalOutputPath);
    } else {
        jmethodID onFailed = (*env)->GetMethodID(env, type, "onFailed", "()V");
        (*env)->CallVoidMethod(env, listener, onFailed);
    }
}

/* The length in ms of a RIFF/WAVE file (data chunk size / byte rate of the fmt chunk), -1 for anything else. */
JNIEXPORT jint JNICALL Java_com_dortazo_recorderapp_utils_FmodSound_getVoiceLen(
        JNIEnv *env, jobject thiz, jstring audioPath)
{
    unsigned char header[12], chunk[8], format[16];
    unsigned long long byteRate = 0, size, skip;
    jint length = -1;
    const char *path = (*env)->GetStringUTFChars(env, audioPath, NULL);
    FILE *file = fopen(path, "rb");
    (*env)->ReleaseStringUTFChars(env, audioPath, path);
    if (file == NULL) {
        return -1;
    }
    if (fread(header, 1, 12, file) == 12 && memcmp(header, "RIFF", 4) == 0 && memcmp(header + 8, "WAVE", 4) == 0) {
        while (fread(chunk, 1, 8, file) == 8) {
            size = little_endian(chunk + 4, 4);
            skip = size + (size & 1);
            if (memcmp(chunk, "fmt ", 4) == 0 && size >= 16) {
                if (fread(format, 1, 16, file) != 16) {
                    break;
                }
                byteRate = little_endian(format + 8, 4);
                skip -= 16;
            } else if (memcmp(chunk, "data", 4) == 0) {
                if (byteRate > 0) {
                    length = (jint) (size * 1000 / byteRate);
                }
                break;
            }
            if (fseek(file, (long) skip, SEEK_CUR) != 0) {
                break;
            }
        }
    }
    fclose(file);
    return length;
}

JNIEXPORT void JNICALL Java_com_dortazo_recorderapp_utils_FmodSound_stop(JNIEnv *env, jobject thiz)
{
}
