/*
 * Packs a deferred callback into one Runnable type. The constructor records two objects and an int
 * kind, and run() casts both objects to the types that kind expects and forwards them to a single
 * static method. Kinds 0 through 25 each have their own branch, and any other value goes to the
 * default branch. Nothing is returned and no state changes here; all effects come from the called
 * methods. The objects are held as Object, so a kind paired with the wrong types fails with
 * ClassCastException only when run() executes, not at construction.
 */
package app.callbacks;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.core.util.Consumer;

import com.facebook.appevents.aam.MetadataViewObserver;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.login.widget.LoginButton;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;
import com.unity3d.services.ads.operation.show.ShowOperationState;
import com.unity3d.services.store.core.api.Store;
import com.vungle.ads.BidTokenCallback;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.BannerAdImpl;
import com.vungle.ads.internal.BannerAdImpl$adPlayCallback$1;
import com.vungle.ads.internal.VungleInitializer;
import com.vungle.ads.internal.VungleInternal;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.BaseAdLoader;
import com.vungle.ads.internal.load.BaseAdLoader$assetDownloadListener$1;
import com.vungle.ads.internal.network.TpatSender;
import com.vungle.ads.internal.persistence.FilePreferences;
import com.vungle.ads.internal.platform.AndroidPlatform;
import com.vungle.ads.internal.session.UnclosedAdDetector;
import com.vungle.ads.internal.ui.VungleWebClient;
import com.vungle.ads.internal.util.ActivityManager;
import com.vungle.ads.internal.util.ImageLoader;

import java.io.Serializable;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.greenrobot.eventbus.util.AsyncExecutor;

/**
 * One instance per deferred call; the fields are final, so a scheduled instance replays the same
 * kind and objects each time it runs.
 */
public final class CallbackDispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 25 are distinct branches.
     */
    public final int kind;
    /**
     * Bound to parentCallback in run() and cast per branch; its type varies by kind, for example a
     * View for kind 0 or a String for kind 24.
     */
    public final Object first;
    /**
     * Bound to secondaryDispatcher in run(); like first, its type depends on kind, for example a
     * Bundle for kind 1 or a TimerTask for kind 2.
     */
    public final Object second;

    /**
     * The parameter order is first, second, kind, while the fields declare kind first; kind must
     * be the last argument.
     */
    public CallbackDispatchRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object secondaryDispatcher = this.second;
        Object parentCallback = this.first;
        // Each case casts, makes one call and returns, so no case falls through into the next.
        switch (kind) {
            case 0:
                final MetadataViewObserver adObjectCurrent = (MetadataViewObserver) secondaryDispatcher;
                final View view = (View) parentCallback;
                // The View from first goes before the observer from second; argument order at the
                // call differs from case to case, so keep it as written.
                MetadataViewObserver.a(view, adObjectCurrent);
                return;
            case 1:
                final Bundle params = (Bundle) secondaryDispatcher;
                String eventName = (String) parentCallback;
                CodelessLoggingEventListener.a(eventName, params);
                return;
            case 2:
                final TimerTask timerTask = (TimerTask) secondaryDispatcher;
                ViewIndexer viewIndexer = (ViewIndexer) parentCallback;
                ViewIndexer.b(viewIndexer, timerTask);
                return;
            case 3:
                final ViewIndexer indexer = (ViewIndexer) secondaryDispatcher;
                String viewTree = (String) parentCallback;
                // Here the String from first leads and the ViewIndexer from second follows, the
                // reverse of kind 2, where the ViewIndexer comes first.
                ViewIndexer.a(viewTree, indexer);
                return;
            case 4:
                final TaskCompletionSource taskCompletionSource = (TaskCompletionSource) secondaryDispatcher;
                // For this kind the first object must be a ScheduledFuture; it goes to the
                // companion of Task together with the completion source.
                Task.Companion.g((ScheduledFuture) parentCallback, taskCompletionSource);
                return;
            case 5:
                final FetchedAppSettings appSettings = (FetchedAppSettings) secondaryDispatcher;
                LoginButton loginButton = (LoginButton) parentCallback;
                LoginButton.b(loginButton, appSettings);
                return;
            case 6:
                final LoginButton targetButton = (LoginButton) secondaryDispatcher;
                String appId = (String) parentCallback;
                // This is the same LoginButton class as kind 5, but the String comes first and the
                // button second, so the two kinds are not interchangeable.
                LoginButton.d(appId, targetButton);
                return;
            case 7:
                final JobParameters jobParameters = (JobParameters) secondaryDispatcher;
                JobInfoSchedulerService service = (JobInfoSchedulerService) parentCallback;
                JobInfoSchedulerService.a(service, jobParameters);
                return;
            case 8:
                final RemovalNotification notification = (RemovalNotification) secondaryDispatcher;
                // The listener is cast to RemovalListener only at the call, with the notification
                // as the second argument.
                RemovalListeners.a((RemovalListener) parentCallback, notification);
                return;
            case 9:
                final String adMarkup = (String) secondaryDispatcher;
                BiddingBaseManager manager = (BiddingBaseManager) parentCallback;
                BiddingBaseManager.b(manager, adMarkup);
                return;
            case 10:
                final BiddingSignals signals = (BiddingSignals) secondaryDispatcher;
                BiddingBaseManager manager2 = (BiddingBaseManager) parentCallback;
                BiddingBaseManager.c(manager2, signals);
                return;
            case 11:
                final UnityAds.UnityAdsShowCompletionState state = (UnityAds.UnityAdsShowCompletionState) secondaryDispatcher;
                ShowOperationState showState = (ShowOperationState) parentCallback;
                ShowOperationState.a(showState, state);
                return;
            // Kinds 11 and 12 both take a ShowOperationState as the first object; kind 11 needs a
            // completion state as the second object, and kind 12 needs a String.
            case 12:
                final String fallbackDispatcher = (String) secondaryDispatcher;
                ShowOperationState operationState = (ShowOperationState) parentCallback;
                ShowOperationState.b(operationState, fallbackDispatcher);
                return;
            case 13:
                final String storeType = (String) secondaryDispatcher;
                Integer operationId = (Integer) parentCallback;
                // The first object must be a boxed Integer and the second a String.
                Store.a(operationId, storeType);
                return;
            case 14:
                final VungleError errorCallback = (VungleError) secondaryDispatcher;
                BannerAdImpl adImpl = (BannerAdImpl) parentCallback;
                BannerAdImpl$adPlayCallback$1.e(adImpl, errorCallback);
                return;
            case 15:
                // Unlike the other cases, first is cast before second; the casting order does not
                // affect the call, which still takes the initializer and then the error.
                final VungleInitializer vungleInitializer = (VungleInitializer) parentCallback;
                VungleError initError = (VungleError) secondaryDispatcher;
                VungleInitializer.c(vungleInitializer, initError);
                return;
            case 16:
                final Lazy lazyLogEntry = (Lazy) secondaryDispatcher;
                // The BidTokenCallback from first is cast inline and passed with the Lazy from
                // second.
                VungleInternal.a((BidTokenCallback) parentCallback, lazyLogEntry);
                return;
            case 17:
                final DownloadRequest request = (DownloadRequest) secondaryDispatcher;
                BaseAdLoader adLoader = (BaseAdLoader) parentCallback;
                BaseAdLoader$assetDownloadListener$1.b(adLoader, request);
                return;
            case 18:
                final String url = (String) secondaryDispatcher;
                TpatSender tpatSender = (TpatSender) parentCallback;
                TpatSender.b(tpatSender, url);
                return;
            case 19:
                final Serializable preferences = (Serializable) secondaryDispatcher;
                FilePreferences filePreferences = (FilePreferences) parentCallback;
                // The second object only needs to be Serializable, so any serializable value
                // passes the cast.
                FilePreferences.a(filePreferences, preferences);
                return;
            case 20:
                final Consumer successHandler = (Consumer) secondaryDispatcher;
                AndroidPlatform platform = (AndroidPlatform) parentCallback;
                AndroidPlatform.b(platform, successHandler);
                return;
            case 21:
                final String sessionId = (String) secondaryDispatcher;
                UnclosedAdDetector detector = (UnclosedAdDetector) parentCallback;
                UnclosedAdDetector.b(detector, sessionId);
                return;
            case 22:
                final WebView webView = (WebView) secondaryDispatcher;
                VungleWebClient client = (VungleWebClient) parentCallback;
                VungleWebClient.b(client, webView);
                return;
            case 23:
                final ActivityManager activityManager = (ActivityManager) secondaryDispatcher;
                Context context = (Context) parentCallback;
                // The Context from first precedes the ActivityManager from second.
                ActivityManager.a(context, activityManager);
                return;
            // Kinds 24 and 25 both take a String first; kind 24 pairs it with a one-argument
            // Kotlin function and kind 25 with a two-argument one, so the kind decides which
            // ImageLoader method receives the String.
            case 24:
                final Function1 onImageLoaded = (Function1) secondaryDispatcher;
                String imageUrl = (String) parentCallback;
                ImageLoader.a(imageUrl, onImageLoaded);
                return;
            case 25:
                final Function2 onProgress = (Function2) secondaryDispatcher;
                String imageUrl2 = (String) parentCallback;
                ImageLoader.b(imageUrl2, onProgress);
                return;
            // Kind 26 and any other unmatched value, negatives included, end here. A mistyped kind
            // therefore fails here with ClassCastException unless its objects happen to be an
            // AsyncExecutor and a RunnableEx.
            default:
                final AsyncExecutor.RunnableEx executor = (AsyncExecutor.RunnableEx) secondaryDispatcher;
                AsyncExecutor runner = (AsyncExecutor) parentCallback;
                AsyncExecutor.a(runner, executor);
                return;
        }
    }
}
