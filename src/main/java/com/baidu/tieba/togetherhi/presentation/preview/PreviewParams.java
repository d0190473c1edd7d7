/*
 * Serializable holder for video preview settings: file path, front flag, cut flag and album id.
 * PreviewVideoIntents copies them into intent extras one field at a time. Each field is null or
 * false until it is set.
 */
package com.baidu.tieba.togetherhi.presentation.preview;

import java.io.Serializable;

public class PreviewParams implements Serializable {
    private String filepath;
    private boolean front;
    private boolean shouldCut;
    private String albumId;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public boolean isFront() {
        return front;
    }

    public void setFront(boolean front) {
        this.front = front;
    }

    public boolean isShouldCut() {
        return shouldCut;
    }

    public void setShouldCut(boolean shouldCut) {
        this.shouldCut = shouldCut;
    }
}
