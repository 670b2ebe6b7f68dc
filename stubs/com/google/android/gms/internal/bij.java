// Stand-in for a Google Play services internal class; the play-services versions that hold it are not served.
package com.google.android.gms.internal;

import java.util.List;

/**
 * A request carrying the steps applied to the bridge that built it.
 */
public class bij {
    final List<String> a;

    bij(List<String> steps) {
        this.a = steps;
    }
}
