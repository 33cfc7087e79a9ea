/*
 * Draws a circular gauge sized to the smaller padded side of the view: a translucent full ring,
 * with a white round-capped arc on top whose sweep follows the 0–100 value from setProgress. The
 * paints and the oval are reused on every draw, while the stroke width and bounds are worked out
 * again in each onDraw from the current size.
 */
package com.norvitor.abp.aneu.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round usage gauge: a faint ring track with an arc of progress * 3.6 degrees from the top.
 */
public class MusicProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Starts at 0, so only the track shows until setProgress is called.
     */
    private int progress;

    public MusicProgressBar(Context context) {
        this(context, null);
    }

    public MusicProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setStyle(Paint.Style.STROKE);
        // White with alpha 0x55 (85 of 255), so the ring is about a third opaque.
        trackPaint.setColor(0x55ffffff);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    /** Sets the share to draw, clamped to 0–100, and redraws. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Zero or less when padding takes up the whole view; nothing is drawn then.
        if (size <= 0) {
            return;
        }
        // The stroke scales with the gauge: a size of 140 gives a stroke of 10.
        float stroke = size / 14f;
        trackPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeWidth(stroke);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // The stroke is centred on the path, so the radius is inset by half a stroke to keep it
        // inside. Size 140 with stroke 10 gives a radius of 65, whose outer edge reaches 70, half
        // the size.
        float radius = (size - stroke) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        if (progress > 0) {
            // -90 degrees is twelve o'clock and the sweep runs clockwise. Progress 25 sweeps 90
            // degrees to three o'clock, and 100 makes a full circle.
            canvas.drawArc(oval, -90, progress * 3.6f, false, arcPaint);
        }
    }
}
