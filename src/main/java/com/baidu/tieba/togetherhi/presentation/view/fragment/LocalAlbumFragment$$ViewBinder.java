package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.component.MyRecyclerView;

public class LocalAlbumFragment$$ViewBinder<T extends LocalAlbumFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Looks up R.id.recyclerview in source for recyclerView. findRequiredView fails if the layout
    // lacks that id.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
  }

  /**
   * After unbind recyclerView is null and must not be touched.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
