/*
 * Creates a RestApiImpl with the holder from its provider, then runs the members injector on it
 * before returning. This way the fields set by injection are filled before any caller can use the
 * instance.
 */
package com.baidu.tieba.togetherhi.data.net;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of RestApiImpl.
 */
public final class RestApiImplFactory implements Factory<RestApiImpl> {
  private final MembersInjector<RestApiImpl> membersInjector;

  private final Provider<ApiServiceHolder> holderProvider;

  public RestApiImplFactory(MembersInjector<RestApiImpl> membersInjector,
      Provider<ApiServiceHolder> holderProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert holderProvider != null;
    this.holderProvider = holderProvider;
  }

  @Override
  public RestApiImpl get() {
    RestApiImpl instance = new RestApiImpl(holderProvider.get());
    // Must come after construction, because the injector sets fields that the constructor leaves
    // unset.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<RestApiImpl> create(MembersInjector<RestApiImpl> membersInjector,
      Provider<ApiServiceHolder> holderProvider) {
    return new RestApiImplFactory(membersInjector, holderProvider);
  }
}
