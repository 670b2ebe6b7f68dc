// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no fill.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
