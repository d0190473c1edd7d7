/*
 * Draws the recording progress bar. timeList holds each finished segment's cumulative end time in
 * ms, and onDraw turns every entry into a block scaled by pixelsPerMs, adds a mark at 3000 ms, a
 * red overlay on the last segment in ROLLBACK, a growing bar in START and a cursor that blinks in
 * other states. onDraw ends with invalidate, so the view redraws on every frame. addProgress
 * appends a segment end and setState switches the mode, with DELETE removing the last entry.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.baidu.tieba.togetherhi.presentation.utils.RecordConfig;

import java.util.LinkedList;

/**
 * 录制进度条
 */
public class ThProgressView extends View {
    //录制状态常量
    public enum ProgressState {
        START(1), PAUSE(2), ROLLBACK(3), DELETE(4);
        private int code;

        private ProgressState(int code) {
            this.code = code;
        }
    }

    private Paint startPaint; //进度 开始时的画笔
    private Paint endPaint; //3秒处白色标记的画笔
    private Paint progressPaint; //进度画笔
    private Paint cursorPaint; //游标画笔(代表现在录到的位置)
    private Paint rollbackPaint; // 要被删除的上一段录制进度条画笔
    private float barHeight; //进度条条块高度
    /**
     * A third of the view height, set on the first draw.
     */
    private float tailWidth; //每段末尾用进度画笔画的宽度
    private long lastTimeStamp; //最后一次画进度条的时间戳
    private LinkedList<Integer> timeList = new LinkedList<Integer>(); // 每次暂停时输入的时间队列
    // (标识在一段时间后画成一条块，代表的是已经录的)
    private float pixelsPerMs = 0; //一个毫秒的画素单位
    private int viewHeight = 0; //进度条条块的高度
    private volatile ProgressState state = ProgressState.PAUSE; //录制状态
    private boolean cursorVisible = true; //录制处游标可见
    private float currentX = 0; //当前进度所处位置
    private float pendingWidth = 0; //当前进度条在无动效下将录制进度条走的距离
    private float basePixelsPerMs = 0;
    private long lastBlinkTime = 0; // 游标最后一次闪烁的时间
    private long frontTime = 0; // current上面一条画的结束时间点
    private long lastTime = 0; // 当前进度条走的最后一个时间点

    public ThProgressView(Context context) {
        super(context);
        initPaints(context);
    }

    public ThProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public ThProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context context) {
        startPaint = new Paint();
        endPaint = new Paint();
        progressPaint = new Paint();
        rollbackPaint = new Paint();
        cursorPaint = new Paint();

        startPaint.setStyle(Paint.Style.FILL);
        startPaint.setColor(Color.parseColor("#FFFFFF"));
        endPaint.setStyle(Paint.Style.FILL);
        endPaint.setColor(Color.parseColor("#FFFFFF"));
        progressPaint.setStyle(Paint.Style.FILL);
        rollbackPaint.setStyle(Paint.Style.FILL);
        rollbackPaint.setColor(Color.parseColor("#e53917")); //回退的一段是红色
        cursorPaint.setStyle(Paint.Style.FILL);
        cursorPaint.setColor(Color.parseColor("#FFFFFF")); //游标的颜色是白色

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width divided by the maximum recording length, so a full recording spans the
        // screen width.
        pixelsPerMs = dm.widthPixels / RecordConfig.maxRecordMillis; //一个毫秒之间的画素时间
        basePixelsPerMs = pixelsPerMs;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height is taken on the first draw, once the view has been measured.
        if (viewHeight == 0) {
            viewHeight = getMeasuredHeight(); //进度条条块的高度
            barHeight = viewHeight;
            tailWidth = viewHeight * 1 / 3;
        }
        long curTime = System.currentTimeMillis();

        currentX = 0;
        if (!timeList.isEmpty()) { //根据时间队列来（画成单块的进度），当前位置
            long frontTime = 0;
            // Entries are cumulative, so each block is (time - previous) × pixelsPerMs wide; at
            // 0.1 px/ms, 1000 and 2500 give blocks 0–100 and 100–250.
            for (int time : timeList) {
                // Leaves the last segment's start and end in the fields for the rollback overlay.
                this.frontTime = frontTime;
                lastTime = time;
                float startX = currentX;
                currentX += (time - frontTime) * pixelsPerMs;
                float split = currentX - tailWidth;
                //分界点至少为1
                if (split < 1) {
                    split = 1;
                }
                canvas.drawRect(startX, 0, split, viewHeight - 1, startPaint); //开始部分的画笔，分段显示
                //split后面的画到进度上颜色
                canvas.drawRect(split, 0, currentX, viewHeight - 1, progressPaint); //进度部分的画笔，分段显示
                frontTime = time;
            }
            // The 3-second mark is shown only while the recorded total is at most 3000 ms.
            if (timeList.getLast() <= 3000.0F) {
                //未超过3秒时画3秒处的白色标记
                canvas.drawRect(pixelsPerMs * 3000.0F, 0,
                        pixelsPerMs * 3000.0F + barHeight, viewHeight - 1,
                        endPaint);
            }
        } else { //无时间队列，直接画3秒处的白色标记
            canvas.drawRect(pixelsPerMs * 3000.0F, 0, pixelsPerMs
                    * 3000.0F + barHeight,
                    viewHeight - 1, endPaint);
        }
        if (state == ProgressState.ROLLBACK) { //如果是回退状态，画回退部分的条块(进度条上多余的红色部分)
            float startX = currentX
                    - ((lastTime - frontTime) * pixelsPerMs); //算出需要撤销的部分(注意currentX之前已经重设过)
            float endX = currentX;
            canvas.drawRect(startX, 0, endX, viewHeight,
                    rollbackPaint); //回退部分的画笔
        }
        if (state == ProgressState.START) {
            // Grows by elapsed ms since the previous draw at the base rate and is not reset during
            // START, so it spans the whole current segment.
            pendingWidth += basePixelsPerMs * (curTime - lastTimeStamp);
            // Clamps the growing bar to the view's measured width.
            if (currentX + pendingWidth <= getMeasuredWidth()) {
                // 如果画剩余的进度是在当前View范围内的，则画一条线到剩余的位置(准备现在画的新的一段)
                canvas.drawRect(currentX, 0, currentX + pendingWidth, viewHeight - 1, startPaint);
            } else {
                // 超过范围则将进度条画满
                canvas.drawRect(currentX, 0, getMeasuredWidth(), viewHeight - 1, startPaint);
            }
        }

        //游标部分的画笔，走动
        if (state == ProgressState.START) {
            // A square cursor viewHeight wide, starting 5 px left of the bar's end.
            canvas.drawRect((currentX + pendingWidth - 5), 0, (currentX + pendingWidth - 5)
                    + viewHeight, viewHeight - 1, cursorPaint);
        } else {
            // Toggles visibility when at least 800 ms have passed since the last toggle.
            if (lastBlinkTime == 0 || curTime - lastBlinkTime >= 800) { //闪烁逻辑
                cursorVisible = !cursorVisible;
                lastBlinkTime = System.currentTimeMillis();
            }
            if (state == ProgressState.ROLLBACK) {
                // The cursor stays hidden while the rollback overlay is shown.
                cursorVisible = false;
            }
            if (cursorVisible) {
                canvas.drawRect((currentX - 5), 0, (currentX - 5) + viewHeight,
                        viewHeight - 1, cursorPaint);
            }
        }

        lastTimeStamp = System.currentTimeMillis();
        invalidate();
    }

    public void setState(ProgressState state) {
        this.state = state;
        if (state != ProgressState.START) {
            // Any state other than START resets the growing bar to one millisecond's width.
            pendingWidth = basePixelsPerMs;
        }
        // Only DELETE removes an entry: the last segment end.
        if (state == ProgressState.DELETE && timeList != null && !timeList.isEmpty()) {
            timeList.removeLast();
        }
    }

    public void addProgress(int timeStamp) {
        timeList.add(timeStamp);
    }

    public int getLastProgress() {
        if (timeList == null || timeList.isEmpty()) {
            return 0;
        }
        // The cumulative end of the last segment in ms, or 0 with none recorded.
        return timeList.getLast();
    }

    public boolean isProgressEmpty() {
        return timeList.isEmpty();
    }
}
