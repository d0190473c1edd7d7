/*
 * Serves PreviewPicturePresenter objects through an enum singleton that is also the Factory.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import dagger.internal.Factory;

/**
 * A single enum constant acts as the factory, but get() returns a new PreviewPicturePresenter each
 * time.
 */
public enum PreviewPicturePresenterFactory implements Factory<PreviewPicturePresenter> {
  INSTANCE;

  @Override
  public PreviewPicturePresenter get() {
    return new PreviewPicturePresenter();
  }

  /**
   * Takes no arguments because the presenter's constructor needs none, and every caller gets the
   * same INSTANCE.
   */
  public static Factory<PreviewPicturePresenter> create() {
    return INSTANCE;
  }
}
