// Stand-in for a Google Play services internal class; the play-services versions that hold it are not served.
package com.google.android.gms.internal;

/**
 * Holds the ad task once it is made.
 */
public class ls {
    public com.google.android.gms.ads.internal.js.aj a;
}
