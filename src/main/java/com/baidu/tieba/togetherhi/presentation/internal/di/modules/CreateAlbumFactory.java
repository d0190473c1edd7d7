/*
 * Each get() takes an AlbumDataUseCase from its provider, passes it through
 * UserModule.provideCreateAlbum and refuses a null result; create() wraps the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.domain.usecase.AlbumDataUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of UserModule.provideCreateAlbum.
 */
public final class CreateAlbumFactory implements Factory<AlbumDataUseCase> {
  private final UserModule module;
  private final Provider<AlbumDataUseCase> albumDataUseCaseProvider;

  public CreateAlbumFactory(UserModule module, Provider<AlbumDataUseCase> albumDataUseCaseProvider) {
    // Asserts run only when enabled; otherwise a null here surfaces later as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    assert albumDataUseCaseProvider != null;
    this.albumDataUseCaseProvider = albumDataUseCaseProvider;
  }

  @Override
  public AlbumDataUseCase get() {
    // The provider is asked on every call, so nothing is cached here.
    AlbumDataUseCase provided = module.provideCreateAlbum(albumDataUseCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AlbumDataUseCase> create(UserModule module, Provider<AlbumDataUseCase> albumDataUseCaseProvider) {
    return new CreateAlbumFactory(module, albumDataUseCaseProvider);
  }
}
