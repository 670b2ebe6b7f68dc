// Stand-in for a Google Play services internal class; the play-services versions that hold it are not served.
package com.google.android.gms.ads.internal.js;

/**
 * An ad task: keeps the two callbacks attached to it.
 */
public class aj {
    public Object success, failure;

    public void a(Object success, Object failure) {
        this.success = success;
        this.failure = failure;
    }
}
