/*
 * Holds what one share sends: title, text, link, an optional image and a source code. The source
 * is fixed by the constructor, and the other values are set afterward. ShareManager builds the
 * message text from the title, content and link, uses the image as a WeChat thumbnail, and logs
 * the source with each share.
 */
package com.baidu.tieba.togetherhi.presentation.share;

import android.net.Uri;

public class ShareData {
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;
    /**
     * 分享的链接
     */
    private String url;

    private Uri imageUri;

    /**
     * There is no setter, so the value given to the constructor is the one sent as obj_param1 in
     * every share log entry.
     */
    private int from; //分享来源，用于统计

    /**
     * Values that can be passed as from; ShareManager logs whichever number it is given.
     */
    public static int SOURCE_ONE = 1;
    public static int SOURCE_TWO = 2;
    public static int SOURCE_THREE = 3;


    public ShareData(int from) {
        this.from = from;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public int getFrom() {
        return from;
    }
}
