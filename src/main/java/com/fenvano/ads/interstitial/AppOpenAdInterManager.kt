/*
 * Shows an interstitial as an app-open ad each time the process returns to the foreground. setup
 * must run first: it builds a pool holding one IntersAdUnit and registers this object with the
 * process lifecycle. Before setup, loadAds and showAd do nothing because adPool is null. The
 * activity callbacks keep a weak reference to the last started activity, and ON_STOP clears it.
 * ON_START shows an ad on that activity unless one of the checks or skip rules blocks it.
 */
package com.fenvano.ads.interstitial

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.fenvano.ads.base.AdCallback
import com.fenvano.ads.base.AdLoadStrategy
import com.fenvano.ads.base.AdStatus
import com.google.android.gms.ads.AdActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

object AppOpenAdInterManager : Application.ActivityLifecycleCallbacks, LifecycleEventObserver {
    private val enabled = true
    private var adPool: IntersAdPool? = null
    internal var adShowCallback: AdCallback? = null

    /**
     * One-shot skip flag, cleared by the next ON_START that reaches it. An ON_START on a listed
     * activity returns before that point and leaves the flag set.
     */
    private var resumeDisabledOnce = false

    var currentActivity: WeakReference<Activity> = WeakReference(null)
    /**
     * Classes are matched by simple name, so any class with the same simple name as a listed class
     * is also excluded. Repeated setup calls append duplicate entries, which match the same way.
     */
    private val disabledAdClasses: ArrayList<Class<*>> = ArrayList()

    fun setup(
        id: String,
        alias: String,
        enable: Boolean,
        adShowCallback: AdCallback?,
        vararg disabledAdWithClass: Class<*>
    ) {
        val netBackUpAppOpen = IntersAdUnit(id, alias)
        this.adShowCallback = adShowCallback
        disabledAdClasses.addAll(disabledAdWithClass)
        // The Google Mobile Ads activity is always in the list, so a foreground event while it is
        // the tracked activity shows no second ad.
        disabledAdClasses.add(AdActivity::class.java)
        adPool = IntersAdPool(
            arrayOf(
                netBackUpAppOpen
            ),
            alias = alias, AdLoadStrategy.Alternative,
            enable = enable,
            loadingDialogTimeout = 1200,
        )
        // Removing as well as adding means a later setup call with enable false detaches an
        // observer that an earlier call added.
        if (!enable) {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        } else {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        }
    }

    fun disableAppResumeWithActivity(cls: Class<*>) {
        disabledAdClasses.add(cls)
    }

    /**
     * Call this method to disable app open ad one time only.
     */
    fun disableAppOpenResumeOnce() {
        Log.d("ads_AppOpenManager", "disableAppOpenResumeOnce")
        resumeDisabledOnce = true
    }

    fun loadAds(context: Context, adCallback: AdCallback?) {
        adPool?.loadAds(
            context = context,
            timeout = 120000,
            retries = 3,
            adCallback
        )
    }

    fun showAd(activity: Activity, adShowCallback: AdCallback? = null) {
        adPool?.showAds(activity, true, true, adShowCallback)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        //ignore
        Log.d("ads_AppOpenManager", "onActivityCreated: ${activity::class.java.simpleName}")
    }

    /**
     * While the pool reports Shown, the reference is not replaced. This keeps an activity started
     * during a shown ad from becoming the target of the next ad.
     */
    override fun onActivityStarted(activity: Activity) {
        //not show ad while invoke another activity
        if (adPool?.status != AdStatus.Shown)
            currentActivity = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        //ignore
    }

    override fun onActivityPaused(activity: Activity) {
        //ignore
    }

    override fun onActivityStopped(activity: Activity) {
        //ignore
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        //ignore
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                Log.e("LifeCycleEvent", "on create")
            }

            Lifecycle.Event.ON_START -> {
                Log.e("LifeCycleEvent", "ON_START")
                // With no tracked activity there is nothing to show the ad on, for example when
                // ON_STOP cleared it and no activity start has been recorded since.
                if (currentActivity.get() == null) {
                    Log.e("ads_AppOpenManager", "currentActivity = null")
                    return
                }
                if (adPool?.enabled == false) {
                    Log.e("ads_AppOpenManager", "appOpenPool = false")
                    return
                }
                if (!enabled) {
                    Log.e("ads_AppOpenManager", "enableThisAd = false")
                    return
                }

                // This reads the weak reference again. The !! assumes it has not been cleared
                // since the null check above.
                val disabled = disabledAdClasses.filter { d ->
                    d.simpleName == currentActivity.get()!!::class.java.simpleName
                }.isNotEmpty()

                if (!disabled) {
                    if (resumeDisabledOnce) {
                        Log.d(
                            "ads_AppOpenManager",
                            "onActivityStarted: ad disabled once"
                        )
                        resumeDisabledOnce = false
                        return
                    }

                    // A new Main-thread scope is created for each event. The reference is read
                    // again inside, so an activity collected before the coroutine runs gets no ad.
                    CoroutineScope(Dispatchers.Main).launch {
                        currentActivity.get()?.let { showAd(it, adShowCallback) }
                    }
                }
            }

            Lifecycle.Event.ON_RESUME -> {
                Log.e("LifeCycleEvent", "ON_RESUME")
            }

            Lifecycle.Event.ON_PAUSE -> {
                Log.e("LifeCycleEvent", "ON_PAUSE")
            }

            Lifecycle.Event.ON_STOP -> {
                Log.e("LifeCycleEvent", "ON_STOP")
                // Clears the target so that a later ON_START shows an ad only on an activity
                // started after this stop.
                currentActivity = WeakReference(null)
            }

            Lifecycle.Event.ON_DESTROY -> {
                Log.e("LifeCycleEvent", "ON_DESTROY")
            }

            else -> {

            }
        }

    }
}
