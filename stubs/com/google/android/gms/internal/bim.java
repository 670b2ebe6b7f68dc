// Stand-in for a Google Play services internal class; the play-services versions that hold it are not served.
package com.google.android.gms.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bridge: keeps the steps applied to it, and builds a request carrying them.
 */
public class bim {
    final List<String> steps = new ArrayList<>();

    public void a(bij request, String[] steps) {
        this.steps.addAll(Arrays.asList(steps));
    }

    public bij a() {
        return new bij(new ArrayList<>(steps));
    }
}
