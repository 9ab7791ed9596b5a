/*
 * Bundles a receiver and two arguments so that a call into Room, WorkManager, or an ad, login,
 * config or waveform library can be handed over as a Runnable and made later. The integer kind
 * picks the static call at run time. Target, payload and extra are stored as Any? and cast only
 * when run executes, so a value of the wrong type shows up there as a ClassCastException rather
 * than at construction. Most kinds pass target, payload and extra in that order, but kinds 12 and
 * 13 pass extra before payload.
 */
package androidx.room

import android.content.Context
import android.os.Bundle
import android.webkit.ValueCallback
import androidx.work.WorkRequest
import androidx.work.impl.Processor
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.utils.futures.SettableFuture
import com.applovin.sdk.AppLovinPostbackListener
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import com.facebook.appevents.iap.InAppPurchaseUtils
import com.facebook.bolts.CancellationToken
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.common.util.BiConsumer
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.load.LoadOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.core.webview.WebView
import com.dortazo.recorderapp.ui.view.formwave.AudioDecodingListener
import com.dortazo.recorderapp.ui.view.formwave.AudioWaveformVisualization
import com.vungle.ads.internal.downloader.AssetDownloadListener
import com.vungle.ads.internal.downloader.AssetDownloader
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.vungle.ads.internal.load.`MraidJsLoader$downloadJs$1$2`
import com.vungle.ads.internal.model.Placement
import com.vungle.ads.internal.network.Response
import com.vungle.ads.internal.network.TpatSender
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

// Runs one of several deferred calls, selected by kind, with up to three captured values.
class DispatchRunnable(
    val target: Any?,
    val kind: Int,
    val payload: Any?,
    val extra: Any?,
) : Runnable {

    /**
     * Secondary form for calls that carry an enum and a string: the enum is stored as extra, the
     * string as payload and type as kind. For example, DispatchRunnable(state, error, "msg", 12)
     * yields kind 12, payload "msg" and extra error, which run passes as
     * LoadOperationState.b(state, error, "msg").
     */
    constructor(
        target: Any?,
        sourceRow: Enum<*>?,
        sql: String?,
        type: Int,
    ) : this(target, type, sql, sourceRow)

    /**
     * The chosen call runs on whichever thread invokes run, and nothing is cached, so running the
     * same instance twice repeats the call with the same three values; a null in any slot cast to
     * a non-null type also throws here.
     */
    override fun run() {
        // Any kind outside 0 to 20, negative ones included, falls through to the TpatSender
        // branch, so an unexpected kind sends target, payload and extra there instead of failing.
        when (kind) {
            // Kinds 0 and 1 take the same database and string, differing only in whether extra
            // must be an Array<Any?> or a List.
            0 -> QueryInterceptorDatabase.d(
                target as QueryInterceptorDatabase,
                payload as String,
                extra as Array<Any?>,
            )
            1 -> QueryInterceptorDatabase.f(
                target as QueryInterceptorDatabase,
                payload as String,
                extra as List<*>,
            )
            2 -> Processor.c(
                target as Processor,
                payload as ListenableFuture<*>,
                extra as WorkerWrapper,
            )
            // Here target is the future, not the WorkManager instance, so callers must place the
            // SettableFuture first.
            3 -> WorkerUpdater.b(
                target as SettableFuture<*>,
                payload as WorkManagerImpl,
                extra as WorkRequest,
            )
            4 -> com.applovin.impl.adview.a_2.m(
                target as com.applovin.impl.adview.a_2,
                payload as String,
                extra as String,
            )
            5 -> com.applovin.impl.sdk.network.b_2.e(
                target as com.applovin.impl.sdk.network.b_2,
                payload as com.applovin.impl.sdk.network.d_2,
                extra as AppLovinPostbackListener,
            )
            6 -> InAppPurchaseAutoLogger.b(
                target as Ref.ObjectRef<*>,
                payload as InAppPurchaseUtils.BillingClientVersion,
                extra as Context,
            )
            7 -> Task.Companion.b(
                target as CancellationToken,
                payload as TaskCompletionSource<*>,
                extra as Callable<*>,
            )
            8 -> CustomTabLoginMethodHandler.b(
                target as CustomTabLoginMethodHandler,
                payload as LoginClient.Request,
                extra as Bundle,
            )
            9 -> NativeAppLoginMethodHandler.b(
                target as NativeAppLoginMethodHandler,
                payload as LoginClient.Request,
                extra as Bundle,
            )
            // Kind 10 starts with the Callable rather than a receiver object, followed by the
            // Executor and the Play services task source.
            10 -> Utils.e(
                target as Callable<*>,
                payload as Executor,
                extra as com.google.android.gms.tasks.TaskCompletionSource<*>,
            )
            11 -> ConfigGetParameterHandler.a(
                target as BiConsumer<*, *>,
                payload as String,
                extra as ConfigContainer,
            )
            12 -> LoadOperationState.b(
                target as LoadOperationState,
                extra as UnityAds.UnityAdsLoadError,
                payload as String,
            )
            // Like kind 12, this expects the enum in extra and the string in payload, matching the
            // secondary constructor; with the primary constructor the string goes in payload and
            // the enum in extra, as for any other kind.
            13 -> SdkProperties.a(
                target as IUnityAdsInitializationListener,
                extra as UnityAds.UnityAdsInitializationError,
                payload as String,
            )
            14 -> WebView.a(
                target as WebView,
                payload as String,
                extra as ValueCallback<*>,
            )
            15 -> AudioWaveformVisualization.decodeWaveform(
                target as Context,
                payload as String,
                extra as AudioDecodingListener,
            )
            16 -> AssetDownloader.a(
                target as AssetDownloader,
                payload as DownloadRequest,
                extra as AssetDownloadListener,
            )
            17 -> `DefaultAdLoader$fetchAdMetadata$1`.a(
                target as DefaultAdLoader,
                payload as Placement,
                extra as Response<*>,
            )
            18 -> `DefaultAdLoader$fetchAdMetadata$1`.b(
                target as DefaultAdLoader,
                payload as Throwable,
                extra as Placement,
            )
            // Kind 19 takes a download error as target, and kind 20 takes three File values, so
            // the order in which the files are passed decides which argument each becomes.
            19 -> `MraidJsLoader$downloadJs$1$2`.a(
                target as AssetDownloadListener.DownloadError,
                payload as DownloadRequest,
                extra as File,
            )
            20 -> `MraidJsLoader$downloadJs$1$2`.b(
                target as File,
                payload as File,
                extra as File,
            )
            else -> TpatSender.a(
                target as TpatSender,
                payload as String,
                extra as String,
            )
        }
    }
}
