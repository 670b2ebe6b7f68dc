/*
 * Boots the real app and prints the launcher activity and the next screen it starts, asserting
 * nothing.
 */
package com.mivabex.dslrblurcamera;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start under Robolectric, its host here (the README's start command, not part of the
 * test suite): launches the manifest's MAIN/LAUNCHER activity with the permissions granted, lets
 * the splash delay pass and prints which screen is then in front.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // Granted before launch so the splash's permission request doesn't hold up the start.
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Resolved from the manifest, so the run follows whichever activity is declared as
        // launcher.
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        Robolectric.buildActivity((Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();

        // Six seconds covers the splash delay, which SplashScreenTest gets past in five.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        Intent next = shadowOf(application).getNextStartedActivity();
        // The started intent is replayed with setup so that screen also runs through create, start
        // and resume.
        Activity front = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                .setup().get();
        System.out.println("In front: " + front.getClass().getSimpleName());
    }
}
