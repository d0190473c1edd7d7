/*
 * Only static string constants; nothing builds or changes them at run time.
 */
package com.baidu.tieba.togetherhi.data.net;

/**
 * Addresses of the web pages the app links to.
 */
public class ApiConfig {

    /** An album's page is this followed by the album id; the link opens the album in the app. */
    public static final String baseUrl = "http://c.tieba.baidu.com/hi/album/album_id=";

    public static final String USER_NOTICE_URL = "http://c.tieba.baidu.com/hi/notice";
}
