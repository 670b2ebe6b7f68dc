// Stand-in for a Google Play services internal class; the play-services versions that hold it are not served.
package com.google.android.gms.ads.internal.js;

/**
 * The ad page: gives a new task.
 */
public class w {
    public aj b(Object unused) {
        return new aj();
    }
}
