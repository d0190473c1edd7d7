package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.domain.usecase.AlbumCoverUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of UserModule.provideAlbumUserPageList.
 */
public final class GetAlbumUserPageListFactory implements Factory<AlbumCoverUseCase> {
  private final UserModule module;
  private final Provider<AlbumCoverUseCase> albumCoverUseCaseProvider;

  public GetAlbumUserPageListFactory(UserModule module, Provider<AlbumCoverUseCase> albumCoverUseCaseProvider) {
    assert module != null;
    this.module = module;
    assert albumCoverUseCaseProvider != null;
    this.albumCoverUseCaseProvider = albumCoverUseCaseProvider;
  }

  @Override
  public AlbumCoverUseCase get() {
    AlbumCoverUseCase provided = module.provideAlbumUserPageList(albumCoverUseCaseProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AlbumCoverUseCase> create(UserModule module, Provider<AlbumCoverUseCase> albumCoverUseCaseProvider) {
    return new GetAlbumUserPageListFactory(module, albumCoverUseCaseProvider);
  }
}
