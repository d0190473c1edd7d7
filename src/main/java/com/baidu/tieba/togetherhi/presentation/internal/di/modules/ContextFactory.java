/*
 * Each get() asks ApplicationModule.provideApplicationContext for the Context and throws if it is
 * null; create() wraps the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import android.content.Context;

import dagger.internal.Factory;

/**
 * Dagger factory of ApplicationModule.provideApplicationContext.
 */
public final class ContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ContextFactory(ApplicationModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    // No provider is needed, since the module already holds the application.
    Context provided = module.provideApplicationContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(ApplicationModule module) {
    return new ContextFactory(module);
  }
}
