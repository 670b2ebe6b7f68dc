package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.ajb;

public final class c {
    /**
     * True only when the installed package has the stopped flag set.
     */
    public static boolean a(Context context, String packageName) {
        try {
            return (ajb.a(context).a(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as not having the flag.
            return false;
        }
    }
}
