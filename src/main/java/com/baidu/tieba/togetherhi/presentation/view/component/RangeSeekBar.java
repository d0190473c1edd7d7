/*
 * A horizontal control with three thumbs for trimming a span: thumb 0 is the left edge, thumb 2
 * the right edge, and thumb 1 a play marker between them. Measuring fixes the pixel span
 * minPixel..maxPixel, half a thumb in from each side, and on the first pass places the thumbs and
 * reports the active thumb's value. A touch-down picks the nearest thumb and fixes its drag bounds
 * from the other thumbs. Each move snaps the thumb to a step, then clampThumbs keeps the edges
 * within maxRange pixels, and the listener hears pressed, moved and finished events. Drawing
 * shades the gutters outside the edges and outlines the kept range.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.tieba.togetherhi.R;

import java.util.List;
import java.util.Vector;

public class RangeSeekBar extends View {
    /**
     * Index of the thumb being dragged, set on each touch-down by getClosestThumb and read by
     * clampThumbs and the listener calls.
     */
    private int activeIndex = 0;
    /**
     * Holds three thumbs once createThumbs runs; touch handling, drawing and clamping index 0, 1
     * and 2 directly.
     */
    private List<Thumb> _thumbs;

    private Drawable backgroundDrawable;
    private Drawable gutterDrawable;

    //Ranges.
    private float minValue;
    private float maxValue;
    /**
     * The value scale is cut into floor((maxValue - minValue) / step) steps; the defaults 0, 100
     * and 5 give 20 steps.
     */
    private float step;

    //Display
    private int measuredWidth;
    private int measuredHeight;
    private float halfThumbWidth;
    private float thumbWidth;
    private float thumbHeight;
    /**
     * Vertical inset of the range rectangle and gutters, also used as the extra gap the limit
     * methods keep between thumbs.
     */
    private float inset;

    private Paint paint;
    private float strokeWidth;

    //With no padding.
    private float minPixel;
    /**
     * Both pixel bounds are set in onMeasure and stay 0 before it.
     */
    private float maxPixel;

    /**
     * Drag bounds of the active thumb, recomputed on each touch-down; these initializers run
     * before any measure, so both start at 0.
     */
    private float minTouchBound = minPixel;
    private float maxTouchBound = maxPixel;

    /**
     * True until the first onMeasure, which places the thumbs once the pixel span is known.
     */
    private boolean needsInit;
    private boolean dragging;

    private Thumb activeThumb = null;
    private OnRangeChangeListener listener;

    /**
     * Largest pixel distance allowed between thumb 0 and thumb 2; 0 until setMaxThumbPosition sets
     * it.
     */
    private float maxRange;

    /**
     * Defaults shared by both constructors. inset and strokeWidth turn dp into pixels plus 0.5 so
     * later int casts round: 5dp at density 2 gives 10.5, cast to 10.
     */
    private void initialize() {
        minValue = 0f;
        maxValue = 100f;
        step = 5f;
        measuredWidth = 0;
        measuredHeight = 0;
        thumbWidth = 50f;
        thumbHeight = 50f;
        _thumbs = new Vector<Thumb>();
        setFocusable(true);
        setFocusableInTouchMode(true);

        // A background set from XML is kept; otherwise the gutter colour fills the view.
        if (getBackground() == null) {
            setBackgroundDrawable(getResources().getDrawable(R.color.bg_media_delete));
        }
        backgroundDrawable = getResources().getDrawable(android.R.color.transparent);
        gutterDrawable = getResources().getDrawable(R.color.bg_media_delete);
        this.needsInit = true;
        this.dragging = false;
        inset = 5f * getResources().getDisplayMetrics().density + 0.5f;
        strokeWidth = 1.5f * getResources().getDisplayMetrics().density + 0.5f;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.cp_other_d));
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public RangeSeekBar(Context context) {
        super(context);
        initialize();
        createThumbs();
    }

    public RangeSeekBar(Context context, AttributeSet attr) {
        super(context, attr);
        initialize();
        // Overrides the 50-pixel defaults; it must happen before onMeasure, which derives
        // halfThumbWidth and the pixel span from thumbWidth.
        thumbWidth = 15f * getResources().getDisplayMetrics().density + 0.5f;
        thumbHeight = 60f * getResources().getDisplayMetrics().density + 0.5f;
        createThumbs();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = measureWidth(widthMeasureSpec);
        measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        // The span keeps a whole thumb inside the view at each end: width 300 and thumbWidth 30
        // give minPixel 15 and maxPixel 285.
        halfThumbWidth = thumbWidth / 2.0f;
        minPixel = halfThumbWidth;
        maxPixel = measuredWidth - halfThumbWidth;

        // Runs once, the first time the width is known, so the thumbs snap to the real span.
        if (needsInit) {
            updateThumbPositions();

            if (listener != null) {
                listener.onInitialPosition(this, activeIndex, getThumb(activeIndex).getScaleValue());
            }
            needsInit = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.parseColor("#00000000"));//make transparent
        drawRange(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super result is ignored; the thumb logic alone decides whether the event is
        // consumed.
        super.onTouchEvent(event);
        boolean handled = false;

        if (isEnabled() && !_thumbs.isEmpty()) {
            float coordinate = event.getX();
            int action = event.getAction();

            // The bounds are fixed from the other thumbs' positions at touch-down, so they do not
            // shift during the drag.
            if (action == MotionEvent.ACTION_DOWN) {
                activeIndex = getClosestThumb(coordinate);
                activeThumb = getThumb(activeIndex);
                minTouchBound = getMinLimit(activeIndex);
                maxTouchBound = getMaxLimit(activeIndex);
                activeThumb.getIcon().setState(new int[]{android.R.attr.state_window_focused, android.R.attr.state_pressed});
            }

            // Clears the pressed look; the position of this final event is still applied below.
            if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                activeThumb.getIcon().setState(new int[]{});
            }

            // Outside the bounds the thumb pins to the bound unsnapped; inside it snaps to a step.
            // With 20 steps over 15..285, x 100 maps to step 6.30, rounds to 6, and returns 15 + 6
            // * 13.5 = 96.
            if (coordinate < minTouchBound) {
                activeThumb.setPixelPos(minTouchBound);
            } else if (coordinate > maxTouchBound) {
                activeThumb.setPixelPos(maxTouchBound);
            } else {
                //Regular, non-edge case.
                coordinate = snapPixel(coordinate);
                activeThumb.setPixelPos(coordinate);
            }

            float position = activeThumb.getPixelPos();

            // The pressed and moved callbacks pass the thumb's pixel position, not its scale
            // value.
            if (listener != null && action == MotionEvent.ACTION_DOWN) {
                listener.onThumbPressed(this, activeIndex, position);
                // thumb pressed
                dragging = true;
            }

            // Runs after the move so the other thumbs follow before listeners read their
            // positions.
            clampThumbs();

            if (listener != null) {
                if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                    // Reports the pixel positions of the left edge, play thumb and right edge in
                    // that order.
                    listener.onRangeChangeFinished(this, _thumbs.get(0).pixelPos, _thumbs.get(1).pixelPos, _thumbs.get(2).pixelPos);
                    dragging = false;
                } else {
                    listener.onThumbMoved(this, activeIndex, position);
                }
            }

            invalidate();
            handled = true;
        }
        return handled;
    }

    /**
     * Keeps thumb 2 at most maxRange pixels right of thumb 0 by writing pixelPos of the passive
     * thumbs directly, without snapping. Dragging the right edge to 400 with maxRange 200 pulls a
     * left edge at 150 up to 200; dragging the left edge pulls the right edge back. Dragging thumb
     * 1 moves nothing here.
     */
    private void clampThumbs() {
        if (activeIndex == 2) {
            //to max now
            float leftPosi = activeThumb.pixelPos - maxRange;

            if (getThumb(0).pixelPos < leftPosi) {
                getThumb(0).pixelPos = leftPosi;
            }

            if (getThumb(1).pixelPos < leftPosi) {
                // The play thumb lands half a thumb plus inset right of the new left edge, so it
                // stays clear of it.
                getThumb(1).pixelPos = leftPosi + halfThumbWidth + inset;
            }

        } else if (activeIndex == 0) {
            float distance = getThumb(2).pixelPos - activeThumb.pixelPos;

            if (distance > maxRange) {
                getThumb(2).pixelPos = activeThumb.pixelPos + maxRange;

                // If the pulled-back right edge is now left of the play thumb, the play thumb
                // jumps to the left edge.
                if (getThumb(1).pixelPos > getThumb(2).pixelPos) {
                    getThumb(1).pixelPos = activeThumb.pixelPos;
                }
            }
        }
    }

    /**
     * Rounds a pixel to the nearest step position by converting to a step index and back.
     */
    private float snapPixel(float pixelValue) {
        return stepToPixel(pixelToStep(pixelValue));
    }

    /**
     * Linear map of minPixel..maxPixel onto minValue..maxValue: with 15..285 and 0..100, pixel 150
     * gives 50.
     */
    private float pixelToValue(float pixelValue) {
        float drawableRange = maxPixel - minPixel;
        float valueRange = maxValue - minValue;
        return ((pixelValue - minPixel) * valueRange / drawableRange) + minValue;
    }

    private float pixelToStep(float pixelValue) {
        float stepRangeMin = 0f;
        // A partial last step is dropped: a range of 100 with step 30 gives 3 steps.
        float stepRangeMax = (float) Math.floor((maxValue - minValue) / step);
        float drawableRange = maxPixel - minPixel;
        float stepRange = stepRangeMax - stepRangeMin;
        float scaledStepValue = ((pixelValue - minPixel) * stepRange / drawableRange) + stepRangeMin;
        scaledStepValue = Math.round(scaledStepValue);
        return scaledStepValue;
    }

    /**
     * Inverse of pixelToStep without rounding: step 6 of 20 over 15..285 gives 96.
     */
    private float stepToPixel(float step) {

        float stepRangeMin = 0f;
        float stepRangeMax = (float) Math.floor((maxValue - minValue) / this.step);
        float drawableRange = maxPixel - minPixel;
        float stepRange = stepRangeMax - stepRangeMin;
        return ((step - stepRangeMin) * drawableRange / stepRange) + minPixel;
    }

    /**
     * Lower bound for thumb i: the rightmost lower-index thumb not right of it, else minPixel. A
     * neighbour more than a thumb width from the start adds thumbWidth + inset: with minPixel 15,
     * thumbWidth 30 and inset 10, thumb 0 at 100 gives 140. For thumb 1 a limit at most thumbWidth
     * becomes thumbWidth + 2 * inset.
     */
    private float getMinLimit(int i) {
        float minLimit = minPixel;
        if (i < _thumbs.size() && !_thumbs.isEmpty()) {
            Thumb thisThumb = getThumb(i);
            for (int ii = 0; ii < _thumbs.size(); ii++) {
                if (ii < i) {
                    Thumb thatThumb = getThumb(ii);
                    if (thatThumb.getPixelPos() <= thisThumb.getPixelPos()) {
                        if (thatThumb.getPixelPos() > minLimit) {
                            minLimit = thatThumb.getPixelPos();
                        }
                    }
                }
            }
        }

        if ((minLimit - minPixel) > thumbWidth) {
            minLimit = (minLimit + (thumbWidth + inset));
        }

        if (i == 1 && minLimit <= thumbWidth) {
            minLimit = thumbWidth + inset * 2;
        }

        return minLimit;
    }

    /**
     * Upper bound for thumb i: the leftmost higher-index thumb not left of it, else maxPixel.
     * thumbWidth + inset is subtracted when that neighbour is more than a thumb width from the
     * end; for thumb 1 the second test catches the other case, so it always loses exactly one gap.
     */
    private float getMaxLimit(int i) {
        float maxLimit = maxPixel;
        if (i < _thumbs.size() && !_thumbs.isEmpty()) {
            Thumb thisThumb = getThumb(i);
            for (int ii = 0; ii < _thumbs.size(); ii++) {
                if (ii > i) {
                    Thumb thatThumb = getThumb(ii);
                    if (thatThumb.getPixelPos() >= thisThumb.getPixelPos()) {
                        if (thatThumb.getPixelPos() < maxLimit) {
                            maxLimit = thatThumb.getPixelPos();
                        }
                    }
                }
            }
        }

        if (maxPixel - maxLimit > thumbWidth) {
            maxLimit = (maxLimit - (thumbWidth + inset));
        }

        if (i == 1 && maxPixel - maxLimit <= thumbWidth) {
            maxLimit = (maxLimit - (thumbWidth + inset));
        }

        return maxLimit;
    }

    /**
     * The left edge goes to step 0 and the play thumb to the step nearest half a thumb in. The
     * right edge goes to the last step unless it already has a positive position, such as from
     * setMaxThumbPosition, which is only re-snapped.
     */
    public void updateThumbPositions() {
        if (!_thumbs.isEmpty()) {
            Thumb thumb = getThumb(0);
            float pixelPos = snapPixel(minPixel);
            thumb.setPixelPos(pixelPos);

            thumb = getThumb(1);
            pixelPos = snapPixel(minPixel + (thumbWidth / 2));
            thumb.setPixelPos(pixelPos);

            thumb = getThumb(2);
            if (thumb.getPixelPos() <= 0) {
                pixelPos = snapPixel(maxPixel);
                thumb.setPixelPos(pixelPos);
            } else {
                pixelPos = snapPixel(thumb.getPixelPos());
                thumb.setPixelPos(pixelPos);
            }
        }
    }

    public Thumb getThumb(int i) {
        return _thumbs.get(i);
    }

    /**
     * The start distance exceeds the view width and the test uses <=, so on a tie the higher index
     * wins: with both edges stacked, a touch picks thumb 2.
     */
    private int getClosestThumb(float coordinate) {
        int closest = 0;

        if (!_thumbs.isEmpty()) {
            float shortestDistance = (maxPixel + halfThumbWidth + getPaddingLeft() + getPaddingRight());

            for (int i = 0; i < _thumbs.size(); i++) {
                float tcoordinate = getThumb(i).getPixelPos();
                float distance = Math.abs(coordinate - tcoordinate);
                if (distance <= shortestDistance) {
                    shortestDistance = distance;
                    closest = i;
                }
            }
        }
        return closest;
    }

    /**
     * The range rectangle runs between the centres of thumbs 0 and 2. Each gutter reaches half a
     * thumb into it so it lies under the edge thumb, and the thumbs are drawn last on top.
     */
    private void drawRange(Canvas canvas) {
        if (!_thumbs.isEmpty()) {
            if (gutterDrawable == null) return;
            if (backgroundDrawable == null) return;

            //Draw the rectangles.
            Thumb lower = _thumbs.get(0);
            Thumb upper = _thumbs.get(2);

            Rect rangeRectangle = new Rect();
            rangeRectangle.left = (int) lower.pixelPos;
            rangeRectangle.top = getPaddingTop() + (int) inset;
            rangeRectangle.right = (int) upper.pixelPos;
            rangeRectangle.bottom = getMeasuredHeight() - getPaddingBottom() - (int) inset;

            if (rangeRectangle.left > 0) {
                Rect leftGutter = new Rect();
                leftGutter.left = getPaddingLeft();
                leftGutter.top = getPaddingTop() + (int) inset;
                leftGutter.right = (int) (rangeRectangle.left + halfThumbWidth);
                leftGutter.bottom = rangeRectangle.bottom;
                gutterDrawable.setBounds(leftGutter);
                gutterDrawable.draw(canvas);
            }

            if (rangeRectangle.right < maxPixel) {
                Rect rightGutter = new Rect();
                rightGutter.left = (int) (rangeRectangle.right - halfThumbWidth);
                rightGutter.top = getPaddingTop() + (int) inset;
                rightGutter.right = this.getMeasuredWidth() - getPaddingRight();
                rightGutter.bottom = this.getMeasuredHeight() - getPaddingBottom() - (int) inset;
                gutterDrawable.setBounds(rightGutter);
                gutterDrawable.draw(canvas);
            }

            //Draw the range outline.
            canvas.drawRect(rangeRectangle, paint);

            //Draw the thumbs.
            for (int i = 0; i < _thumbs.size(); i++) {
                Thumb thumb = _thumbs.get(i);
                Rect thumbRectangle = new Rect();
                // The play thumb is a fixed 20-pixel, full-height bar; the edge thumbs cover the
                // range rectangle's height plus half the stroke.
                if (i == 1) {
                    int widthThumb = 10;
                    thumbRectangle.left = (int) (thumb.pixelPos - widthThumb + getPaddingLeft());
                    thumbRectangle.right = (int) (thumb.pixelPos + widthThumb + getPaddingLeft());
                    thumbRectangle.top = getPaddingTop();
                    thumbRectangle.bottom = this.getMeasuredHeight() - getPaddingBottom();
                } else {
                    thumbRectangle.left = (int) (thumb.pixelPos - halfThumbWidth + getPaddingLeft());
                    thumbRectangle.right = (int) (thumb.pixelPos + halfThumbWidth + getPaddingLeft());
                    thumbRectangle.top = rangeRectangle.top - (int) strokeWidth / 2;
                    thumbRectangle.bottom = rangeRectangle.bottom + (int) strokeWidth / 2;
                }


                if (thumb.getIcon() != null) {
                    thumb.getIcon().setBounds(thumbRectangle);
                    thumb.getIcon().draw(canvas);
                }
            }
        }
    }

    /**
     * EXACTLY takes the spec size; AT_MOST adds padding and caps at the spec, which gives the spec
     * size for non-negative padding; UNSPECIFIED gives spec size plus padding.
     */
    private int measureWidth(int measureSpec) {
        int size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            size = specSize + getPaddingLeft() + getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
            }
        }
        return size;
    }

    /**
     * Without a fixed height the view wants one thumb plus vertical padding; under AT_MOST a
     * 60-pixel thumb with 10 padding each side and a limit of 200 gives 80.
     */
    private int measureHeight(int measureSpec) {
        int size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.UNSPECIFIED) {
            size = (int) (thumbHeight + getPaddingTop() + getPaddingBottom());
        } else if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else {
            size = specSize + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                size = Math.min(size, specSize);
                int proposed = (int) (thumbHeight + getPaddingTop() + getPaddingBottom());
                size = Math.min(size, proposed);
            }
        }
        return size;
    }

    public void setOnRangeChangeListener(OnRangeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the thumbs in the order left edge, play, right edge with their drawables; their
     * pixel positions start at 0.
     */
    public void createThumbs() {
        if (_thumbs != null) {
            _thumbs.clear();
            for (int i = 0; i < 3; i++) {
                Thumb thumb = new Thumb();
                if (i == 0) {
                    thumb.icon = getResources().getDrawable(R.drawable.bg_video_cut_left);
                } else if (i == 1) {
                    thumb.icon = getResources().getDrawable(R.drawable.th_video_play_track);
                } else if (i == 2) {
                    thumb.icon = getResources().getDrawable(R.drawable.bg_video_cut_right);
                }
                _thumbs.add(thumb);
            }
        }
    }

    /**
     * Keeps a pixel position and its scale value; only setPixelPos keeps the two in step and
     * redraws.
     */
    public class Thumb {
        private Drawable icon;
        private float scaleValue = 0f;
        private float pixelPos = 0f;

        public Drawable getIcon() {
            return icon;
        }

        public float getPixelPos() {
            return pixelPos;
        }

        public void setPixelPos(float pixelPos) {
            this.pixelPos = pixelPos;
            this.scaleValue = pixelToValue(pixelPos);
            invalidate();
        }

        public float getScaleValue() {
            return scaleValue;
        }
    }

    /**
     * index is a thumb index. onInitialPosition passes a scale value; the other callbacks pass
     * pixel positions.
     */
    public interface OnRangeChangeListener {

        void onInitialPosition(RangeSeekBar seekBar, int index, float value);

        void onThumbPressed(RangeSeekBar seekBar, int index, float value);

        void onThumbMoved(RangeSeekBar seekBar, int index, float value);

        void onRangeChangeFinished(RangeSeekBar seekBar, float left, float play, float right);
    }

    /**
     * super runs first so getDrawableState is current; the state goes to both drawables and every
     * thumb icon.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final int[] state = getDrawableState();
        gutterDrawable.setState(state);
        backgroundDrawable.setState(state);
        if (!_thumbs.isEmpty()) {
            for (Thumb thumb : _thumbs) {
                thumb.getIcon().setState(state);
            }
        }
    }

    /**
     * Takes a pixel position, kept at least half a thumb plus 10 pixels inside each edge thumb and
     * written without snapping: left edge at 15 with halfThumbWidth 15 turns progress 20 into 40.
     */
    public void setPlayProgress(float progress) {
        if (progress < _thumbs.get(0).pixelPos + halfThumbWidth) {
            progress = _thumbs.get(0).pixelPos + halfThumbWidth + 10;
        } else if (progress > _thumbs.get(2).pixelPos - halfThumbWidth) {
            progress = _thumbs.get(2).pixelPos - halfThumbWidth - 10;
        }
        _thumbs.get(1).pixelPos = progress;
        invalidate();
    }

    /**
     * Sets maxRange and moves the right edge to that same pixel. A position below three thumb
     * widths becomes 2.5 widths: thumbWidth 30 turns 50 into 75. halfThumbWidth is 0 before the
     * first measure.
     */
    public void setMaxThumbPosition(float position) {
        if (position < thumbWidth * 3) {
            maxRange = halfThumbWidth + 2 * thumbWidth;
        } else {
            maxRange = position;
        }

        if (_thumbs != null) {
            _thumbs.get(2).setPixelPos(maxRange);
        }
    }
}
