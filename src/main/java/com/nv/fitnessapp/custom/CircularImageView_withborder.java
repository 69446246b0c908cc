/*
 * Clips the normal image drawing to the largest circle that fits the view, then strokes a white
 * ring on that circle's edge. The path and the paint are fields reused across draws, so onDraw
 * allocates no new objects.
 */
package com.nv.fitnessapp.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that draws its picture clipped to a circle, with a white ring around it.
 */
public class CircularImageView_withborder extends AppCompatImageView {
    private final Path circle = new Path();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularImageView_withborder(Context context) {
        this(context, null);
    }

    public CircularImageView_withborder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        // Three dp in pixels, for example 9 px at density 3.
        border.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 200x100 view gives centre (100, 50) and radius 50, the smaller half-side.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        circle.reset();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        // Restoring first means the ring is drawn without the clip.
        canvas.restore();
        // The ring is inset by half the stroke so it stays inside the circle: radius 50 with a 9
        // px stroke draws at 45.5, with its outer edge at 50.
        canvas.drawCircle(cx, cy, radius - border.getStrokeWidth() / 2, border);
    }
}
