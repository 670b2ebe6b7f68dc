// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no fill.
package com.facebook.ads;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
