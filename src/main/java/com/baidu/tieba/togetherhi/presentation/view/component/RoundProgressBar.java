/*
 * Strokes a circular arc from the top, clockwise, covering progress percent of a full turn with a
 * white 4-pixel line.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {

    private Paint paint = new Paint();

    private int strokeWidth;
    private int color;
    private float progress;
    private int diameter;
    private int viewHeight;

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Initialize the default values
     */
    public void initDefaults() {
        strokeWidth = 4;
        color = Color.rgb(255, 255, 255);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The oval is the smaller of width and height wide by the full height, inset 5 pixels;
        // progress 25 sweeps 90 degrees starting at 270, the top.
        diameter = getWidth();
        viewHeight = getHeight();
        if (diameter > viewHeight) {
            diameter = viewHeight;
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);

        RectF oval = new RectF(5, 5, diameter - 5, viewHeight - 5);
        canvas.drawArc(oval, 270, 360 * progress / 100, false, paint);

    }

    /**
     * Expects 0 to 100; the value is stored as given and only redraws.
     */
    public void setProgress(float mProgress) {
        progress = mProgress;
        invalidate();

    }

}
