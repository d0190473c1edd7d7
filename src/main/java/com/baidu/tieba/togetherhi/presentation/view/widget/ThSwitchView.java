/*
 * Custom-drawn switch that keeps its logical state apart from the knob's drawn position. A tap
 * flips state at once, while position is animated from wherever it is toward 0 or 1. onDraw reads
 * only position, both to fade in the on colour and to place the knob. setState sets both values
 * with no animation or callback; toggle sets state, animates position and fires the listener.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.tieba.togetherhi.R;

/**
 * On/off switch: a rounded track with a round knob that slides across on a tap. getState gives
 * STATE_ON (4) or STATE_OFF (1).
 */
public class ThSwitchView extends View {

    public static final int STATE_OFF = 1;
    public static final int STATE_ON = 4;

    public interface OnSwitchListener {
        void onSwitchOn();

        void onSwitchOff();
    }

    /**
     * Starts off with position 0, so a new switch draws in the off state.
     */
    private int state = STATE_OFF;
    /** Knob position, 0 at the off end to 1 at the on end. */
    private float position;
    private OnSwitchListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public ThSwitchView(Context context) {
        super(context);
    }

    public ThSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getState() {
        return state;
    }

    /**
     * Sets the state without animation and without telling the listener.
     */
    public void setState(boolean on) {
        state = on ? STATE_ON : STATE_OFF;
        position = on ? 1 : 0;
        invalidate();
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // When disabled, returns false so the touch goes to parents and nothing toggles.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            toggle();
        }
        // Every event is consumed so the view keeps receiving the gesture up to ACTION_UP. Any
        // ACTION_UP toggles, including one that ends outside the view.
        return true;
    }

    private void toggle() {
        boolean on = state != STATE_ON;
        state = on ? STATE_ON : STATE_OFF;
        // Animates from the current position rather than from the far end, so a second tap
        // mid-slide turns the knob around from where it is.
        ValueAnimator animator = ValueAnimator.ofFloat(position, on ? 1 : 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        // The listener is told at once, before the slide finishes.
        if (listener != null) {
            if (on) {
                listener.onSwitchOn();
            } else {
                listener.onSwitchOff();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getResources().getDimensionPixelSize(R.dimen.ds60);
        // The preferred width is five thirds of the height: for example, a 60 px height asks for
        // 100 px width, subject to the parent's spec.
        setMeasuredDimension(resolveSize(height * 5 / 3, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2;
        rect.set(0, 0, w, h);
        paint.setColor(getResources().getColor(R.color.cp_bg_line_e));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(getResources().getColor(R.color.cp_link_tip_a));
        // The on colour is painted over the off track with alpha scaled by position: 0 hides it,
        // 0.5 gives alpha 127, and 1 gives full colour.
        paint.setAlpha((int) (255 * position));
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(getResources().getColor(R.color.cp_cont_g));
        float margin = h / 16;
        // The knob centre runs from radius when off to w - radius when on. For w 100 and h 60 that
        // is x 30 to 70, and the knob radius is 30 - 3.75 = 26.25, leaving a small gap inside the
        // track.
        canvas.drawCircle(radius + position * (w - h), radius, radius - margin, paint);
    }
}
