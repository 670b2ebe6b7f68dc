// Stand-in for a Google Play services internal class; the play-services versions that hold it are not served.
package com.google.android.gms.internal;

/**
 * The ad task's failure callback: keeps its caller.
 */
final class ln {
    final ll a;

    ln(ll caller) {
        this.a = caller;
    }
}
