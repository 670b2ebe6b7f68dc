/*
 * Editor that builds two versions of the picked photo at the same size: a sharp one
 * (alternateBitmap) and a blurred one (mainBitmap). It hands them to TouchImageView as the
 * displayed image and as two bitmap shaders. It also wires the category and shape lists, the size
 * seek bar and the save button. Saving flattens the displayed bitmap and the view's shape layer at
 * photo size into a JPEG, has the media scanner index it and opens FinishedWork on its path. The
 * tests reach the view and adapter through the static fields.
 */
package com.mivabex.dslrblurcamera.shapeblur.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.mivabex.dslrblurcamera.BrushView;
import com.mivabex.dslrblurcamera.FinishedWork;
import com.mivabex.dslrblurcamera.MediaScannerClient;
import com.mivabex.dslrblurcamera.R;
import com.mivabex.dslrblurcamera.TouchImageView;
import com.mivabex.dslrblurcamera.shapeblur.adapter.CategoryAdapter;
import com.mivabex.dslrblurcamera.shapeblur.adapter.ShapeAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shape blur editor: the photo (the intent's data) shows blurred with the chosen shape's area
 * sharp, or the other way round, and Save writes the result and opens it in FinishedWork.
 */
public class ShapeBlurActivity extends AppCompatActivity {

    /**
     * Static, so they refer to the latest editor created; each onCreate overwrites them.
     */
    public static TouchImageView touchImageView;
    public static ShapeAdapter shapeAdapter;
    public static RecyclerView shapeRecyclerView;
    public static int selectedCategory;

    /**
     * Indexed by list position, which runs opposite to the category index (see CategoryAdapter).
     */
    public static int[] categoryIcons = {R.drawable.category_fancy, R.drawable.category_basic};
    /**
     * Same order as categoryIcons: the look of each entry when selected.
     */
    public static int[] categoryIconsSelected = {R.drawable.category_fancy_selected, R.drawable.category_basic_selected};

    /**
     * Per category, per shape; the masks serve as their own thumbnails.
     */
    public static int[][] shapeMasks = {
            {R.drawable.shape_circle, R.drawable.shape_square, R.drawable.shape_triangle},
            {R.drawable.shape_heart, R.drawable.shape_star}};
    /**
     * The same array object as shapeMasks, not a copy.
     */
    public static int[][] shapeThumbs = shapeMasks;
    /**
     * Size factors in shapeMasks order; with 1 a shape is stamped brushSize pixels wide.
     */
    public static float[][] shapeData = {{1f, 1f, 1f}, {1f, 1f}};

    /**
     * Both at the scaled photo size, so a pixel in one corresponds to the same pixel in the other;
     * the view starts on the sharp one.
     */
    public static Bitmap mainBitmap, alternateBitmap;

    BrushView brushView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_blur);

        Bitmap photo = null;
        try {
            // openInputStream throws FileNotFoundException, an IOException, when the URI can't be
            // opened. decodeStream returns null for data it can't decode. Both leave photo null.
            photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(getIntent().getData()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photo == null) {
            Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Scaled down to fit within the screen size that SplashScreen stored.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Never upscales. A 4000 x 3000 photo on a stored 1080 x 1920 screen gives min(1, 0.27,
        // 0.64) = 0.27 and a 1080 x 810 bitmap. With no stored size the defaults equal the photo's
        // own and the scale is 1.
        float scale = Math.min(1f, Math.min(preferences.getInt("screenWidth", photo.getWidth()) / (float) photo.getWidth(),
                preferences.getInt("screenHeight", photo.getHeight()) / (float) photo.getHeight()));
        // At least 1 px, since createScaledBitmap rejects sizes of zero.
        int width = Math.max(1, Math.round(photo.getWidth() * scale));
        int height = Math.max(1, Math.round(photo.getHeight() * scale));
        alternateBitmap = Bitmap.createScaledBitmap(photo, width, height, true);
        // Blur: four filtered halvings average 16x16 blocks, then an upscale with filtering.
        Bitmap small = alternateBitmap;
        for (int i = 0; i < 4; i++) {
            // Example: 1080 x 810 becomes 540 x 405, 270 x 202, 135 x 101, then 67 x 50; the max
            // keeps a side from reaching 0 on tiny photos.
            small = Bitmap.createScaledBitmap(small, Math.max(1, small.getWidth() / 2), Math.max(1, small.getHeight() / 2), true);
        }
        // Back to exactly width x height so blurred and sharp pixels line up one to one.
        mainBitmap = Bitmap.createScaledBitmap(small, width, height, true);

        selectedCategory = 0;
        touchImageView = (TouchImageView) findViewById(R.id.touchImageView);
        touchImageView.setImageBitmap(alternateBitmap);
        // Shape layer at photo size, so its pixel coordinates are the photo's; TouchImageView
        // clears and redraws it every frame.
        touchImageView.canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // CLAMP shaders with no local matrix paint photo pixel (x, y) onto layer pixel (x, y).
        // mainShader samples the sharp bitmap and alternateShader the blurred one, crosswise to
        // the bitmap names.
        touchImageView.mainShader = new BitmapShader(alternateBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        touchImageView.alternateShader = new BitmapShader(mainBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        RecyclerView categoryRecyclerView = (RecyclerView) findViewById(R.id.categoryRecyclerView);
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        categoryRecyclerView.setAdapter(new CategoryAdapter(this, categoryRecyclerView));

        shapeRecyclerView = (RecyclerView) findViewById(R.id.shapeRecyclerView);
        shapeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        shapeAdapter = new ShapeAdapter(this, shapeRecyclerView);
        shapeRecyclerView.setAdapter(shapeAdapter);

        brushView = (BrushView) findViewById(R.id.brushView);
        SeekBar sizeSeekBar = (SeekBar) findViewById(R.id.sizeSeekBar);
        // Range runs up to the photo's longest side, e.g. 1080 for 1080 x 810.
        sizeSeekBar.setMax(Math.max(width, height));
        // brushSize is static, so a size chosen in an earlier editor carries over here.
        sizeSeekBar.setProgress((int) TouchImageView.brushSize);
        sizeSeekBar.setOnSeekBarChangeListener(new SizeChangeListener());

        findViewById(R.id.saveBtn).setOnClickListener(new SaveClickListener());
    }

    class SizeChangeListener implements SeekBar.OnSeekBarChangeListener {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Kept at least 1 so the stamp scale in onDraw never becomes 0.
            TouchImageView.brushSize = Math.max(1, progress);
            // The photo's on-screen scale, so the preview circle is the shape's size as seen.
            float[] values = new float[9];
            // MSCALE_X is the on-screen scale while the matrix has no rotation or skew, e.g. 0.5
            // for a 1080 px wide photo shown 540 px wide.
            touchImageView.getImageMatrix().getValues(values);
            brushView.setShapeRadiusRatio(values[Matrix.MSCALE_X]);
            brushView.invalidate();
            touchImageView.invalidate();
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            // The preview is visible only while the thumb is being dragged.
            brushView.setVisibility(View.VISIBLE);
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            brushView.setVisibility(View.INVISIBLE);
        }
    }

    class SaveClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Composed at photo size with no image matrix, since both the drawable and
            // canvasBitmap are in photo pixels.
            Bitmap result = Bitmap.createBitmap(alternateBitmap.getWidth(), alternateBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // Whichever bitmap the view displays at the moment, blurred or sharp.
            canvas.drawBitmap(((BitmapDrawable) touchImageView.getDrawable()).getBitmap(), 0, 0, null);
            // canvasBitmap holds what the last onDraw produced, so the file matches the screen.
            canvas.drawBitmap(touchImageView.canvasBitmap, 0, 0, null);

            File folder = new File(Environment.getExternalStorageDirectory().getPath() + "/Blur Image");
            // mkdirs returns false when the folder already exists; a folder that really can't be
            // made surfaces as the IOException below.
            folder.mkdirs();
            File file = new File(folder, System.currentTimeMillis() + ".jpg");
            try {
                FileOutputStream out = new FileOutputStream(file);
                // JPEG keeps no alpha; quality is 90 of 100.
                result.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } catch (IOException e) {
                Toast.makeText(ShapeBlurActivity.this, "Could not save the image", Toast.LENGTH_SHORT).show();
                return;
            }

            MediaScannerClient client = new MediaScannerClient(file.getPath());
            MediaScannerConnection connection = new MediaScannerConnection(ShapeBlurActivity.this, client);
            client.setConnection(connection);
            // Connected only after the client holds the connection, since the connection calls the
            // client back once it is ready.
            connection.connect();

            Intent intent = new Intent(ShapeBlurActivity.this, FinishedWork.class);
            // FinishedWork reads the saved path from this extra.
            intent.putExtra("imageSaveLocation", file.getPath());
            startActivity(intent);
        }
    }
}
