/*
 * WebView subclass whose constructors all call init, so every instance gets the same settings
 * whether it is created in code or inflated from XML.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView with JavaScript and DOM storage on, as the app's web pages need.
 */
public class CommonWebView extends WebView {

    public CommonWebView(Context context) {
        super(context);
        init();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs during construction, so the settings are in place before any page is loaded.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
