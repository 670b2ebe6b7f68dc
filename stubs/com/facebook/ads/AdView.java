// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): there is no ad network, so every load reports no fill.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.round(adSize.heightDp * context.getResources().getDisplayMetrics().density)));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** No network, so no fill. */
    public void loadAd() {
        // Fails at once with no fill, where the real SDK requests an ad over the network first.
        if (listener != null) {
            listener.onError(this, new AdError("No fill"));
        }
    }

    public void destroy() {
        listener = null;
    }
}
