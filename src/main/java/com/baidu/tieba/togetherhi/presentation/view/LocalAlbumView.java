/*
 * The view reports the chosen album's id through ItemSelectListener; showAlbums fills in the album
 * choices, and showMedia shows the chosen album's pictures and videos.
 */
package com.baidu.tieba.togetherhi.presentation.view;

import com.baidu.tieba.togetherhi.domain.entity.AlbumSummary;
import com.baidu.tieba.togetherhi.domain.entity.MediaItem;

import java.util.List;

/**
 * 本地相册：相册标签和所选相册的图片/视频
 */
public interface LocalAlbumView {
    void setListener(ItemSelectListener listener);

    void showAlbums(List<AlbumSummary> albums);

    void showMedia(List<MediaItem> items);

    interface ItemSelectListener {
        void onSelect(String albumId);
    }
}
