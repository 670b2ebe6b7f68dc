/*
 * Takes an ad task from the page's b(null) and stores it in the holder's a field. It then passes
 * the request with {"rwc"} to the bridge and gives the task two callbacks built from this
 * runnable, the first also holding bridge.a().
 */
package com.google.android.gms.internal;

final class ll implements Runnable {
    private com.google.android.gms.ads.internal.js.w adPage;
    final ls a;
    final bim b;
    private bij request;
    final String c;

    ll(com.google.android.gms.ads.internal.js.w adPage, ls resultHolder, bim bridge, bij request, String str) {
        this.adPage = adPage;
        this.a = resultHolder;
        this.b = bridge;
        this.request = request;
        this.c = str;
    }

    @Override
    public final void run() {
        com.google.android.gms.ads.internal.js.aj adTask = this.adPage.b(null);
        this.a.a = adTask;
        this.b.a(this.request, new String[]{"rwc"});
        adTask.a(new lm(this, this.b.a()), new ln(this));
    }
}
