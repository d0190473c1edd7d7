/*
 * Looks up the image and video-badge views of a LocalAlbumAdapter.ViewHolder in the given source
 * through ButterKnife's Finder and stores them in the holder's fields. unbind nulls both fields so
 * the holder no longer refers to those views.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;

public class LocalAlbumAdapter$ViewHolder$$ViewBinder<T extends LocalAlbumAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.th_image, "field 'image'");
    target.image = finder.castView(view, R.id.th_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.th_video_icon, "field 'videoIcon'");
    // videoIcon is declared as a plain View, so no cast is needed here.
    target.videoIcon = view;
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.videoIcon = null;
  }
}
