/*
 * Connects WebViewFragment.ViewHolder's four fields to views found by id in a source view, and
 * nulls them on unbind. Each field takes two steps: findRequiredView fetches the view, then
 * castView converts it to the field's type. Both steps name the field in their error text.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.widget.CommonWebView;

public class WebViewFragment$ViewHolder$$ViewBinder<T extends WebViewFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.th_back, "field 'back'");
    target.back = finder.castView(view, R.id.th_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.th_nav_center_txt, "field 'navCenterTxt'");
    target.navCenterTxt = finder.castView(view, R.id.th_nav_center_txt, "field 'navCenterTxt'");
    view = finder.findRequiredView(source, R.id.th_nav_right_btn, "field 'navRightBtn'");
    target.navRightBtn = finder.castView(view, R.id.th_nav_right_btn, "field 'navRightBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the holder's references to the views.
    target.back = null;
    target.webView = null;
    target.navCenterTxt = null;
    target.navRightBtn = null;
  }
}
