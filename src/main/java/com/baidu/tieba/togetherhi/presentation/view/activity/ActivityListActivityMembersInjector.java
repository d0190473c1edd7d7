/*
 * Injects ActivityListActivity for Dagger. It rejects a null instance, runs the BaseActivity
 * injector so inherited fields are set, then stores the value from the AppStartPresenter provider
 * in the presenter field. create is a static factory that forwards its arguments to the
 * constructor.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import com.baidu.tieba.togetherhi.presentation.album.AppStartPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityListActivityMembersInjector
	implements MembersInjector<com.baidu.tieba.togetherhi.presentation.view.activity.ActivityListActivity>{
	private final MembersInjector<BaseActivity> baseInjector; 
	private final Provider<AppStartPresenter> presenterProvider;
	
	public ActivityListActivityMembersInjector(MembersInjector<BaseActivity> supertypeInjector,
			Provider<AppStartPresenter> presenterProvider) {
		// The null checks run only with assertions enabled. A null provider otherwise surfaces as
		// a NullPointerException in injectMembers.
		assert supertypeInjector != null;
		this.baseInjector = supertypeInjector;
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(ActivityListActivity instance) {
	    if (instance == null) {
	      throw new NullPointerException("Cannot inject members into a null reference");
	    }
	    // The supertype is injected before presenter, matching the order of the other members
	    // injectors.
	    this.baseInjector.injectMembers(instance);
	    instance.presenter = presenterProvider.get();
	}

	public static MembersInjector<ActivityListActivity> create(MembersInjector<BaseActivity> supertypeInjector,
	      Provider<AppStartPresenter> presenterProvider) {
		return new ActivityListActivityMembersInjector(supertypeInjector, presenterProvider);
	} 

}
