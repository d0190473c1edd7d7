/*
 * A SugarRecord row that pairs a file's md5 with the id of its last upload and the index of its
 * last successful block.
 */
package com.baidu.tieba.togetherhi.data.db;

import com.orm.SugarRecord;
import com.orm.dsl.Column;

/**
 * Resume record of a video upload, keyed by the file's md5.
 */
public class VideoBlockUploadInfo extends SugarRecord {

    /**
     * Stored in the column filemd5 instead of a name derived from the field.
     */
    @Column(name = "filemd5")
    private String fileMd5;

    private String lastUploadId;

    /**
     * A new record holds 0 until the setter runs.
     */
    private int lastUploadSuccessIndex;

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getLastUploadId() {
        return lastUploadId;
    }

    public void setLastUploadId(String lastUploadId) {
        this.lastUploadId = lastUploadId;
    }

    public int getLastUploadSuccessIndex() {
        return lastUploadSuccessIndex;
    }

    public void setLastUploadSuccessIndex(int lastUploadSuccessIndex) {
        this.lastUploadSuccessIndex = lastUploadSuccessIndex;
    }
}
