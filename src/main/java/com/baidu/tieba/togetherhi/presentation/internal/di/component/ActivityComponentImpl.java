/*
 * Builds the provider graph that fills injected fields of the app's screens, and implements each
 * inject overload by passing the screen to a matching members injector. A Builder collects an
 * ActivityModule, an ApplicationComponent and a UserModule, and the private constructor runs
 * initialize and then initializeSecondary, which assign every field in dependency order.
 * Repository, executors, cache store and context come from ApplicationComponent getters through
 * small anonymous Factory wrappers. Use cases, presenters and adapters are built from generated
 * factories on top of these, some routed through UserModule and some wrapped in ScopedProvider so
 * that one instance is shared per component. All wiring happens once at construction, and inject
 * calls only read the resulting fields.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.component;

import android.app.Activity;
import android.content.Context;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;
import com.baidu.tieba.togetherhi.domain.usecase.ActivityDetailUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.ActivityDetailUseCaseFactory;
import com.baidu.tieba.togetherhi.domain.usecase.AddressUseCaseFactory;
import com.baidu.tieba.togetherhi.domain.usecase.StartUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.UserCenterUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.UserCenterUseCaseFactory;
import com.baidu.tieba.togetherhi.domain.usecase.UpdateUserInfoUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumDetailUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumDetailUseCaseFactory;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumListUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumPhotoUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumPhotoUseCaseFactory;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumUserHighUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumUserHighUseCaseFactory;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumDataUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.FollowListUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.FetchUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.FetchUseCaseFactory;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumIdUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumIdUseCaseFactory;
import com.baidu.tieba.togetherhi.domain.usecase.LocationUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.PageUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.OperationUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.OperationUseCaseFactory;
import com.baidu.tieba.togetherhi.domain.usecase.AddressUseCase;
import com.baidu.tieba.togetherhi.presentation.album.ActivityDetailPresenter;
import com.baidu.tieba.togetherhi.presentation.album.ActivityDetailPresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.ActivityListPresenter;
import com.baidu.tieba.togetherhi.presentation.album.ActivityListPresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.AlbumAllPagePresenter;
import com.baidu.tieba.togetherhi.presentation.album.AlbumAllPagePresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.AlbumAttentionPagePresenter;
import com.baidu.tieba.togetherhi.presentation.album.AlbumAttentionPagePresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.AlbumUserPagePresenter;
import com.baidu.tieba.togetherhi.presentation.album.AlbumUserPagePresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.AppStartPresenter;
import com.baidu.tieba.togetherhi.presentation.album.AppStartPresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.CreateAlbumPresenter;
import com.baidu.tieba.togetherhi.presentation.album.CreateAlbumPresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.FollowListPresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.PreviewPicturePresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.LocalAlbumPresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.LocationPresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.LocationSearchPresenter;
import com.baidu.tieba.togetherhi.presentation.album.MessageCenterPresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.OperationPresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.PreviewPicturePresenter;
import com.baidu.tieba.togetherhi.presentation.album.UpdateUserInfoPresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.LocationSearchPresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.UserCenterPresenter;
import com.baidu.tieba.togetherhi.presentation.album.UserCenterPresenterFactory;
import com.baidu.tieba.togetherhi.presentation.album.UpdateUserInfoPresenter;
import com.baidu.tieba.togetherhi.presentation.album.FollowListPresenter;
import com.baidu.tieba.togetherhi.presentation.album.LocalAlbumPresenter;
import com.baidu.tieba.togetherhi.presentation.album.LocationPresenter;
import com.baidu.tieba.togetherhi.presentation.album.MessageCenterPresenter;
import com.baidu.tieba.togetherhi.presentation.album.OperationPresenter;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.ActivityModule;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.CreateAlbumFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.GetActivityDetailFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.GetAlbumAllPageListFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.GetAlbumAttentionPageListFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.GetUserCenterFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.LocationPoiUseCaseFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.ProvideActivityFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.SearchLocationUseCaseFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.StartUseCaseFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.UserModule;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.GetAlbumUserPageListFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.MessageCenterUseCaseFactory;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityDetailActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityDetailActivityMembersInjector;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityListActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityListActivityMembersInjector;
import com.baidu.tieba.togetherhi.presentation.view.activity.MessageCenterActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.MessageCenterActivityMembersInjector;
import com.baidu.tieba.togetherhi.presentation.view.activity.MyActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.UserCenterActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.UserCenterActivityMembersInjector;
import com.baidu.tieba.togetherhi.presentation.view.adapter.ActivityDetailAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.ActivityDetailAdapterFactory;
import com.baidu.tieba.togetherhi.presentation.view.adapter.FollowAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.FollowAdapterFactory;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LocalAlbumAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.UserCenterAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LocalAlbumAdapterFactory;
import com.baidu.tieba.togetherhi.presentation.view.adapter.UserCenterAdapterFactory;
import com.baidu.tieba.togetherhi.presentation.view.adapter.UserCenterAdapterMembersInjector;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityDetailListFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityDetailListFragmentInjector;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityDetailPlanningFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityDetailPlanningFragmentInjector;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityListFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.ActivityListFragmentInjector;
import com.baidu.tieba.togetherhi.presentation.view.fragment.CreateAlbumFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.CreateAlbumFragmentInjector;
import com.baidu.tieba.togetherhi.presentation.view.fragment.FollowListFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.FollowListFragmentInjector;
import com.baidu.tieba.togetherhi.presentation.view.fragment.LocalAlbumFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.LocalAlbumFragmentInjector;
import com.baidu.tieba.togetherhi.presentation.view.fragment.PreviewPictureFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.PreviewPictureFragmentInjector;
import com.baidu.tieba.togetherhi.presentation.view.fragment.SearchLocationFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.SearchLocationFragmentInjector;
import com.baidu.tieba.togetherhi.presentation.view.fragment.UpdateUserInfoFragment;
import com.baidu.tieba.togetherhi.presentation.view.fragment.UpdateUserInfoFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Fields are assigned only inside initialize and initializeSecondary and are never reassigned
 * later. Each inject method can therefore be called any number of times against the same graph.
 */
public final class ActivityComponentImpl implements ActivityComponent {

    /**
     * Scoped provider for the Activity obtained from ActivityModule, so repeated get() calls on
     * one component return the first value.
     */
    private Provider<Activity> activityProvider;
    /**
     * These three providers, together with cacheStoreProvider and contextProvider, forward to
     * ApplicationComponent getters. They are the roots that every use case factory below is built
     * from.
     */
    private Provider<TogetherRepository> repositoryProvider;
    private Provider<ThreadExecutor> threadExecutorProvider;
    private Provider<PostExecutionThread> postExecutionThreadProvider;
    /**
     * Fields named ...UseCaseFactory hold a plain generated use case factory built from the
     * repository, thread executor and post-execution thread providers. This component does not
     * scope them.
     */
    private Provider<AlbumListUseCase> albumListUseCaseFactory;
    private Provider<CacheStore> cacheStoreProvider;
    private Provider<ActivityListPresenter> activityListPresenterProvider;
    /**
     * Each MembersInjector field is the per-screen injector that one inject overload delegates to.
     * It is assigned after all the providers it takes.
     */
    private MembersInjector<ActivityListFragment> listFragmentInjector;
    private Provider<FetchUseCase> fetchUseCaseFactory;
    private Provider<AlbumIdUseCase> albumIdUseCaseFactory;
    private Provider<LocalAlbumPresenter> localAlbumPresenterProvider;
    private Provider<Context> contextProvider;
    private Provider<LocalAlbumAdapter> localAlbumAdapterProvider;
    private MembersInjector<LocalAlbumFragment> localAlbumInjector;
    private Provider<UserCenterUseCase> userCenterUseCaseFactory;
    /**
     * Module-derived, scoped counterpart of userCenterUseCaseFactory. The user center presenter
     * reads this field, not the plain factory.
     */
    private Provider<UserCenterUseCase> userCenterUseCaseProvider;
    private Provider<UserCenterPresenter> userCenterPresenterProvider;
    /**
     * Passed to UserCenterAdapterFactory in place of the no-op injector that the other adapter
     * factories receive.
     */
    private MembersInjector<UserCenterAdapter> userCenterAdapterInjector;
    private Provider<UserCenterAdapter> userCenterAdapterProvider;
    private MembersInjector<UserCenterActivity> userCenterInjector;
    private Provider<ActivityDetailAdapter> activityDetailAdapterProvider;
    private Provider<AlbumPhotoUseCase> albumPhotoUseCaseFactory;
    /**
     * Holds AlbumPhotoUseCase instances obtained through UserModule from albumPhotoUseCaseFactory,
     * scoped per component.
     */
    private Provider<AlbumPhotoUseCase> getAlbumAttentionPageListProvider;
    private Provider<AlbumAttentionPagePresenter> albumAttentionPagePresenterProvider;
    private Provider<AlbumUserHighUseCase> albumUserHighUseCaseFactory;
    private Provider<AlbumUserHighUseCase> getAlbumUserPageListProvider;
    private Provider<AlbumUserPagePresenter> albumUserPagePresenterProvider;
    private Provider<AlbumDetailUseCase> albumDetailUseCaseFactory;
    private Provider<AlbumDetailUseCase> getAlbumAllPageListProvider;
    private Provider<AlbumAllPagePresenter> albumAllPagePresenterProvider;
    private MembersInjector<ActivityDetailListFragment> detailListInjector;
    private Provider<OperationUseCase> operationUseCaseFactory;
    private Provider<OperationPresenter> operationPresenterProvider;
    private MembersInjector<ActivityDetailPlanningFragment> planningFragmentInjector;
    private Provider<ActivityDetailUseCase> activityDetailUseCaseFactory;
    private Provider<ActivityDetailUseCase> activityDetailUseCaseProvider;
    private Provider<ActivityDetailPresenter> activityDetailPresenterProvider;
    private MembersInjector<ActivityDetailActivity> detailActivityInjector;
    private Provider<AlbumDataUseCase> albumDataUseCaseFactory;
    /**
     * Holds AlbumDataUseCase instances obtained through UserModule via CreateAlbumFactory, scoped
     * per component.
     */
    private Provider<AlbumDataUseCase> createAlbumProvider;
    private Provider<CreateAlbumPresenter> createAlbumPresenterProvider;
    private Provider<LocationUseCase> locationUseCaseFactory;
    /**
     * Module-derived LocationUseCase, scoped per component. It is the only input of
     * locationPresenterProvider.
     */
    private Provider<LocationUseCase> locationPoiUseCaseProvider;
    private Provider<LocationPresenter> locationPresenterProvider;
    private MembersInjector<CreateAlbumFragment> createAlbumInjector;
    private Provider<AddressUseCase> addressUseCaseFactory;
    /**
     * Module-derived AddressUseCase, scoped per component. The location search presenter is built
     * on it.
     */
    private Provider<AddressUseCase> searchLocationUseCaseProvider;
    private Provider<LocationSearchPresenter> locationSearchPresenterProvider;
    private MembersInjector<SearchLocationFragment> searchLocationInjector;
    /**
     * Built with no inputs at all, unlike every other presenter provider here.
     */
    private Provider<PreviewPicturePresenter> previewPicturePresenterProvider;
    private MembersInjector<PreviewPictureFragment> previewPictureInjector;
    private Provider<FollowAdapter> followAdapterProvider;
    private Provider<FollowListUseCase> followListUseCaseFactory;
    private Provider<FollowListPresenter> followListPresenterProvider;
    private MembersInjector<FollowListFragment> followListInjector;
    private Provider<PageUseCase> pageUseCaseFactory;
    /**
     * Module-derived PageUseCase for the message center, scoped per component.
     */
    private Provider<PageUseCase> pageUseCaseProvider;
    private Provider<MessageCenterPresenter> messageCenterPresenterProvider;
    private MembersInjector<MessageCenterActivity> messageCenterInjector;
    private Provider<UpdateUserInfoUseCase> updateUserInfoUseCaseFactory;
    private Provider<UpdateUserInfoPresenter> updateUserInfoPresenterProvider;
    private MembersInjector<UpdateUserInfoFragment> updateUserInfoInjector;
    private Provider<StartUseCase> startUseCaseFactory;
    /**
     * Holds StartUseCase instances from the di.modules StartUseCaseFactory, not from the domain
     * factory of the same simple name.
     */
    private Provider<StartUseCase> startUseCaseProvider;
    private Provider<AppStartPresenter> appStartPresenterProvider;
    private MembersInjector<ActivityListActivity> listActivityInjector;

    /**
     * The order initialize then initializeSecondary is required because the second method passes
     * providers that the first one assigns (repository, executors, cache store, context, operation
     * presenter). Reversing the two calls would hand null providers to the factories.
     */
    private ActivityComponentImpl(Builder builder) {
        // Java assertions run only when enabled. Without them, a null builder fails with a
        // NullPointerException at the first builder field read in initialize.
        assert builder != null;
        this.initialize(builder);
        this.initializeSecondary(builder);
    }

    /**
     * The only way to get a Builder, since its constructor is private. Each call returns an
     * independent, empty builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each assignment reads fields assigned earlier in this method. Java passes a field's current
     * value at the call, so moving a line above the line that sets a provider it uses would pass
     * null into a factory.
     */
    private void initialize(final Builder builder) {
        // The activity factory is wrapped in ScopedProvider, which memoizes its first result.
        // Every get() on this component then returns that same Activity.
        this.activityProvider =
            ScopedProvider.create(ProvideActivityFactory.create(builder.activityModule));

        // The anonymous Factory adds no caching. Each get() calls
        // ApplicationComponent.getTogetherRepository() again and returns whatever it yields at
        // that moment.
        this.repositoryProvider =
            new Factory<TogetherRepository>() {
                // The ApplicationComponent is copied from the builder when this wrapper is
                // created, so later changes to the builder do not affect it.
                private final ApplicationComponent applicationComponent = builder.applicationComponent;

                @Override
                public TogetherRepository get() {
                    return repository();
                }

                public TogetherRepository repository() {
                    final TogetherRepository provided = applicationComponent.getTogetherRepository();
                    // The ApplicationComponent getter is treated as non-null. A null result
                    // becomes a NullPointerException at the get() call site rather than a null
                    // dependency handed further down.
                    if (provided == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                    }
                    return provided;
                }
            };

        // Same forwarding pattern as the repository wrapper, for the thread executor that every
        // use case factory receives.
        this.threadExecutorProvider =
            new Factory<ThreadExecutor>() {
                private final ApplicationComponent applicationComponent = builder.applicationComponent;

                @Override
                public ThreadExecutor get() {
                    return threadExecutor();
                }

                public ThreadExecutor threadExecutor() {
                    final ThreadExecutor provided = applicationComponent.getThreadExecutor();
                    if (provided == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                    }
                    return provided;
                }
            };

        // Same forwarding pattern, for the post-execution thread that every use case factory
        // receives as its last argument.
        this.postExecutionThreadProvider =
            new Factory<PostExecutionThread>() {
                private final ApplicationComponent applicationComponent = builder.applicationComponent;

                @Override
                public PostExecutionThread get() {
                    return postExecutionThread();
                }

                public PostExecutionThread postExecutionThread() {
                    final PostExecutionThread provided =
                        applicationComponent.getPostExecutionThread();
                    if (provided == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                    }
                    return provided;
                }
            };

        // Sets the pattern repeated for every use case below: a no-op members injector, then the
        // repository, thread executor and post-execution thread providers, in that order.
        this.albumListUseCaseFactory =
                com.baidu.tieba.togetherhi.domain.usecase.AlbumListUseCaseFactory.create(
                        MembersInjectors.noOp(),
                        this.repositoryProvider,
                        this.threadExecutorProvider,
                    this.postExecutionThreadProvider);

        // Assigned here, after the album list use case factory but before the first presenter
        // factory that takes it as its second argument.
        this.cacheStoreProvider =
            new Factory<CacheStore>() {
                private final ApplicationComponent applicationComponent = builder.applicationComponent;

                @Override
                public CacheStore get() {
                    return cacheStore();
                }

                public CacheStore cacheStore() {
                    final CacheStore provided =
                        applicationComponent.getCacheStore();
                    if (provided == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                    }
                    return provided;
                }
            };

        // Takes the plain use case factory and, unlike most presenters further down, is not
        // wrapped in ScopedProvider.create.
        this.activityListPresenterProvider =
                ActivityListPresenterFactory.create(
                    this.albumListUseCaseFactory, this.cacheStoreProvider);

        // This injector is the one used by inject(ActivityListFragment). It gets an unscoped
        // presenter provider, so this component shares no presenter instance across injections of
        // that fragment.
        this.listFragmentInjector =
                ActivityListFragmentInjector.create(
                    MembersInjectors.noOp(), this.activityListPresenterProvider);

        // This use case factory and the album id one that follows are the two inputs of the local
        // album presenter.
        this.fetchUseCaseFactory =
                FetchUseCaseFactory.create(
                    MembersInjectors.noOp(),
                        this.repositoryProvider,
                        this.threadExecutorProvider,
                    this.postExecutionThreadProvider);

        // Built before the local album presenter provider, which takes it as its second argument.
        this.albumIdUseCaseFactory =
                AlbumIdUseCaseFactory.create(
                    MembersInjectors.noOp(),
                        this.repositoryProvider,
                        this.threadExecutorProvider,
                    this.postExecutionThreadProvider);

        // The presenter is wrapped in ScopedProvider.create, while the adapter passed beside it into the same
        // fragment injector is not. Keep that difference when changing either one.
        this.localAlbumPresenterProvider =
            ScopedProvider.create(
                LocalAlbumPresenterFactory.create(
                    this.fetchUseCaseFactory, this.albumIdUseCaseFactory));

        // The context wrapper is shared by the local album, activity detail and follow adapter
        // factories. It must be assigned before the first of these.
        this.contextProvider =
            new Factory<Context>() {
                private final ApplicationComponent applicationComponent = builder.applicationComponent;

                @Override
                public Context get() {
                    return context();
                }

                public Context context() {
                    final Context provided = applicationComponent.getContext();
                    if (provided == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                    }
                    return provided;
                }
            };

        // Left unscoped. Each time the fragment injector asks this provider, it creates a new
        // adapter from the context.
        this.localAlbumAdapterProvider =
                LocalAlbumAdapterFactory.create(MembersInjectors.noOp(), this.contextProvider);

        // Takes the scoped local album presenter and the unscoped adapter, in that order.
        this.localAlbumInjector =
                LocalAlbumFragmentInjector.create(
                    MembersInjectors.noOp(),
                    this.localAlbumPresenterProvider,
                    this.localAlbumAdapterProvider);

        // Assigned well before its only consumer, detailListInjector, which also needs the three
        // album page presenter chains built next.
        this.activityDetailAdapterProvider =
                ActivityDetailAdapterFactory.create(MembersInjectors.noOp(), this.contextProvider);

        // The plain photo use case factory. Only the module-derived wrapper built from it is read
        // by a presenter.
        this.albumPhotoUseCaseFactory =
                AlbumPhotoUseCaseFactory.create(
                    MembersInjectors.noOp(),
                        this.repositoryProvider,
                        this.threadExecutorProvider,
                    this.postExecutionThreadProvider);

        // From here on, several use cases go through builder.userModule. The plain use case
        // factory is passed to a module factory and the result is wrapped in ScopedProvider.create. Each such type
        // therefore has two fields, and presenters and injectors consume only the module-derived
        // one.
        this.getAlbumAttentionPageListProvider =
            ScopedProvider.create(
                    GetAlbumAttentionPageListFactory.create(
                    builder.userModule, this.albumPhotoUseCaseFactory));

        // This component adds no scoping to the attention page presenter. The use case provider
        // under it is scoped, so repeated get() on that provider returns one instance.
        this.albumAttentionPagePresenterProvider =
            AlbumAttentionPagePresenterFactory.create(
                this.getAlbumAttentionPageListProvider, this.cacheStoreProvider);

        // Plain factory feeding the user page chain, built the same way as the other use case
        // factories.
        this.albumUserHighUseCaseFactory =
                AlbumUserHighUseCaseFactory.create(MembersInjectors.noOp(),
                    this.repositoryProvider,
                        this.threadExecutorProvider,
                    this.postExecutionThreadProvider);

        // GetAlbumUserPageListFactory on userModule derives the user page use case, and
        // ScopedProvider memoizes the result.
        this.getAlbumUserPageListProvider =
            ScopedProvider.create(
                    GetAlbumUserPageListFactory.create(
                            builder.userModule, this.albumUserHighUseCaseFactory));

        // Unscoped presenter over the scoped user page use case, paired with the cache store like
        // the attention page presenter.
        this.albumUserPagePresenterProvider =
            AlbumUserPagePresenterFactory.create(
                this.getAlbumUserPageListProvider, this.cacheStoreProvider);

          // Plain factory feeding the all page chain.
          this.albumDetailUseCaseFactory =
                AlbumDetailUseCaseFactory.create(
                    MembersInjectors.noOp(),
                        this.repositoryProvider,
                        this.threadExecutorProvider,
                    this.postExecutionThreadProvider);

          // Scoped, module-derived all page use case built from the plain detail factory above.
          this.getAlbumAllPageListProvider =
            ScopedProvider.create(
                  GetAlbumAllPageListFactory.create(
                  builder.userModule, this.albumDetailUseCaseFactory));

          // Unscoped presenter. It is the last of the three album page presenters the detail list
          // injector needs.
          this.albumAllPagePresenterProvider =
            AlbumAllPagePresenterFactory.create(
                this.getAlbumAllPageListProvider, this.cacheStoreProvider);

          // Takes the detail adapter and the attention, user and all page presenters. It must
          // follow all four assignments above.
          this.detailListInjector =
            ActivityDetailListFragmentInjector.create(
                MembersInjectors.noOp(),
                this.activityDetailAdapterProvider,
                this.albumAttentionPagePresenterProvider,
                this.albumUserPagePresenterProvider,
                this.albumAllPagePresenterProvider);

          // This one factory feeds the operation presenter directly, and it also feeds both the
          // user center adapter injector and the adapter factory later in this method.
          this.operationUseCaseFactory =
                OperationUseCaseFactory.create(
                    MembersInjectors.noOp(),
                        this.repositoryProvider,
                        this.threadExecutorProvider,
                    this.postExecutionThreadProvider);

          // Unscoped and built straight from the plain use case factory. It is read by the
          // planning fragment injector, the detail activity injector and, in initializeSecondary,
          // the follow list injector.
          this.operationPresenterProvider =
            OperationPresenterFactory.create(this.operationUseCaseFactory);

          // The planning fragment receives only the operation presenter.
          this.planningFragmentInjector =
            ActivityDetailPlanningFragmentInjector.create(
                MembersInjectors.noOp(), this.operationPresenterProvider);

          // Plain factory that the module-derived detail use case wraps.
          this.activityDetailUseCaseFactory =
                ActivityDetailUseCaseFactory.create(
                    MembersInjectors.noOp(),
                        this.repositoryProvider,
                        this.threadExecutorProvider,
                    this.postExecutionThreadProvider);

          // Assigned before activityDetailPresenterProvider, which reads it on the next statement.
          this.activityDetailUseCaseProvider =
            ScopedProvider.create(
                  GetActivityDetailFactory.create(
                  builder.userModule, this.activityDetailUseCaseFactory));

          // The presenter wraps the module-derived detail use case, and both levels go through
          // ScopedProvider.create.
          this.activityDetailPresenterProvider =
            ScopedProvider.create(ActivityDetailPresenterFactory.create(this.activityDetailUseCaseProvider));

          // The detail activity gets the scoped detail presenter plus the unscoped operation
          // presenter that is also used elsewhere.
          this.detailActivityInjector =
            ActivityDetailActivityMembersInjector.create(
                MembersInjectors.noOp(),
                this.activityDetailPresenterProvider,
                this.operationPresenterProvider);

          // Plain user center factory, consumed only by the module-derived provider below.
          this.userCenterUseCaseFactory =
                UserCenterUseCaseFactory.create(
                    MembersInjectors.noOp(),
                        this.repositoryProvider,
                        this.threadExecutorProvider,
                    this.postExecutionThreadProvider);

          // Scoped module-derived user center use case that the presenter below reads.
          this.userCenterUseCaseProvider =
            ScopedProvider.create(
                  GetUserCenterFactory.create(
                  builder.userModule, this.userCenterUseCaseFactory));

          // Both the presenter and its use case are scoped, and the presenter also takes the cache
          // store.
          this.userCenterPresenterProvider =
            ScopedProvider.create(UserCenterPresenterFactory.create(
                  this.userCenterUseCaseProvider, this.cacheStoreProvider));

          // Must be assigned before userCenterAdapterProvider, which receives this injector as its
          // first argument.
          this.userCenterAdapterInjector =
            UserCenterAdapterMembersInjector.create(
                MembersInjectors.noOp(), this.operationUseCaseFactory);

          // The adapter factory receives the real injector built just above and the raw operation
          // use case factory, not the operation presenter.
          this.userCenterAdapterProvider =
            UserCenterAdapterFactory.create(
                this.userCenterAdapterInjector, this.operationUseCaseFactory);

          // The user center activity gets the scoped presenter and the unscoped adapter provider.
          this.userCenterInjector =
            UserCenterActivityMembersInjector.create(
                MembersInjectors.noOp(),
                this.userCenterPresenterProvider,
                this.userCenterAdapterProvider);
    }

    /**
     * Relies on providers assigned in initialize, so it must run after it. Within this method the
     * same earlier-before-later rule holds.
     */
    private void initializeSecondary(final Builder builder) {

      // Plain album data factory that feeds CreateAlbumFactory on userModule.
      this.albumDataUseCaseFactory =
                com.baidu.tieba.togetherhi.domain.usecase.AlbumDataUseCaseFactory.create(
                    MembersInjectors.noOp(),
                        this.repositoryProvider,
                        this.threadExecutorProvider,
                    this.postExecutionThreadProvider);

      // Scoped creation use case. The create album presenter reads it on the next statement.
      this.createAlbumProvider =
        ScopedProvider.create(
              CreateAlbumFactory.create(
              builder.userModule, this.albumDataUseCaseFactory));

      // Scoped presenter over the scoped creation use case.
      this.createAlbumPresenterProvider =
        ScopedProvider.create(CreateAlbumPresenterFactory.create(this.createAlbumProvider));

      // Plain location factory feeding the module-derived POI provider.
      this.locationUseCaseFactory =
          com.baidu.tieba.togetherhi.domain.usecase.LocationUseCaseFactory.create(
              MembersInjectors.noOp(),
                  this.repositoryProvider,
                  this.threadExecutorProvider,
              this.postExecutionThreadProvider);

      // Scoped location use case derived through LocationPoiUseCaseFactory on userModule.
      this.locationPoiUseCaseProvider =
        ScopedProvider.create(
              LocationPoiUseCaseFactory.create(
              builder.userModule, this.locationUseCaseFactory));

      // Scoped location presenter, the second presenter the create album fragment receives.
      this.locationPresenterProvider =
        ScopedProvider.create(LocationPresenterFactory.create(this.locationPoiUseCaseProvider));

      // The create album fragment gets two scoped presenters, album creation first and location
      // second.
      this.createAlbumInjector =
        CreateAlbumFragmentInjector.create(
            MembersInjectors.noOp(), this.createAlbumPresenterProvider, this.locationPresenterProvider);

      // Plain address factory, wrapped through SearchLocationUseCaseFactory below.
      this.addressUseCaseFactory =
        AddressUseCaseFactory.create(
            MembersInjectors.noOp(),
            this.repositoryProvider,
            this.threadExecutorProvider,
            this.postExecutionThreadProvider);

      // Scoped module-derived address use case for location search.
      this.searchLocationUseCaseProvider =
        ScopedProvider.create(
              SearchLocationUseCaseFactory.create(
              builder.userModule, this.addressUseCaseFactory));

      // Scoped search presenter, the only dependency of the search location fragment injector.
      this.locationSearchPresenterProvider =
        ScopedProvider.create(LocationSearchPresenterFactory.create(this.searchLocationUseCaseProvider));

      // Injector used by inject(SearchLocationFragment).
      this.searchLocationInjector =
        SearchLocationFragmentInjector.create(
            MembersInjectors.noOp(), this.locationSearchPresenterProvider);

      // The preview picture presenter takes no use case and no application-level dependency. It
      // comes from PreviewPicturePresenterFactory.create() and is wrapped like the other presenters.
      this.previewPicturePresenterProvider =
        ScopedProvider.create(PreviewPicturePresenterFactory.create());

      // The preview fragment receives only the scoped preview presenter.
      this.previewPictureInjector =
        PreviewPictureFragmentInjector.create(
            MembersInjectors.noOp(), this.previewPicturePresenterProvider);

      // Third adapter factory built on the same context wrapper, left unscoped like the other two.
      this.followAdapterProvider =
          FollowAdapterFactory.create(MembersInjectors.noOp(), this.contextProvider);

      // Plain follow list factory. Unlike most use cases in this method, it is not routed through
      // userModule.
      this.followListUseCaseFactory =
        com.baidu.tieba.togetherhi.domain.usecase.FollowListUseCaseFactory.create(
            MembersInjectors.noOp(),
                this.repositoryProvider,
                this.threadExecutorProvider,
            this.postExecutionThreadProvider);

      // Unscoped presenter built straight from the plain factory, with no module step and no cache
      // store.
      this.followListPresenterProvider =
        FollowListPresenterFactory.create(this.followListUseCaseFactory);

      // Reuses operationPresenterProvider from initialize, so the follow list fragment and the
      // detail screens draw on the same unscoped provider.
      this.followListInjector =
          FollowListFragmentInjector.create(
              MembersInjectors.noOp(),
              this.followAdapterProvider,
              this.followListPresenterProvider,
              this.operationPresenterProvider);

      // Plain page factory, consumed only through MessageCenterUseCaseFactory.
      this.pageUseCaseFactory =
          com.baidu.tieba.togetherhi.domain.usecase.PageUseCaseFactory.create(
              MembersInjectors.noOp(),
                  this.repositoryProvider,
                  this.threadExecutorProvider,
              this.postExecutionThreadProvider);

      // The message center's page use case is obtained through MessageCenterUseCaseFactory on userModule,
      // with the presenter layered on top together with the cache store.
      this.pageUseCaseProvider =
              ScopedProvider.create(MessageCenterUseCaseFactory.create(builder.userModule, this.pageUseCaseFactory));

      // Scoped presenter that reads the scoped page use case and the cache store.
      this.messageCenterPresenterProvider =
        ScopedProvider.create(MessageCenterPresenterFactory.create(
              this.pageUseCaseProvider, this.cacheStoreProvider));

      // The message center activity receives only its presenter.
      this.messageCenterInjector =
        MessageCenterActivityMembersInjector.create(
            MembersInjectors.noOp(), this.messageCenterPresenterProvider);

      // Plain factory that the update user info presenter takes directly, with no userModule step.
      this.updateUserInfoUseCaseFactory =
        com.baidu.tieba.togetherhi.domain.usecase.UpdateUserInfoUseCaseFactory.create(
            MembersInjectors.noOp(),
                this.repositoryProvider,
                this.threadExecutorProvider,
            this.postExecutionThreadProvider);

      // The presenter is scoped even though the use case beneath it comes from the unscoped plain
      // factory.
      this.updateUserInfoPresenterProvider =
        ScopedProvider.create(UpdateUserInfoPresenterFactory.create(this.updateUserInfoUseCaseFactory));

      // Injector used by inject(UpdateUserInfoFragment).
      this.updateUserInfoInjector =
        UpdateUserInfoFragmentMembersInjector.create(
            MembersInjectors.noOp(), this.updateUserInfoPresenterProvider);

      // The name is fully qualified because the imported di.modules StartUseCaseFactory, used on
      // the next assignment, shares the simple name.
      this.startUseCaseFactory =
              com.baidu.tieba.togetherhi.domain.usecase.StartUseCaseFactory.create(
                    MembersInjectors.noOp(),
                        this.repositoryProvider,
                        this.threadExecutorProvider,
                    this.postExecutionThreadProvider);

      // This resolves to the imported di.modules factory, which takes userModule and the domain
      // factory built above.
      this.startUseCaseProvider =
        ScopedProvider.create(StartUseCaseFactory.create(builder.userModule, this.startUseCaseFactory));

      // Scoped start presenter over the scoped start use case.
      this.appStartPresenterProvider =
        ScopedProvider.create(AppStartPresenterFactory.create(this.startUseCaseProvider));

      // The list activity gets only the app start presenter, which is the last field assigned.
      this.listActivityInjector =
          ActivityListActivityMembersInjector.create(
              MembersInjectors.noOp(), this.appStartPresenterProvider);
    }

    /**
     * Every inject overload delegates to a prebuilt injector and does no work of its own. A null
     * screen is passed to that injector unchecked.
     */
    @Override
    public void inject(ActivityListFragment activityListFragment) {
        this.listFragmentInjector.injectMembers(activityListFragment);
    }

    @Override
    public void inject(LocalAlbumFragment f){
        this.localAlbumInjector.injectMembers(f);
    }

    @Override
    public void inject(ActivityDetailListFragment f){
        this.detailListInjector.injectMembers(f);
    }

    @Override
    public void inject(ActivityDetailPlanningFragment f){
        this.planningFragmentInjector.injectMembers(f);
    }

    @Override
    public void inject(ActivityDetailActivity f){
        this.detailActivityInjector.injectMembers(f);
    }

    @Override
    public void inject(UserCenterActivity f){
        this.userCenterInjector.injectMembers(f);
    }

    @Override
    public void inject(CreateAlbumFragment f){
        this.createAlbumInjector.injectMembers(f);
    }

    @Override
    public void inject(SearchLocationFragment f){
        this.searchLocationInjector.injectMembers(f);
    }

    @Override
    public void inject(PreviewPictureFragment f){
        this.previewPictureInjector.injectMembers(f);
    }

    @Override
    public void inject(FollowListFragment f){
        this.followListInjector.injectMembers(f);
    }

    @Override
    public void inject(MessageCenterActivity f){
        this.messageCenterInjector.injectMembers(f);
    }

    /**
     * No members injector is built for MyActivity. The no-op injector leaves all of its fields as
     * they were.
     */
    @Override
    public void inject(MyActivity f){
        MembersInjectors.noOp().injectMembers(f);
    }

    @Override
    public void inject(UpdateUserInfoFragment f){
        this.updateUserInfoInjector.injectMembers(f);
    }

    @Override
    public void inject(ActivityListActivity f){
        this.listActivityInjector.injectMembers(f);
    }

    /**
     * Collects what the component needs. Its fields are read directly by the ActivityComponentImpl
     * constructor through builder.
     */
    public static final class Builder {
        /**
         * Required. Its absence makes build throw, and the activity provider factory reads it
         * during initialize.
         */
        private ActivityModule activityModule;
        /**
         * Has no setter in this builder, so it is set only by build.
         */
        private UserModule userModule;
        /**
         * Required. Every anonymous forwarding Factory copies this reference when initialize runs.
         */
        private ApplicationComponent applicationComponent;

        /**
         * Private, so instances come only from ActivityComponentImpl.builder().
         */
        private Builder() {
        }

        /**
         * The checks run in field order. For example, with neither required value set, the
         * exception names activityModule and the application component check is never reached.
         */
        public ActivityComponent build() {
            if (this.activityModule == null) {
                throw new IllegalStateException("activityModule must be set");
            }
            // Since userModule has no setter, the first build always creates a fresh UserModule. A
            // second build on the same builder reuses that one.
            if (this.userModule == null) {
                this.userModule = new UserModule();
            }
            if (this.applicationComponent == null) {
                throw new IllegalStateException("applicationComponent must be set");
            }
            // Each call creates a separate component with its own scoped instances, even when it
            // shares the same modules and ApplicationComponent.
            return new ActivityComponentImpl(this);
        }

        /**
         * Rejects null at once, so a missing module is reported by build rather than by a later
         * null dereference.
         */
        public Builder activityModule(ActivityModule activityModule) {
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Same fail-fast null check for the ApplicationComponent, whose getters feed every
         * forwarding Factory.
         */
        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            if (applicationComponent == null) {
                throw new NullPointerException("applicationComponent");
            }
            this.applicationComponent = applicationComponent;
            return this;
        }
    }
}
