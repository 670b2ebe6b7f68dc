/*
 * Robolectric tests of SplashScreen, which stores the screen size in default preferences and waits
 * five seconds. It then either opens LandingActivity or asks for storage and camera permission and
 * reacts to the answer. Answers are fed back with receiveResult because Robolectric delivers the
 * permission request as an activity started for result.
 */
package com.mivabex.dslrblurcamera.shapeblur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.mivabex.dslrblurcamera.LandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    Application application = RuntimeEnvironment.getApplication();

    @Test
    public void storesScreenSizeThenOpensLandingWhenPermitted() {
        // With both permissions already granted the size is stored at once, but nothing starts
        // until the five-second delay has run.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(application).getInt("screenWidth", 0) > 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(application).getInt("screenHeight", 0) > 0);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(LandingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Answers the pending permission request the way the system does, through the activity result.
     */
    void answer(SplashScreen splash, int storage, int camera) {
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        // Request code 257 is the one SplashScreen is expected to use.
        assertEquals(257, request.requestCode);
        // Cleared so a later getNextStartedActivity sees only what the answer causes.
        shadowOf(splash).clearNextStartedActivities();
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Results go in the order storage, camera, so they pair with names only while the request
        // lists the permissions in that order.
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{storage, camera}));
    }

    @Test
    public void refusalToastsAndAsksAgainUntilBothAreGranted() {
        // With a rationale for CAMERA, a refusal is treated as an ordinary no. The splash toasts,
        // doesn't finish, and makes a fresh request that the next answer replies to.
        shadowOf(application.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        answer(splash, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        assertEquals("Please grant permission", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());

        answer(splash, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(LandingActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusalWithNeverAskAgainLeavesWithoutAskingAgain() {
        // No rationale is set here, so the refusal counts as never ask again: no new request, and
        // the splash finishes.
        SplashScreen splash = Robolectric.setupActivity(SplashScreen.class);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        answer(splash, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
        assertTrue(splash.isFinishing());
    }
}
