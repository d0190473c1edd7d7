/*
 * Fills the injectable fields of an ActivityDetailActivity for Dagger. The constructor stores the
 * BaseActivity injector and two providers. Each injectMembers call first runs the BaseActivity
 * injector on the instance, then assigns the value returned by each provider's get() to presenter
 * and operationPresenter. create is a static factory that only forwards its arguments to the
 * constructor.
 */
package com.baidu.tieba.togetherhi.presentation.view.activity;

import com.baidu.tieba.togetherhi.presentation.album.ActivityDetailPresenter;
import com.baidu.tieba.togetherhi.presentation.album.OperationPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityDetailActivityMembersInjector
	implements MembersInjector<com.baidu.tieba.togetherhi.presentation.view.activity.ActivityDetailActivity>{
	private final MembersInjector<BaseActivity> baseInjector; 
	private final Provider<ActivityDetailPresenter> presenterProvider;
	private final Provider<OperationPresenter> operationPresenterProvider;
	
	public ActivityDetailActivityMembersInjector(MembersInjector<BaseActivity> supertypeInjector,
			Provider<ActivityDetailPresenter> presenterProvider, 
			Provider<OperationPresenter> operationPresenterProvider) {
		// These asserts check their arguments only when the JVM runs with assertions enabled.
		// Otherwise a null argument is stored and fails later, with a NullPointerException inside
		// injectMembers.
		assert supertypeInjector != null;
		this.baseInjector = supertypeInjector;
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
		assert operationPresenterProvider != null;
		this.operationPresenterProvider = operationPresenterProvider;
	}

	@Override
	public void injectMembers(ActivityDetailActivity instance) {
	    if (instance == null) {
	      throw new NullPointerException("Cannot inject members into a null reference");
	    }
	    // Inherited members are injected first, so BaseActivity's fields are set before this
	    // class's own fields.
	    this.baseInjector.injectMembers(instance);
	    // The providers are called at injection time, not in the constructor, so each injection
	    // asks its binding for a value.
	    instance.presenter = presenterProvider.get();
	    instance.operationPresenter = operationPresenterProvider.get();
	}

	public static MembersInjector<ActivityDetailActivity> create(MembersInjector<BaseActivity> supertypeInjector,
	      Provider<ActivityDetailPresenter> presenterProvider, 
	      Provider<OperationPresenter> operationPresenterProvider) {
		return new ActivityDetailActivityMembersInjector(supertypeInjector, presenterProvider, operationPresenterProvider);
	} 

}
