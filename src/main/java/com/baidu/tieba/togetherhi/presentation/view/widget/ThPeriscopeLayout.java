/*
 * Plays floating reaction icons. emitIcon adds an ImageView with one of four drawables at the
 * bottom centre, fades and scales it in, then moves it along a randomised curve to a random point
 * on the top edge while fading it out, and removes it at the end. emitBurst queues level * 6 emits
 * from a background thread through animHandler, so each icon is created on the thread that built
 * the layout. start repeats a burst every 60 seconds until stop, which hides the layout, cancels
 * queued emits and the repeat, and clears the icons; playBurst runs a single burst.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.utils.PointFEvaluator;

import java.util.Random;

/**
 * periscope点赞动画实现方式
 */
public class ThPeriscopeLayout extends RelativeLayout {

    /**
     * Order matters: emitIcon gives indexes 2 and 3 a growing exit and sometimes shrinks 0 and 1.
     */
    private Drawable[] icons;
    private Interpolator[] interpolators;

    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Random random = new Random();
    /**
     * Measured size read by the path helpers; it is 0 until the first measure.
     */
    private int width;
    private int height;
    private int iconHeight;
    private int iconWidth;
    private LayoutParams iconLayoutParams;
    /**
     * Burst level stored by start and reused on every periodic run.
     */
    private int level;
    /**
     * Stops a second start from scheduling another periodic task while one is active.
     */
    private boolean running;

    public ThPeriscopeLayout(Context context) {
        super(context);
        loadIcons();
    }

    public ThPeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadIcons();
    }

    public ThPeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadIcons();
    }

    private void loadIcons() {
        icons = new Drawable[4];

        Drawable heartRed = getResources().getDrawable(R.drawable.th_anim_heart_red);
        Drawable heartOrange = getResources().getDrawable(R.drawable.th_anim_heart_orange);
        Drawable kiss = getResources().getDrawable(R.drawable.th_anim_kiss);
        Drawable flower = getResources().getDrawable(R.drawable.th_anim_flower);

        icons[0] = heartRed;
        icons[1] = heartOrange;
        icons[2] = kiss;
        icons[3] = flower;


        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    public void emitIcon() {
        // Before the first measure the path math would work with a size of 0, so a 400 by 600 area
        // is assumed instead.
        if (width == 0 || height == 0) {
            width = 400;
            height = 600;
        }
        ImageView imageView = new ImageView(getContext());
        int index = random.nextInt(4);
        // The drawable's own size sets the icon's layout size and the start of its path.
        iconHeight = icons[index].getIntrinsicHeight();
        iconWidth = icons[index].getIntrinsicWidth();

        iconLayoutParams = new LayoutParams(iconWidth, iconHeight);
        iconLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        iconLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        imageView.setImageDrawable(icons[index]);
        imageView.setLayoutParams(iconLayoutParams);

        addView(imageView);

        Animator set = createFloatAnimator(imageView);

        if (index == 2 || index == 3) {
            // Grows to 1.5 times over 1 second starting at 1.5 seconds, after the 0.5-second enter
            // scaling has ended.
            AnimatorSet exitSet = createExitAnimator(imageView, 1, 1.5f, 1000);
            exitSet.setStartDelay(1500);
            exitSet.start();
        }
        // Half of the draws, since 5 of the 10 values qualify, shrink the icon to 0.6 over 1.5
        // seconds from the 1-second mark.
        if (index < 2 && random.nextInt(10) < 5) {
            AnimatorSet exitSet = createExitAnimator(imageView, 1, 0.6f, 1500);
            exitSet.setStartDelay(1000);
            exitSet.start();
        }

        // The float set runs a 0.5-second enter and then a 3-second path, so each icon is removed
        // about 3.5 seconds after it appears.
        set.addListener(new RemoveViewOnEndListener(imageView));
        set.start();
    }

    private Animator createFloatAnimator(View target) {
        AnimatorSet set = createEnterAnimator(target);
        ValueAnimator bezierValueAnimator = createBezierAnimator(target);
        AnimatorSet finalSet = new AnimatorSet();
        finalSet.playSequentially(set);
        finalSet.playSequentially(set, bezierValueAnimator);
        // An interpolator set on an AnimatorSet is applied to its child animations when it starts,
        // so each icon gets one of four speed curves.
        finalSet.setInterpolator(interpolators[random.nextInt(4)]);
        finalSet.setTarget(target);
        return finalSet;
    }

    private AnimatorSet createEnterAnimator(View target) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1.0f);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(500);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(alpha, scaleX, scaleY);
        enter.setTarget(target);
        return enter;
    }

    private AnimatorSet createExitAnimator(View target, float start, float end, int duration) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, start, end);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, start, end);
        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(duration);
        enter.setInterpolator(new LinearInterpolator());
        enter.playTogether(scaleX, scaleY);
        enter.setTarget(target);
        return enter;
    }

    private ValueAnimator createBezierAnimator(View target) {
        // Two random inner points for the evaluator. The first has its y halved, which keeps it in
        // the upper part of the area.
        PointFEvaluator evaluator = new PointFEvaluator(randomPoint(2), randomPoint(1));
        // The path starts where the icon sits: an area 400 wide and 600 high with a 40 by 40 icon
        // gives (180, 560), and integer division rounds the x. It ends at y 0 with a random x in
        // [0, width).
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF((width - iconWidth) / 2, height - iconHeight), new PointF(random.nextInt(width), 0));
        animator.addUpdateListener(new BezierUpdateListener(target));
        animator.setTarget(target);
        animator.setDuration(3000);
        return animator;
    }

    private PointF randomPoint(int scale) {
        PointF pointF = new PointF();
        // Random.nextInt needs a positive bound, so width and height must exceed 100.
        pointF.x = random.nextInt(width - 100);
        pointF.y = random.nextInt(height - 100) / scale;
        return pointF;
    }

    private class RemoveViewOnEndListener extends AnimatorListenerAdapter {
        private View target;

        public RemoveViewOnEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            removeView(target);
        }
    }

    private class BezierUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private View target;

        public BezierUpdateListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            target.setX(pointF.x);
            target.setY(pointF.y);
            // Opacity falls with the animated fraction, reaching 0.5 halfway and 0 at the top.
            target.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    /**
     * A Handler made without a looper argument belongs to the creating thread's looper, so
     * emitIcon runs there and not on the burst thread.
     */
    private Handler animHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            emitIcon();
        }
    };

    private void emitBurst(final int level) {
        final Random random = new Random();
        // Level 0 emits nothing. Level 3 emits 18 icons with gaps of up to 499 ms each, so the
        // burst lasts at most about 9 seconds.
        final int count = level * 6;
        if (count != 0) {
            new Thread() {
                @Override
                public void run() {
                    for (int i = 0; i < count; i++) {
                        long delay = random.nextInt(500);
                        // stop removes messages with what 0, which is the code sent here.
                        animHandler.sendEmptyMessage(0);
                        try {
                            sleep(delay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }
    }

    private Handler delayHandler = new Handler();
    private Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            // Icons still flying from the previous cycle are removed before the new burst.
            removeAllViews();
            emitBurst(level);
            // Reposts itself, so bursts repeat every 60 seconds until stop removes the callback.
            delayHandler.postDelayed(this, 60000);
        }
    };

    public void start(int level) {
        // While running, a new level is ignored; stop must be called first to change it.
        if (!running) {
            this.level = level;
            running = true;
            setVisibility(VISIBLE);
            // post runs the first burst on the handler's next loop pass rather than after a
            // minute.
            delayHandler.post(periodicTask);
        }
    }

    public void stop() {
        setVisibility(GONE);
        running = false;
        // Drops emits already queued and the next periodic run before the icons are removed.
        animHandler.removeMessages(0);
        delayHandler.removeCallbacks(periodicTask);
        removeAllViews();
    }

    public void playBurst(int level) {
        // A one-off burst: running stays unchanged and nothing is rescheduled.
        setVisibility(VISIBLE);
        emitBurst(level);
    }
}
