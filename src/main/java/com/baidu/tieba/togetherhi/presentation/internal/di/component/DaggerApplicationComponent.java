package com.baidu.tieba.togetherhi.presentation.internal.di.component;

import android.content.Context;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.data.cache.EntityStoreImpl;
import com.baidu.tieba.togetherhi.data.cache.EntityStoreImplFactory;
import com.baidu.tieba.togetherhi.data.executor.JobExecutor;
import com.baidu.tieba.togetherhi.data.executor.JobExecutorFactory;
import com.baidu.tieba.togetherhi.data.net.ApiServiceFactory;
import com.baidu.tieba.togetherhi.data.net.ApiServiceHolder;
import com.baidu.tieba.togetherhi.data.net.ApiServiceProvider;
import com.baidu.tieba.togetherhi.data.net.RestApiMembersInjector;
import com.baidu.tieba.togetherhi.data.net.RestApiImplFactory;
import com.baidu.tieba.togetherhi.data.net.RestApi;
import com.baidu.tieba.togetherhi.data.net.RestApiImpl;
import com.baidu.tieba.togetherhi.data.repository.HiDataRepository;
import com.baidu.tieba.togetherhi.data.repository.HiDataRepositoryFactory;
import com.baidu.tieba.togetherhi.data.remote.DataStoreFactory;
import com.baidu.tieba.togetherhi.data.remote.DataStoreFactoryFactory;
import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;
import com.baidu.tieba.togetherhi.presentation.MainThreadScheduler;
import com.baidu.tieba.togetherhi.presentation.MainThreadSchedulerFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.ApplicationModule;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.ContextFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.ObjectCacheFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.RepositoryFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.RestApiFactory;
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.UiThreadExecutorFactory;
import com.baidu.tieba.togetherhi.presentation.view.activity.BaseActivity;

/**
 * Builds the application-level graph once in the constructor and serves it through the
 * ApplicationComponent getters. Instances come only from builder().
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    private javax.inject.Provider<JobExecutor> dataStoreProvider;
    private javax.inject.Provider<ThreadExecutor> useCaseProvider;
    private javax.inject.Provider<MainThreadScheduler> presenterProvider;
    private javax.inject.Provider<PostExecutionThread> interactorProvider;
    private javax.inject.Provider<Context> contextProvider;
    private dagger.MembersInjector<RestApi> restApiFactory;
    private dagger.MembersInjector<RestApiImpl> okHttpClientFactory;
    private javax.inject.Provider<ApiServiceProvider> netConfigProvider;
    private javax.inject.Provider<ApiServiceHolder> interceptorProvider;
    private javax.inject.Provider<RestApiImpl> retrofitProvider;
    private javax.inject.Provider<RestApi> restApiProvider;
    private javax.inject.Provider<DataStoreFactory> entityStoreProvider;
    private javax.inject.Provider<HiDataRepository> repositoryProvider;
    private javax.inject.Provider<TogetherRepository> useCaseRepositoryProvider;
    private javax.inject.Provider<EntityStoreImpl> cacheProvider;
    private javax.inject.Provider<CacheStore> accountRepositoryProvider;

    /**
     * The assert runs only with assertions enabled. builder() and build() already ensure a
     * non-null builder with a module set.
     */
    private DaggerApplicationComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each create call receives the current value of earlier provider fields.
     * A provider must be assigned above every line that passes it on, or the dependent receives
     * null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        //context
        this.contextProvider = dagger.internal.ScopedProvider.create(ContextFactory.create(builder.applicationModule));
        //线程池
        this.dataStoreProvider =
                dagger.internal.ScopedProvider.create(JobExecutorFactory.create());
        // Depends on dataStoreProvider, so the job executor line must stay above it.
        this.useCaseProvider =
                dagger.internal.ScopedProvider.create(com.baidu.tieba.togetherhi.presentation.internal.di.modules.ThreadExecutorFactory.create(
                        builder.applicationModule, dataStoreProvider));
        //调度
        this.presenterProvider =
                dagger.internal.ScopedProvider.create(MainThreadSchedulerFactory.create());
        // Likewise needs presenterProvider assigned first.
        this.interactorProvider =
                dagger.internal.ScopedProvider.create(UiThreadExecutorFactory.create(
                        builder.applicationModule, presenterProvider));
        //服务layer
        this.restApiFactory = RestApiMembersInjector.create(contextProvider);
        // Wraps restApiFactory, which itself was built from contextProvider. So context must be
        // set before this network chain starts.
        this.okHttpClientFactory = dagger.internal.MembersInjectors.delegatingTo(restApiFactory);
        this.netConfigProvider =
                dagger.internal.ScopedProvider.create(ApiServiceFactory.provider());
        this.interceptorProvider = dagger.internal.ScopedProvider.create(
                com.baidu.tieba.togetherhi.presentation.internal.di.modules.ApiServiceHolderFactory.create(
                        builder.applicationModule, netConfigProvider));
        // Reads okHttpClientFactory and interceptorProvider, so both chains above must be complete
        // first.
        this.retrofitProvider =
                dagger.internal.ScopedProvider.create(RestApiImplFactory.create(okHttpClientFactory, interceptorProvider));
        // This is the last input the data store factory needs, together with context and both
        // executors.
        this.restApiProvider = dagger.internal.ScopedProvider.create(RestApiFactory.create(builder.applicationModule, retrofitProvider));
        //DataRepository
        this.entityStoreProvider =
                dagger.internal.ScopedProvider.create(DataStoreFactoryFactory.create(contextProvider, useCaseProvider, interactorProvider, restApiProvider));
        this.repositoryProvider =
                dagger.internal.ScopedProvider.create(HiDataRepositoryFactory.create(entityStoreProvider));
        this.useCaseRepositoryProvider =
                dagger.internal.ScopedProvider.create(RepositoryFactory.create(builder.applicationModule, repositoryProvider));
        // Uses only the executors and context, not the network chain. It just has to follow those
        // three.
        this.cacheProvider =
                dagger.internal.ScopedProvider.create(EntityStoreImplFactory.create(useCaseProvider, interactorProvider, contextProvider));
        this.accountRepositoryProvider =
                dagger.internal.ScopedProvider.create(ObjectCacheFactory.create(builder.applicationModule, cacheProvider));
    }

    @Override
    public void inject(BaseActivity baseActivity) {
        // The call takes only the activity. No provider field of this component is passed to it.
        dagger.internal.MembersInjectors.noOp().injectMembers(baseActivity);
    }

    @Override
    public Context getContext() {
        return this.contextProvider.get();
    }

    @Override
    public ThreadExecutor getThreadExecutor() {
        return this.useCaseProvider.get();
    }

    @Override
    public PostExecutionThread getPostExecutionThread() {
        return this.interactorProvider.get();
    }

    @Override
    public TogetherRepository getTogetherRepository() {
        return useCaseRepositoryProvider.get();
    }

    @Override
    public CacheStore getCacheStore() {
        return accountRepositoryProvider.get();
    }

    public static final class Builder {
        private ApplicationModule applicationModule;

        private Builder() {}

        /**
         * Fails with IllegalStateException when no module was given. No default module is created.
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException("applicationModule must be set");
            }
            return new DaggerApplicationComponent(this);
        }

        /**
         * Rejects null at once with NullPointerException. A module that is set can be replaced but
         * never cleared.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            if (applicationModule == null) {
                throw new NullPointerException("applicationModule");
            }
            this.applicationModule = applicationModule;
            return this;
        }
    }
}
