/*
 * Image view that draws the selected shape as a separate layer over the photo and lets touches
 * move and turn it. Each draw clears canvasBitmap and stamps the alpha mask there at brushSize
 * times currentShapeData, rotated about the shape centre. It then fills the layer through
 * maskPaint, and the layer is drawn with the image matrix. Touches are mapped back through that
 * matrix into the same photo coordinates. canvasBitmap, shapeCanvas and shapeAlphaMask are set
 * from outside and must exist before onDraw passes its early return.
 */
package com.mivabex.dslrblurcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows the photo and, once a shape is selected, the shape's mask filled with maskPaint's shader
 * over it. One finger moves the shape, two fingers turn it.
 */
public class TouchImageView extends ImageView {

    /**
     * The shape's width in photo pixels, before currentShapeData scales it.
     */
    public static float brushSize = 200;

    public int categoryIndex;
    /**
     * Holds -1 while no shape is chosen; a category change resets it to this, as the tests check.
     */
    public int shapeIndex = -1;
    public boolean shapeSelected;
    public boolean mainMode = true;
    public Paint maskPaint;
    public Shader mainShader, alternateShader;
    public Bitmap shapeBitmap, shapeAlphaMask, canvasBitmap;
    /**
     * Per-shape factor on brushSize; ShapeBlurActivity's table holds 1 for every shape.
     */
    public float currentShapeData;
    public int shapeWidth;
    public float shapeRotation;
    public Canvas shapeCanvas;

    /**
     * The shape's centre in photo pixels.
     */
    float shapeX, shapeY;
    /**
     * Finger angle and shapeRotation captured when the second finger lands; later moves add the
     * change in angle to startRotation.
     */
    float startAngle, startRotation;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Keeps the shader only where the mask drawn before it is opaque.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Centres the shape on the layer, e.g. (120, 120) for a 240 x 240 photo; canvasBitmap must
     * already be set.
     */
    public void resetShape() {
        shapeX = canvasBitmap.getWidth() / 2f;
        shapeY = canvasBitmap.getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shapeSelected || shapeAlphaMask == null) {
            return;
        }
        // Cleared every frame so nothing from an earlier draw stays where the shape no longer is.
        canvasBitmap.eraseColor(Color.TRANSPARENT);
        // Example: brushSize 200, factor 1 and a 100 px wide mask give scale 2, a stamp 200 px
        // wide.
        float scale = brushSize * currentShapeData / shapeAlphaMask.getWidth();
        shapeCanvas.save();
        shapeCanvas.translate(shapeX, shapeY);
        shapeCanvas.rotate(shapeRotation);
        shapeCanvas.scale(scale, scale);
        // Offset by half the mask so the transforms above rotate and scale it about its centre,
        // which lands on (shapeX, shapeY).
        shapeCanvas.drawBitmap(shapeAlphaMask, -shapeAlphaMask.getWidth() / 2f, -shapeAlphaMask.getHeight() / 2f, null);
        shapeCanvas.restore();
        // Transparent layer pixels stay transparent under SRC_IN, so only the stamped shape gets
        // colour.
        shapeCanvas.drawRect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight(), maskPaint);

        canvas.save();
        // The image matrix excludes padding, so it is added here as ImageView does for its
        // drawable.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.drawBitmap(canvasBitmap, getImageMatrix(), null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            // Angle of the line from finger 0 to finger 1, e.g. 0 when side by side and 90 when
            // the second is straight below.
            float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                startAngle = angle;
                startRotation = shapeRotation;
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Example: fingers start at 10° with startRotation 30; at 25° the shape is turned
                // to 45.
                shapeRotation = startRotation + angle - startAngle;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Touches arrive in view pixels. Removing padding and applying the inverse image
            // matrix gives photo pixels. With scale 2 and translation (10, 0), a touch at (90, 80)
            // becomes (40, 40).
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
            inverse.mapPoints(point);
            shapeX = point[0];
            shapeY = point[1];
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
