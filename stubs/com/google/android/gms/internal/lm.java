// Stand-in for a Google Play services internal class; the play-services versions that hold it are not served.
package com.google.android.gms.internal;

/**
 * The ad task's success callback: keeps its caller and the request built for it.
 */
final class lm {
    final ll a;
    final bij b;

    lm(ll caller, bij request) {
        this.a = caller;
        this.b = request;
    }
}
