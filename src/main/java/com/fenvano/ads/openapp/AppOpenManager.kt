/*
 * Process-wide singleton that shows an app-open ad whenever the app comes back to the foreground.
 * setup builds a pool with one unit, records the activity classes on which no ad should appear and
 * registers the object as a process lifecycle observer. The activity callbacks keep a weak
 * reference to the latest started activity, and ON_START uses it after several skip checks. setup
 * must run first, because until then appOpenPool is null and loadAds and showAd do nothing.
 * currentActivity is updated only if this object is also registered as an activity lifecycle
 * callback, which setup does not do.
 */
package com.fenvano.ads.openapp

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

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AppOpenManager : Application.ActivityLifecycleCallbacks, LifecycleEventObserver {

    /**
     * Set only by setup.
     */
    private var appOpenPool: AppOpenAdPool? = null
    /**
     * Passed to every ad shown automatically on foreground.
     */
    internal var showCallback: AdCallback? = null

    // 2. Utility variables

    var currentActivity: WeakReference<Activity> = WeakReference(null)
    private val enabled = true

    private val disabledActivities = ArrayList<Class<*>>()
    /**
     * When true, the next foreground event shows no ad and resets the flag.
     */
    private var disabledOnce = false

    // 3. Utility functions


    fun disableAppOpenResumeOnce(disableOnce: Boolean = true) {
        Log.d("ads_AppOpenManager", "disableAppOpenResumeOnce")
        disabledOnce = disableOnce
    }

    fun disableAppResumeWithActivity(cls: Class<*>) {
        disabledActivities.add(cls)
    }

    fun loadAds(context: Context, adCallback: AdCallback?) {
        appOpenPool?.loadAds(context, adLoadCallback = adCallback)
    }

    // 4. Override functions

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d("ads_AppOpenManager", "onActivityCreated: ${activity.javaClass.simpleName}")
    }

    override fun onActivityStarted(activity: Activity) {
        // While the pool's status is Shown, a newly started activity does not replace the stored
        // one.
        if (appOpenPool?.status != AdStatus.Shown) currentActivity = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                Log.e("LifeCycleEvent", "on create")
            }
            Lifecycle.Event.ON_START -> {
                Log.e("LifeCycleEvent", "ON_START")

                if (currentActivity.get() == null) {
                    Log.e("ads_AppOpenManager", "currentActivity = null")
                    return
                }
                if (appOpenPool?.enabled == false) {
                    Log.e("ads_AppOpenManager", "appOpenPool = false")
                    return
                }
                if (!enabled) {
                    Log.e("ads_AppOpenManager", "enableThisAd = false")
                    return
                }
                // No ad over activities for which it has been disabled
                for ((index, activity) in disabledActivities.withIndex()) {
                    // Classes are compared by simple name, so classes with the same simple name in
                    // different packages also match.
                    if (activity.simpleName != currentActivity.get()!!.javaClass.simpleName) continue
                    if (index >= 0) return
                }

                if (disabledOnce) {
                    Log.d("ads_AppOpenManager", "onActivityStarted: ad disabled once")
                    disabledOnce = false
                    return
                }

                // The ad is shown from a new Main-thread coroutine. The activity is read again, so
                // if it has been collected by then, nothing is shown.
                CoroutineScope(Dispatchers.Main).launch {
                    currentActivity.get()?.let { showAd(it, showCallback) }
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
                // Cleared on ON_STOP, so the next ON_START needs a fresh onActivityStarted call
                // before an ad can be shown.
                currentActivity = WeakReference(null)
            }
            Lifecycle.Event.ON_DESTROY -> {
                Log.e("LifeCycleEvent", "ON_DESTROY")
            }
            else -> {}
        }
    }

    // 5. Main functions

    fun setup(
        id: String,
        alias: String,
        enable: Boolean,
        adShowCallback: AdCallback?,
        vararg disabledAdWithClass: Class<*>
    ) {
        // Inside apply, these assignments change the manager's own fields, not the unit. Calling
        // setup again replaces the pool and adds the classes to disabledActivities a second time.
        AppOpenAdUnit(id, alias).apply {
            showCallback = adShowCallback
            disabledActivities.addAll(disabledAdWithClass)
            // The SDK's own ad activity is always excluded, so no app-open ad is shown over it.
            disabledActivities.add(AdActivity::class.java)
        }.also {
            // The pool alias is fixed, and the alias argument goes only to the unit.
            appOpenPool = AppOpenAdPool(
                adList = arrayOf(it),
                alias = "app_open_manager",
                adLoadStrategy = AdLoadStrategy.Alternative,
                enable = enable
            )
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun showAd(activity: Activity, adShowCallback: AdCallback? = null) {
        // With reload on, each impression requests the next ad, and the interstitial interval is
        // respected.
        appOpenPool?.showAds(
            activity = activity,
            reload = true,
            disableCrossIntervalWithInters = false,
            adShowCallback = adShowCallback
        )
    }
}
