/*
 * Draws a circular brush preview centred in the view, using the CircleMaskPainter: an outline
 * stroke always, and a fill when filled is true. The radius is shapeRadiusRatio times
 * TouchImageView.brushSize, halved, and a large circle enlarges the view's own layout parameters.
 */
package com.mivabex.dslrblurcamera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class BrushView extends View {
    CircleMaskPainter shape;
    boolean filled = true;
    public void initShape(){
        this.shape = new CircleMaskPainter();
    }

    public BrushView(Context context) {
        super(context);
        initShape();
    }

    public BrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShape();
    }

    public BrushView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initShape();
    }

    float shapeOpacity;
    float shapeRadiusRatio;

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int w = this.getWidth();
        int h = this.getHeight();

        // Nothing is drawn until the view has a nonzero width and height.
        if (w == 0 || h == 0) {
            return;
        }
        float x = w / 2f;
        float y = h / 2f;

        float circleRadius = shapeRadiusRatio * TouchImageView.brushSize / 2f;

        // Grow the view around a large circle
        if(( (int) circleRadius*2) > 150){

            // Example: ratio 1 and brushSize 200 give radius 100 and diameter 200, which is above
            // 150, so the view becomes 240 square with 20 pixels on each side. The parent must
            // supply RelativeLayout.LayoutParams, or this cast throws.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.getLayoutParams();
            params.width = params.height = (int)(circleRadius*2) + 40;
            params.alignWithParent = true;
            this.setLayoutParams(params);

        }


        shape.setCircle(x, y, circleRadius, Path.Direction.CCW);
        canvas.drawPath(shape.getPath(), shape.getStrokePaint());

        if (filled) {
            canvas.drawPath(shape.getPath(), shape.getFillPaint());
        }

    }

    public void setShapeOpacity(float shapeOpacity) {
        this.shapeOpacity = shapeOpacity;
        // Opacity 0 to 1 maps to alpha 0 to 255; 0.5 gives 127 after truncation.
        shape.setAlpha((int) (shapeOpacity * 255));
    }

    public void setShapeRadiusRatio(float shapeRadiusRatio) {
        // Only stored; the new radius is used on the next onDraw.
        this.shapeRadiusRatio = shapeRadiusRatio;
    }
}
