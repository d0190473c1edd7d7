/*
 * Binds the five child views of the activity-detail layout into an ActivityDetailView.ViewHolder
 * and releases them again. bind looks up each id in the source through the finder, which fails if
 * the view is missing, then casts the view to the field's type. unbind nulls every field so the
 * holder no longer references the views.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class ActivityDetailView$ViewHolder$$ViewBinder<T extends ActivityDetailView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup. The quoted field name only appears in
    // the error message when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.th_front_img, "field 'frontText'");
    target.frontText = finder.castView(view, R.id.th_front_img, "field 'frontText'");
    view = finder.findRequiredView(source, R.id.th_image, "field 'image'");
    target.image = finder.castView(view, R.id.th_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.th_user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.th_user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.th_media_type, "field 'mediaType'");
    target.mediaType = finder.castView(view, R.id.th_media_type, "field 'mediaType'");
    view = finder.findRequiredView(source, R.id.th_praise_num, "field 'praiseNum'");
    target.praiseNum = finder.castView(view, R.id.th_praise_num, "field 'praiseNum'");
  }

  @Override public void unbind(T target) {
    target.frontText = null;
    target.image = null;
    target.userIcon = null;
    target.mediaType = null;
    target.praiseNum = null;
  }
}
