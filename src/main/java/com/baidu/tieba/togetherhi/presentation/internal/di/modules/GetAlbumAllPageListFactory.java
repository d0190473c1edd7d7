/*
 * Each get() pulls an AlbumDetailUseCase from its provider, runs it through
 * UserModule.provideAlbumAllPageList and rejects null; create() simply calls the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.domain.usecase.AlbumDetailUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of UserModule.provideAlbumAllPageList.
 */
public final class GetAlbumAllPageListFactory implements Factory<AlbumDetailUseCase> {
  private final UserModule module;
  private final Provider<AlbumDetailUseCase> albumDetailUseCaseProvider;

  public GetAlbumAllPageListFactory(UserModule module, Provider<AlbumDetailUseCase> albumDetailUseCaseProvider) {
    // Takes effect only when assertions are enabled; without them, a null module is caught only at
    // get().
    assert module != null;
    this.module = module;
    assert albumDetailUseCaseProvider != null;
    this.albumDetailUseCaseProvider = albumDetailUseCaseProvider;
  }

  @Override
  public AlbumDetailUseCase get() {
    // The provider and the module are called on every get(), and the result is never stored.
    AlbumDetailUseCase provided = module.provideAlbumAllPageList(albumDetailUseCaseProvider.get());
    if (provided == null) {
      // Throws here instead of handing null to the injection site.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AlbumDetailUseCase> create(UserModule module, Provider<AlbumDetailUseCase> albumDetailUseCaseProvider) {
    return new GetAlbumAllPageListFactory(module, albumDetailUseCaseProvider);
  }
}
