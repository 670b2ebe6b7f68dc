/*
 * Plain JUnit test, with no Robolectric runner, that runs an ll with a stub page and checks what
 * it leaves in the holder and in the task's callbacks.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.android.gms.ads.internal.js.aj;
import com.google.android.gms.ads.internal.js.w;

import org.junit.Test;

import java.util.Collections;

public class LlTest {

    @Test
    public void taskIsHeldBeforeItsCallbacksGetTheRwcRequest() {
        final ls holder = new ls();
        final aj task = new aj() {
            @Override
            public void a(Object success, Object failure) {
                // Runs when a is called, so the test fails unless holder.a already points at this
                // task by then.
                assertSame(this, holder.a);
                super.a(success, failure);
            }
        };
        w page = new w() {
            @Override
            public aj b(Object unused) {
                return task;
            }
        };
        ll runnable = new ll(page, holder, new bim(), new bim().a(), "page");
        runnable.run();

        assertSame(task, holder.a);
        // Both callbacks are expected to point back at the runnable, and the success one to carry
        // the single string rwc.
        lm success = (lm) task.success;
        assertSame(runnable, success.a);
        assertEquals(Collections.singletonList("rwc"), success.b.a);
        assertSame(runnable, ((ln) task.failure).a);
    }
}
