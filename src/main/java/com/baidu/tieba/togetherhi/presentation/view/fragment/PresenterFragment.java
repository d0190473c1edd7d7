/*
 * Ties a presenter's start, stop and destroy to the fragment's resume, pause and destroy
 * callbacks, always after the superclass call.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import com.baidu.tieba.togetherhi.presentation.album.Presenter;

public abstract class PresenterFragment extends BaseFragment {
  @Override public void onResume() {
    super.onResume();
    getPresenter().start();
  }

  @Override public void onPause() {
    super.onPause();
    getPresenter().stop();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    getPresenter().destroy();
  }

  protected abstract Presenter getPresenter();
}
