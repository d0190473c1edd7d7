/*
 * Draws a circular progress ring: a thin translucent full circle as the track, with a thicker
 * white arc on top whose sweep follows progress as a percentage. Every constructor calls init,
 * which reads sizes from dimension resources and builds both paints and the arc bounds.
 * setProgress stores the value and asks for a redraw only when it changes.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.tieba.togetherhi.R;

public class CompressProgressView extends View {

    /**
     * Read as a percentage of a full turn in onDraw.
     */
    private int progress = 0 ;

    private int diameter;
    private int strokeWidth;
    private int bgStrokeWidth;

    private Paint progressPaint;
    private Paint bgPaint;
    private RectF arcRect;

    public CompressProgressView(Context context) {
        super(context);
        init();
    }

    public CompressProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CompressProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setProgress(int value){
        if (value != progress){
            progress = value;
            invalidate();
        }
    }

    public void init(){
        diameter = getResources().getDimensionPixelSize(R.dimen.ds100);
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.ds4);
        bgStrokeWidth = getResources().getDimensionPixelSize(R.dimen.ds2);

        progressPaint = new Paint();
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.parseColor("#FFFFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);

        bgPaint = new Paint();
        bgPaint.setStrokeWidth(bgStrokeWidth);
        bgPaint.setColor(Color.parseColor("#66FFFFFF"));
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setAntiAlias(true);

        // Offsetting the bounds by the stroke width keeps the wider, centred stroke inside the
        // top-left edge. The stroke centres then trace a circle diameter pixels across.
        arcRect = new RectF(strokeWidth, strokeWidth, diameter + strokeWidth, diameter + strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(arcRect, 270, 360, false, bgPaint);
        // Integer arithmetic multiplies before dividing, so progress 37 gives 37*360/100 = 133
        // degrees. The start angle 270 is the top of the circle, and the sweep runs clockwise.
        canvas.drawArc(arcRect, 270, progress * 360 / 100, false, progressPaint);
    }
}
