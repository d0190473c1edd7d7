/*
 * Dagger factory for LocalAlbumAdapter. Each get call constructs a fresh instance with the
 * provider's Context and then runs the members injector on it. The constructor asserts check for
 * null dependencies only when Java assertions are enabled. create only wraps the constructor.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class LocalAlbumAdapterFactory implements Factory<LocalAlbumAdapter> {
	private final MembersInjector<LocalAlbumAdapter> membersInjector;
	private final Provider<Context> contextProvider;

	public LocalAlbumAdapterFactory(
			MembersInjector<LocalAlbumAdapter> membersInjector,
			Provider<Context> contextProvider) {
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert contextProvider != null;
		this.contextProvider = contextProvider;
	}

	@Override
	public LocalAlbumAdapter get() {
		LocalAlbumAdapter instance = new LocalAlbumAdapter(
				contextProvider.get());
		// Injection runs after construction, so injected members are unset while the constructor
		// runs.
		membersInjector.injectMembers(instance);
		return instance;
	}

	public static Factory<LocalAlbumAdapter> create(
			MembersInjector<LocalAlbumAdapter> membersInjector,
			Provider<Context> contextProvider) {
		return new LocalAlbumAdapterFactory(membersInjector, contextProvider);
	}
}
