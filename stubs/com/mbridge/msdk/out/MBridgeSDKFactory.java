// Stand-in for the Mintegral SDK (com.mbridge.msdk), an ad network no registry serves: only the members the app calls.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {
    }

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    /** Does nothing: the app only hands it the user's consent. */
    public static class MBridgeSDK {
        public void setConsentStatus(Context context, int status) {
        }
    }
}
