/*
 * Each get() returns ActivityModule.activity() and throws if it is null; create() wraps the
 * constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import android.app.Activity;

import dagger.internal.Factory;

/**
 * Dagger factory of ActivityModule.activity.
 */
public final class ProvideActivityFactory implements Factory<Activity> {
  private final ActivityModule module;

  public ProvideActivityFactory(ActivityModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Activity get() {
    // No provider is involved, since the module already holds the Activity.
    Activity provided = module.activity();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Activity> create(ActivityModule module) {
    return new ProvideActivityFactory(module);
  }
}
