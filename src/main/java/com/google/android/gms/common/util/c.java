package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.ajb;

public final class c {
    /**
     * True only when the installed package has the flag bit set; the check runs the same for any
     * package name.
     */
    public static boolean a(Context context, String packageName) {
        "com.google.android.gms".equals(packageName);
        try {
            // 0x200000 is ApplicationInfo.FLAG_STOPPED
            return (ajb.a(context).a(packageName, 0).flags & 2097152) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as not having the flag.
            return false;
        }
    }
}
