// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service no registry serves: only the members the app calls.
package com.google.ads.mediation.admob;

/** Named as the network whose extras (e.g. "collapsible") go into an ad request. */
public final class AdMobAdapter {
}
