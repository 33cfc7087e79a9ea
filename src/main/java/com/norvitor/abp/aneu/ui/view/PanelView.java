/*
 * Draws a static dial on every frame: one semicircular arc and seven radial ticks at 0, 30 … 180
 * degrees, all in one white stroke scaled by screen density. The centre sits one stroke above the
 * bottom edge, and the radius fits both half the width and that height.
 */
package com.norvitor.abp.aneu.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speed test's dial: the upper half of a circle centred on the bottom middle of the view,
 * with a tick every 30°. The needle above it turns from 0° (left) to 180° (right).
 */
public class PanelView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PanelView(Context context) {
        this(context, null);
    }

    public PanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        // The stroke is 4 dp in pixels: at density 2 it is 8 px.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        // The centre is raised by one stroke so the lower edge of the stroke at the arc's ends is
        // not clipped.
        float cy = getHeight() - stroke;
        // Width 400, height 250 and stroke 8 give cx 200, cy 242 and a radius of min(200, 242) - 8
        // = 192.
        float radius = Math.min(cx, cy) - stroke;
        if (radius <= 0) {
            return;
        }
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at 180 degrees (nine o'clock) and sweeps 180 degrees clockwise through
        // the top to three o'clock. Because screen y grows downward, that is the upper half.
        canvas.drawArc(mOval, 180, 180, false, mPaint);
        // Each tick is an eighth of the radius long and drawn inward from the arc.
        float tick = radius / 8;
        for (int degrees = 0; degrees <= 180; degrees += 30) {
            // Adding 180 maps dial 0 to the left, dial 90 to 270 degrees (sin -1, straight up) and
            // dial 180 to the right.
            double angle = Math.toRadians(180 + degrees);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            canvas.drawLine(cx + cos * radius, cy + sin * radius,
                    cx + cos * (radius - tick), cy + sin * (radius - tick), mPaint);
        }
    }
}
