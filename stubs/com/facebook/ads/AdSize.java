// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no fill.
package com.facebook.ads;

public class AdSize {
    /** A banner 50 dp high. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
