/*
 * Robolectric tests that draw real pixels to check the editor's output. They check which areas
 * come out sharp or blurred after a shape is picked, tapped again or dragged, or its category
 * changed. They also check that Save writes a file and opens FinishedWork.
 */
package com.mivabex.dslrblurcamera.shapeblur.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.mivabex.dslrblurcamera.FinishedWork;
import com.mivabex.dslrblurcamera.R;
import com.mivabex.dslrblurcamera.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeBlurActivityTest {

    ShapeBlurActivity activity;
    TouchImageView view;

    /**
     * Opens the editor on a 240 px checkerboard of 2 px squares, whose blur is gray, with the
     * shape 80 px wide.
     */
    @Before
    public void openPhoto() throws Exception {
        Bitmap photo = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Black where x / 2 + y / 2 is even, e.g. (0, 0) black and (2, 0) white. Every 16
                // x 16 block holds equal black and white, so the blur comes out near mid-gray.
                photo.setPixel(x, y, (x / 2 + y / 2) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // No screen size is stored in this test, so the editor keeps the photo at 240 x 240 and
        // layer coordinates equal the test's photo coordinates.
        activity = Robolectric.buildActivity(ShapeBlurActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        // Runs work posted during setup before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The view comes from the editor's static field; the seek bar then sets brushSize to 80
        // through SizeChangeListener.
        view = ShapeBlurActivity.touchImageView;
        ((SeekBar) activity.findViewById(R.id.sizeSeekBar)).setProgress(80);
    }

    void tap(int recyclerId, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(recyclerId);
        // Clicks the item as a user would, then lets posted work run.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The pixel shown at (x, y) of the photo: the displayed bitmap with the shape layer over it.
     */
    int shown(int x, int y) {
        // Drawing into a throwaway canvas runs onDraw, which rebuilds canvasBitmap for the current
        // state.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        Bitmap result = ((BitmapDrawable) view.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
        // Overlaid at (0, 0) the way Save composes the file.
        new Canvas(result).drawBitmap(view.canvasBitmap, 0, 0, null);
        return Color.red(result.getPixel(x, y));
    }

    static boolean sharp(int red) {
        // The red of a sharp checker pixel is near 0 or 255; the blur's gray falls between.
        return red < 20 || red > 235;
    }

    @Test
    public void shapeIsSharpThenSwappedThenSaved() {
        tap(R.id.shapeRecyclerView, 0);
        // Picking the first shape shows the blurred bitmap with the shape's area sharp. The shape
        // is 80 px wide around (120, 120): (125, 111) lies inside, (120, 170) lies 50 px below the
        // centre and outside, and (10, 10) is far off.
        assertSame(ShapeBlurActivity.mainBitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        assertTrue(sharp(shown(120, 120)));
        assertTrue(sharp(shown(125, 111)));
        assertTrue(!sharp(shown(120, 170)));
        assertTrue(!sharp(shown(10, 10)));

        // Tapping the selected shape again swaps the roles: inside blurred, outside sharp.
        tap(R.id.shapeRecyclerView, 0);
        assertTrue(!sharp(shown(120, 120)));
        assertTrue(sharp(shown(120, 170)));
        assertTrue(sharp(shown(10, 10)));

        activity.findViewById(R.id.saveBtn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FinishedWork.class.getName(), next.getComponent().getClassName());
        File saved = new File(next.getStringExtra("imageSaveLocation"));
        // Saved in the Blur Image folder and not empty.
        assertTrue(saved.getParentFile().getName().equals("Blur Image") && saved.length() > 0);
    }

    @Test
    public void categoryTapShowsItsShapesAndForgetsTheShape() {
        tap(R.id.shapeRecyclerView, 0);
        // List position 0 is category 1, since positions run opposite to category indexes. The
        // shape selection returns to -1, and the list shows category 1's shapes.
        tap(R.id.categoryRecyclerView, 0);
        assertEquals(1, ShapeBlurActivity.selectedCategory);
        assertEquals(-1, view.shapeIndex);
        assertEquals(ShapeBlurActivity.shapeMasks[1].length, ShapeBlurActivity.shapeAdapter.getItemCount());
        assertNotEquals(ShapeBlurActivity.shapeMasks[0].length, ShapeBlurActivity.shapeAdapter.getItemCount());
    }

    @Test
    public void dragMovesTheShape() {
        tap(R.id.shapeRecyclerView, 1);
        float[] target = {40, 40};
        // The image matrix takes photo point (40, 40) to view coordinates, the reverse of what
        // onTouchEvent does, so the touch puts the shape's centre back at (40, 40).
        view.getImageMatrix().mapPoints(target);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, target[0], target[1], 0));
        assertTrue(sharp(shown(40, 40)));
        assertTrue(!sharp(shown(120, 120)));
    }
}
