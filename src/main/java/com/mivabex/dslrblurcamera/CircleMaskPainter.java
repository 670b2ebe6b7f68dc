/*
 * Keeps one reusable circular path, a black 8-pixel stroke paint and a gray fill paint. Callers
 * set the circle with setCircle, then fetch the path and the two paints to draw an outline and a
 * fill of the same circle.
 */
package com.mivabex.dslrblurcamera;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

public class CircleMaskPainter {

    private Paint strokePaint;
    Shader shader = new Shader();
    private Paint fillPaint;
    private Path path;

    public CircleMaskPainter() {
        strokePaint = new Paint();
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStrokeWidth(8f);
        strokePaint.setStyle(Paint.Style.STROKE);

        fillPaint = new Paint();
        fillPaint.setColor(Color.GRAY);
        fillPaint.setStrokeWidth(8f);
        fillPaint.setStyle(Paint.Style.FILL);

        path = new Path();
    }

    public Path getPath() {
        return path;
    }

    public void setCircle(float centerX, float centerY, float radius, Path.Direction direction) {
        // Clearing the path first keeps exactly one circle in it. Without the reset, each call
        // would add another circle to the same path.
        path.reset();
        path.addCircle(centerX, centerY, radius, direction);
    }

    /**
     * Only the fill paint takes the alpha, from 0 (invisible) to 255 (opaque). The stroke stays
     * fully opaque.
     */
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }
}
