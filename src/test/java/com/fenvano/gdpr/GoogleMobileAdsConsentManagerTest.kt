/*
 * Robolectric tests of GoogleMobileAdsConsentManager's GDPR and ad-consent answers, fed by IAB TCF
 * keys written straight into the default shared preferences. store writes the four consent and
 * legitimate-interest bit strings, where position n stands for purpose or vendor n and "1" grants
 * it.
 */
package com.fenvano.gdpr

import android.app.Application
import android.content.Context
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.fenvano.data.local.AppPreferences
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The consent manager reads the TCF strings the consent form stores in the default preferences. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleMobileAdsConsentManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val tcf = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * The manager is fetched after AppPreferences.init(context) runs; let drops init's result.
     */
    private val manager = AppPreferences.init(context).let { GoogleMobileAdsConsentManager.getInstance(context) }

    /** Google's vendor id in the TCF vendor list is 755. */
    private val google = "0".repeat(754) + "1"

    private fun store(purposeConsents: String, vendorConsents: String,
                      purposeInterests: String = "", vendorInterests: String = "") {
        // commit writes synchronously, so the values are in place before the manager reads them;
        // omitted interest strings are stored as empty.
        tcf.edit().putString("IABTCF_PurposeConsents", purposeConsents)
            .putString("IABTCF_VendorConsents", vendorConsents)
            .putString("IABTCF_PurposeLegitimateInterests", purposeInterests)
            .putString("IABTCF_VendorLegitimateInterests", vendorInterests).commit()
    }

    @Test
    fun gdprAppliesOnlyWhenTheConsentFormSaysSo() {
        // With no IABTCF_gdprApplies stored, GDPR is treated as not applying, the same as for 0.
        assertFalse(manager.isGDPR(context))
        tcf.edit().putInt("IABTCF_gdprApplies", 0).commit()
        assertFalse(manager.isGDPR(context))
        tcf.edit().putInt("IABTCF_gdprApplies", 1).commit()
        assertTrue(manager.isGDPR(context))
    }

    @Test
    fun personalizedAdsNeedPurposes1To4And7To10ForGoogle() {
        assertFalse(manager.canShowPersonalizedAds(context))

        store("1111111111", google)
        assertTrue(manager.canShowPersonalizedAds(context))

        // purpose 3 refused: ads, but not personalized ones
        store("1101111111", google)
        assertFalse(manager.canShowPersonalizedAds(context))
        assertTrue(manager.canShowAds(context))

        // purposes 2, 7, 9 and 10 may rest on legitimate interest instead of consent
        store("1011000000", google, purposeInterests = "0100001011", vendorInterests = google)
        assertTrue(manager.canShowPersonalizedAds(context))
        store("1011000000", google, purposeInterests = "0100001011")
        assertFalse(manager.canShowPersonalizedAds(context))

        // every purpose consented, but not for Google
        store("1111111111", "1".repeat(754) + "0")
        assertFalse(manager.canShowPersonalizedAds(context))
    }
}
