// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no fill.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    /**
     * Both arguments are ignored; the SDK uses the placement ID to request ads.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** No network, so no fill. */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No fill"));
        }
    }

    /** Nothing is ever loaded, so nothing shows. */
    public boolean show() {
        return false;
    }
}
