/*
 * Each get() obtains an AlbumPhotoUseCase from its provider, passes it to
 * UserModule.provideAlbumAttentionPageList and throws on a null result; create() wraps the
 * constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.domain.usecase.AlbumPhotoUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of UserModule.provideAlbumAttentionPageList.
 */
public final class GetAlbumAttentionPageListFactory implements Factory<AlbumPhotoUseCase> {
  private final UserModule module;
  private final Provider<AlbumPhotoUseCase> albumPhotoUseCaseProvider;

  public GetAlbumAttentionPageListFactory(UserModule module, Provider<AlbumPhotoUseCase> albumPhotoUseCaseProvider) {
    // These checks run only when assertions are enabled; otherwise a null argument first breaks
    // get().
    assert module != null;
    this.module = module;
    assert albumPhotoUseCaseProvider != null;
    this.albumPhotoUseCaseProvider = albumPhotoUseCaseProvider;
  }

  @Override
  public AlbumPhotoUseCase get() {
    // Every call goes back to the provider, and this factory keeps no instance of its own.
    AlbumPhotoUseCase provided = module.provideAlbumAttentionPageList(albumPhotoUseCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point that takes the same arguments as the constructor.
   */
  public static Factory<AlbumPhotoUseCase> create(UserModule module, Provider<AlbumPhotoUseCase> albumPhotoUseCaseProvider) {
    return new GetAlbumAttentionPageListFactory(module, albumPhotoUseCaseProvider);
  }
}
