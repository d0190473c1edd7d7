/*
 * Connects the activity's view fields to the views in its inflated layout and releases them again.
 * bind looks up each of the eighteen ids in the source, which for this activity is its root view,
 * and stores each view in the matching field. unbind sets the same fields back to null. The ids
 * and field names mirror the @Bind annotations on the activity's fields.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ActivityDetailActivity$$ViewBinder<T extends com.baidu.tieba.togetherhi.presentation.view.activity.ActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws an exception naming the field when the id is absent, so
   * binding stops at the first view the layout lacks. castView likewise throws when the view is
   * not of the field's declared type. The description strings are used only in those error
   * messages.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragmentContainer, "field 'fragmentContainer'");
    // Fields declared as plain View take the found view directly, with no cast.
    view = finder.findRequiredView(source, R.id.th_act_header, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.th_back, "field 'back'");
    target.back = view;
    view = finder.findRequiredView(source, R.id.th_more, "field 'more'");
    target.more = view;
    view = finder.findRequiredView(source, R.id.th_title, "field 'title'");
    target.title = finder.castView(view, R.id.th_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.th_living, "field 'living'");
    target.living = finder.castView(view, R.id.th_living, "field 'living'");
    view = finder.findRequiredView(source, R.id.th_location_layout, "field 'locationLayout'");
    target.locationLayout = view;
    view = finder.findRequiredView(source, R.id.th_location, "field 'location'");
    target.location = finder.castView(view, R.id.th_location, "field 'location'");
    view = finder.findRequiredView(source, R.id.th_location_more, "field 'locationMore'");
    target.locationMore = view;
    view = finder.findRequiredView(source, R.id.th_add_hi, "field 'addHi'");
    target.addHi = finder.castView(view, R.id.th_add_hi, "field 'addHi'");
    view = finder.findRequiredView(source, R.id.th_add_hi_anim, "field 'addHiAnim'");
    target.addHiAnim = view;
    view = finder.findRequiredView(source, R.id.select_container, "field 'selectContainer'");
    target.selectContainer = view;
    view = finder.findRequiredView(source, R.id.select_layout, "field 'selectLayout'");
    target.selectLayout = view;
    view = finder.findRequiredView(source, R.id.order_layout, "field 'orderLayout'");
    target.orderLayout = view;
    view = finder.findRequiredView(source, R.id.select_text, "field 'selectText'");
    target.selectText = finder.castView(view, R.id.select_text, "field 'selectText'");
    view = finder.findRequiredView(source, R.id.order_text, "field 'orderText'");
    target.orderText = finder.castView(view, R.id.order_text, "field 'orderText'");
    view = finder.findRequiredView(source, R.id.select_pull, "field 'selectPull'");
    target.selectPull = finder.castView(view, R.id.select_pull, "field 'selectPull'");
    view = finder.findRequiredView(source, R.id.order_pull, "field 'orderPull'");
    target.orderPull = finder.castView(view, R.id.order_pull, "field 'orderPull'");
  }

  /**
   * Clearing every field releases the activity's references to its views once onDestroy unbinds,
   * and any later read of these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.fragmentContainer = null;
    target.headerView = null;
    target.back = null;
    target.more = null;
    target.title = null;
    target.living = null;
    target.locationLayout = null;
    target.location = null;
    target.locationMore = null;
    target.addHi = null;
    target.addHiAnim = null;
    target.selectContainer = null;
    target.selectLayout = null;
    target.orderLayout = null;
    target.selectText = null;
    target.orderText = null;
    target.selectPull = null;
    target.orderPull = null;
  }
}
