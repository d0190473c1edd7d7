/*
 * Fills the context field of any RestApi, including subclasses such as RestApiImpl. The Context is
 * taken fresh from the provider on each injection.
 */
package com.baidu.tieba.togetherhi.data.net;

import android.content.Context;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Members injector of RestApi: sets its injected Context.
 */
public final class RestApiMembersInjector implements MembersInjector<RestApi> {
  private final Provider<Context> contextProvider;

  public RestApiMembersInjector(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(RestApi instance) {
    // A null target fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
  }

  public static MembersInjector<RestApi> create(Provider<Context> contextProvider) {
    return new RestApiMembersInjector(contextProvider);
  }
}
