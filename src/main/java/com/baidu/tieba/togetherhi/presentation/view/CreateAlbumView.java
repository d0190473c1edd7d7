/*
 * The view sends user actions out through two listeners, the album to post and the current
 * coordinates as text. It is answered with the new id or an error message followed by hideLoading,
 * and with a location or onLocationFailed.
 */
package com.baidu.tieba.togetherhi.presentation.view;

import com.baidu.tieba.togetherhi.domain.entity.AlbumDetail;
import com.baidu.tieba.togetherhi.domain.entity.network.result.LocationResult;

/**
 * 创建活动页：提交活动，并按当前坐标显示地点
 */
public interface CreateAlbumView {
    void setPostListener(PostListener listener);

    /** 创建成功，参数为新活动的 id */
    void onAlbumCreated(long albumId);

    /** 创建失败的提示 */
    void showCreateError(String message);

    /** 创建请求结束 */
    void hideLoading();

    void setLocationListener(LocationChangeListener listener);

    void showLocation(LocationResult location);

    /** 定位失败 */
    void onLocationFailed();

    interface PostListener {
        void onPost(AlbumDetail album);
    }

    interface LocationChangeListener {
        void onLocationChanged(String lat, String lng);
    }
}
