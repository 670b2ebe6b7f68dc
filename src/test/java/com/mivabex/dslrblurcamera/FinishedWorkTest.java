/*
 * Robolectric tests of FinishedWork opened on an empty file in the same Blur Image folder that
 * ShapeBlurActivity saves into. They cover the share buttons and the dialogs shown when leaving
 * with back.
 */
package com.mivabex.dslrblurcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FinishedWorkTest {

    FinishedWork finished;
    /**
     * Same path the editor builds when saving.
     */
    File folder = new File(Environment.getExternalStorageDirectory(), "Blur Image");

    /**
     * Opens the result screen on an image saved where the editor saves.
     */
    @Before
    public void openSavedImage() throws Exception {
        folder.mkdirs();
        File saved = new File(folder, "1.jpg");
        // An empty file; the share test later tells the shared copy apart by its non-zero length.
        new FileOutputStream(saved).close();
        finished = Robolectric.buildActivity(FinishedWork.class,
                new Intent().putExtra("imageSaveLocation", saved.getPath())).setup().get();
    }

    @Test
    public void shareAllSendsAWrittenCopyAndAMissingAppOnlyToasts() {
        // With the messaging app absent the button only toasts: no activity starts and the folder
        // still holds just 1.jpg.
        finished.findViewById(R.id.fb_share_btn).performClick();
        assertEquals("WhatsApp App is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(finished).getNextStartedActivity());
        assertEquals(1, folder.list().length);

        finished.findViewById(R.id.all_share_btn).performClick();
        // The chooser wraps an image/jpeg send. Its stream points at a file with content although
        // 1.jpg is empty, so the shared file is written by the screen itself.
        Intent chooser = shadowOf(finished).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        Uri copy = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(copy.getPath()).length() > 0);
    }

    @Test
    public void backAsksForLoveThenRatingThenOnlyFinishes() {
        finished.onBackPressed();
        // The first back shows the love question; its positive button leads to the rating dialog.
        AlertDialog love = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you love this app", shadowOf(love).getMessage().toString());
        love.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs what the click posted to the main looper, so the next dialog exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You love this app.Rate me 5 stars.", shadowOf(rate).getMessage().toString());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rating stores BlurEffectRate = yes and opens the store page without finishing the
        // screen.
        assertEquals("yes", PreferenceManager.getDefaultSharedPreferences(finished).getString("BlurEffectRate", "no"));
        assertEquals(Uri.parse("market://details?id=com.mivabex.dslrblurcamera"), shadowOf(finished).getNextStartedActivity().getData());
        assertFalse(finished.isFinishing());

        finished.onBackPressed();
        // The second back finishes straight away.
        assertTrue(finished.isFinishing());
    }
}
