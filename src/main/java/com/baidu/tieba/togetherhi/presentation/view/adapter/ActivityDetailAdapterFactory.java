/*
 * Dagger factory for ActivityDetailAdapter. Each get() takes a Context from the provider, passes
 * it to the constructor and then runs the members injector on the new object, so every call yields
 * a separate adapter. The asserts reject null dependencies only when the JVM runs with assertions
 * enabled.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityDetailAdapterFactory implements Factory<ActivityDetailAdapter> {
  private final MembersInjector<ActivityDetailAdapter> membersInjector;
  private final Provider<Context> contextProvider;

  public ActivityDetailAdapterFactory(MembersInjector<ActivityDetailAdapter> membersInjector, Provider<Context> contextProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityDetailAdapter get() {  
    return createInstance();
  }

  public ActivityDetailAdapter createInstance() {
    ActivityDetailAdapter instance = new ActivityDetailAdapter(contextProvider.get());
    // Member injection needs an existing object, so it can only follow construction.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ActivityDetailAdapter> create(MembersInjector<ActivityDetailAdapter> membersInjector, Provider<Context> contextProvider) {
    return new ActivityDetailAdapterFactory(membersInjector, contextProvider);
  }
}
