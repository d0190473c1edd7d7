/*
 * Dagger factory for FollowAdapter. Each get call builds a new instance with the provider's
 * Context and then runs the members injector on it. The constructor asserts only take effect when
 * Java assertions are enabled.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class FollowAdapterFactory implements Factory<FollowAdapter> {
	private final MembersInjector<FollowAdapter> membersInjector;
	private final Provider<Context> contextProvider;

	public FollowAdapterFactory(
			MembersInjector<FollowAdapter> membersInjector,
			Provider<Context> contextProvider) {
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public FollowAdapter get() {
		FollowAdapter instance = new FollowAdapter(contextProvider.get());
		// Injection runs after construction, so injected members are not yet set inside the
		// constructor.
		membersInjector.injectMembers(instance);
		return instance;
	}

	public static Factory<FollowAdapter> create(
			MembersInjector<FollowAdapter> membersInjector,
			Provider<Context> contextProvider) {
		return new FollowAdapterFactory(membersInjector, contextProvider);
	}
}
