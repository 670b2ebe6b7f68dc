package com.google.android.gms.internal;

final class ll implements Runnable {
    private com.google.android.gms.ads.internal.js.w d;
    final ls a;
    final bim b;
    private bij e;
    final String c;

    ll(com.google.android.gms.ads.internal.js.w adPage, ls resultHolder, bim bridge, bij request, String str) {
        this.d = adPage;
        this.a = resultHolder;
        this.b = bridge;
        this.e = request;
        this.c = str;
    }

    @Override
    public final void run() {
        com.google.android.gms.ads.internal.js.aj adTask = this.d.b(null);
        // The task is stored on the result holder before its callbacks are attached, so it is
        // already there when either callback runs.
        this.a.a = adTask;
        this.b.a(this.e, new String[]{"rwc"});
        // Built after the "rwc" step is applied to the same bridge, then handed to lm.
        bij build = this.b.a();
        adTask.a(new lm(this, build), new ln(this));
    }
}
