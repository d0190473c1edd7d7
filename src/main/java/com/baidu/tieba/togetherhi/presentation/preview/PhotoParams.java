/*
 * Carries one chosen picture as an immutable value: the album it is meant for, its file path, and
 * whether the camera took it. Being Serializable lets it be put into an Intent extra.
 */
package com.baidu.tieba.togetherhi.presentation.preview;

import java.io.Serializable;

/**
 * The picture to preview and post: travels in the "params" extra of the preview screen.
 */
public class PhotoParams implements Serializable {
    private final String albumId;
    private final String filePath;
    private final boolean fromCamera;

    public PhotoParams(String albumId, String filePath, boolean fromCamera) {
        this.albumId = albumId;
        this.filePath = filePath;
        this.fromCamera = fromCamera;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isFromCamera() {
        return fromCamera;
    }
}
