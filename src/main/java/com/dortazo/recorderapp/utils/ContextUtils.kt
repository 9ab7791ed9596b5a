/*
 * Builds a Context whose resources use a chosen locale and wraps it in ContextUtils. On API 25 and
 * up this is a new configuration context. Below that, the passed context's resources are changed
 * in place and that same context is wrapped.
 */
package com.dortazo.recorderapp.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList

import java.util.Locale

class ContextUtils(base: Context) : ContextWrapper(base) {
    companion object {
        fun updateLocale(c: Context, localeToSwitchTo: Locale): ContextWrapper {
            var context = c
            val resources: Resources = context.resources
            val configuration: Configuration = resources.configuration
            val vSdk = Build.VERSION.SDK_INT
            val localeList = LocaleList(localeToSwitchTo)
            // This also changes the process-wide default locale list, not only this context's
            // resources.
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            if (vSdk >= Build.VERSION_CODES.N_MR1) {
                // Only this returned context sees the new locale. The older branch below mutates
                // the shared Resources instead.
                context = context.createConfigurationContext(configuration)
            } else {
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
            return ContextUtils(context)
        }
    }

}
