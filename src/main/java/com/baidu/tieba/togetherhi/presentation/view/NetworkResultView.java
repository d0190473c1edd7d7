/*
 * Adds to MessageView's calls one call that hands the fetched album to the view.
 */
package com.baidu.tieba.togetherhi.presentation.view;

import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;

/**
 * 活动详情页：展示请求到的活动
 */
public interface NetworkResultView extends MessageView {
    void showResult(TogetherAlbum result);
}
