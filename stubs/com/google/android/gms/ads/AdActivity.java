// Stand-in for Google Mobile Ads (com.google.android.gms.ads), an ad service no registry serves: only the members the app calls.
package com.google.android.gms.ads;

import android.app.Activity;

/** The activity full-screen ads show in. */
public class AdActivity extends Activity {
}
