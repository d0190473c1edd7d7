/*
 * Inflates the compress-progress layout into this frame and shows a percentage both in a
 * CompressProgressView and as text. setPercent is the only update path and ignores values outside
 * 0 to 100.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;

/**
 * 压缩视频的进度条
 * 由进度view和百分比的textView组成
 */
public class CompressProgressLayout extends FrameLayout {

    private CompressProgressView progressView;
    private TextView progressText;

    public CompressProgressLayout(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.local_video_compress_dialog, this);
        progressView = findViewById(R.id.compress_progress_view);
        progressText = findViewById(R.id.compress_progress_text);
    }

    /**
     * 压缩的进度设置
     *
     * @param percent 0-100
     */
    public void setPercent(int percent) {
        // Out-of-range values such as -1 or 101 leave the current display unchanged.
        if (percent < 0 || percent > 100) {
            return;
        }
        progressView.setProgress(percent);
        // For 42 the label reads "42%".
        progressText.setText(percent + "%");
    }
}
