/*
 * Wires the four views of a user-center hi-detail row, an image view, an icon and two text views,
 * to the matching HiDetailViewHolder fields. Each view is required, so a layout that lacks one of
 * the ids fails inside bind with the quoted field description. None of these views receives a
 * click listener here, and unbind nulls all four fields.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

// Generated code from Butter Knife. Do not modify!
public class UserCenterAdapter$HiDetailViewHolder$$ViewBinder<T extends com.baidu.tieba.togetherhi.presentation.view.adapter.UserCenterAdapter.HiDetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.th_hi_cover, "field 'hiCover'");
    target.hiCover = finder.castView(view, R.id.th_hi_cover, "field 'hiCover'");
    view = finder.findRequiredView(source, R.id.th_autodyne_tag, "field 'autodyneTag'");
    target.autodyneTag = finder.castView(view, R.id.th_autodyne_tag, "field 'autodyneTag'");
    view = finder.findRequiredView(source, R.id.th_media_type, "field 'mediaType'");
    target.mediaType = finder.castView(view, R.id.th_media_type, "field 'mediaType'");
    view = finder.findRequiredView(source, R.id.th_praise_num, "field 'praiseNum'");
    target.praiseNum = finder.castView(view, R.id.th_praise_num, "field 'praiseNum'");
  }

  @Override public void unbind(T target) {
    target.hiCover = null;
    target.autodyneTag = null;
    target.mediaType = null;
    target.praiseNum = null;
  }
}
