/*
 * Robolectric tests of the landing screen's gallery flow and back button, and of ExitActivity's
 * delayed popup and its buttons.
 */
package com.mivabex.dslrblurcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.mivabex.dslrblurcamera.shapeblur.activity.ShapeBlurActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @Test
    public void galleryOpensThePickedPhotoInTheEditorOnceStorageIsPermitted() {
        LandingActivity landing = Robolectric.setupActivity(LandingActivity.class);
        landing.findViewById(R.id.gallery_btn).performClick();
        // Without storage permission the tap only starts the system permission request, with
        // request code 123, and no pick follows.
        ShadowActivity.IntentForResult ask = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(123, ask.requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.intent.getAction());
        assertNull(shadowOf(landing).getNextStartedActivityForResult());

        // Granted through the shadow application, so the next tap goes straight to the image
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        landing.findViewById(R.id.gallery_btn).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Delivering RESULT_OK with a content URI runs onActivityResult, which starts the editor
        // with that same URI as data.
        shadowOf(landing).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(landing).getNextStartedActivity();
        assertEquals(ShapeBlurActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getData());
    }

    @Test
    public void backOpensTheExitScreen() {
        LandingActivity landing = Robolectric.setupActivity(LandingActivity.class);
        landing.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(landing).getNextStartedActivity().getComponent().getClassName());
        // The landing screen finishes as it hands over to ExitActivity.
        assertTrue(landing.isFinishing());
    }

    @Test
    public void exitPopupShowsAfterTwoSecondsAndItsButtonsWork() {
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        View popup = exit.findViewById(R.id.exit_popup);
        assertEquals(View.GONE, popup.getVisibility());
        // Advancing the main looper's clock by two seconds runs the delayed work that shows the
        // popup; before that it is GONE.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, popup.getVisibility());

        // Cancel hides the popup again; after it, rate opens the store page and exit finishes the
        // activity.
        exit.findViewById(R.id.cancle_btn).performClick();
        assertEquals(View.GONE, popup.getVisibility());

        exit.findViewById(R.id.rate_btn).performClick();
        assertEquals(Uri.parse("market://details?id=com.mivabex.dslrblurcamera"), shadowOf(exit).getNextStartedActivity().getData());

        exit.findViewById(R.id.Exit_btn).performClick();
        assertTrue(exit.isFinishing());
    }
}
