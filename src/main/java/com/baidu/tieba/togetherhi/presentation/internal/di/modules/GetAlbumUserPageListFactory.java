/*
 * Each get() draws an AlbumUserHighUseCase from its provider, routes it through
 * UserModule.provideAlbumUserPageList and rejects null; create() is shorthand for the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import com.baidu.tieba.togetherhi.domain.usecase.AlbumUserHighUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of UserModule.provideAlbumUserPageList.
 */
public final class GetAlbumUserPageListFactory implements Factory<AlbumUserHighUseCase> {
  private final UserModule module;
  private final Provider<AlbumUserHighUseCase> albumUserHighUseCaseProvider;

  public GetAlbumUserPageListFactory(UserModule module, Provider<AlbumUserHighUseCase> albumUserHighUseCaseProvider) {
    // Assertions may be disabled, in which case a null module is only noticed when get()
    // dereferences it.
    assert module != null;
    this.module = module;
    assert albumUserHighUseCaseProvider != null;
    this.albumUserHighUseCaseProvider = albumUserHighUseCaseProvider;
  }

  @Override
  public AlbumUserHighUseCase get() {
    // Called afresh each time; whether instances repeat is up to the provider.
    AlbumUserHighUseCase provided = module.provideAlbumUserPageList(albumUserHighUseCaseProvider.get());
    if (provided == null) {
      // A null from the module becomes an immediate NullPointerException with this message.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AlbumUserHighUseCase> create(UserModule module, Provider<AlbumUserHighUseCase> albumUserHighUseCaseProvider) {
    return new GetAlbumUserPageListFactory(module, albumUserHighUseCaseProvider);
  }
}
