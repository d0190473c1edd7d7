/*
 * Gives the picture preview page a presenter in which construction, initialize, start, stop and
 * destroy all leave nothing to do.
 */
package com.baidu.tieba.togetherhi.presentation.album;

/**
 * 图片预览页的Presenter。预览、录音和上传都由页面自己完成，这里没有要加载的数据，各阶段都无事可做。
 */
public class PreviewPicturePresenter implements Presenter {

    public PreviewPicturePresenter() {
    }

    public void initialize() {
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
    }
}
