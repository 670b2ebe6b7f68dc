// Stand-in for a Google Play services internal class; the play-services versions that hold it are not served.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Package look-ups, handed on to the context's PackageManager.
 */
public class ajb {
    private final Context context;

    private ajb(Context context) {
        this.context = context;
    }

    public static ajb a(Context context) {
        return new ajb(context);
    }

    public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
