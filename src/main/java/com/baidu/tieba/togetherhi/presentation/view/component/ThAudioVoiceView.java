/*
 * Draws five bars of random height while animating. startAnimation sets the flag, and
 * scheduleRefresh sends a handler message that invalidates the view, then reposts itself every 100
 * ms. stopAnimation clears the flag, which ends the chain at its next tick. Each draw picks new
 * random tops, so every frame shows new heights, and nothing is drawn while stopped.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.tieba.togetherhi.R;

import java.util.Random;

public class ThAudioVoiceView extends View {
    private int viewWidth, viewHeight;
    private Paint paint;
    private Random random = new Random();
    private boolean animating = false;
    private int barWidth;
    private int barSpacing;
    private Rect[] bars = new Rect[BAR_COUNT];
    /**
     * Static fields are set when the class loads, so the bars array above gets its 5 slots even
     * though it is declared first.
     */
    private static int BAR_COUNT = 5;

    /**
     * Bound to the looper of the thread that builds the view, so invalidate runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (animating) {
                invalidate();
            }
            super.handleMessage(msg);
        }
    };

    public ThAudioVoiceView(Context context) {
        super(context);
        initView();
    }

    public ThAudioVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Only reposts while animating, so the chain ends at the first tick after stopAnimation.
     */
    private void scheduleRefresh() {
        if (animating) {
            //refresh every 100 milliseconds.
            Message.obtain(handler, 1).sendToTarget();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scheduleRefresh();
                }
            }, 100);
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Bars exist only after the first measure. A height of 0 gives bars of no height.
        randomizeBars();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            for (int i = 0; i < BAR_COUNT; i++) {
                randomizeBars();
                canvas.drawRect(bars[i], paint);
            }
        }
    }

    private void initView() {
        barWidth = getResources().getDimensionPixelSize(R.dimen.ds10);
        barSpacing = getResources().getDimensionPixelSize(R.dimen.ds6) / 2;
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.cp_cont_g));
    }

    private void randomizeBars() {
        for (int i = 0; i < BAR_COUNT; i++) {
            // Bars start at multiples of twice barWidth and are barWidth wide, so each gap equals
            // a bar: barWidth 10 gives lefts 0, 20, 40, 60 and 80.
            int left = barWidth * i * 2;
            // The top falls in 0..viewHeight-1, so every bar is at least 1px tall when the view
            // has a height.
            int top = viewHeight > 0 ? random.nextInt(viewHeight) : 0;
            int right = left + barWidth;
            int bottom = viewHeight;

            if (bars[i] == null) {
                bars[i] = new Rect(left, top, right, bottom);
            } else {
                bars[i].set(left, top, right, bottom);
            }
        }
    }

    /**
     * The last frame stays until the next invalidate, whose draw is then empty.
     */
    public void stopAnimation() {
        animating = false;
    }

    public void startAnimation() {
        animating = true;
        scheduleRefresh();
    }
}
