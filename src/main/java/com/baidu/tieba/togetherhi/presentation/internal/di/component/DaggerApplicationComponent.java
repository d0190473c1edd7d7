/*
 * Builds the application-wide object graph. A Builder takes the ApplicationModule, and the
 * constructor wires one memoizing provider per binding in initialize. The context, the executors
 * and the main-thread scheduler feed a network chain from RestApiImpl to RestApi, which feeds the
 * data store factory and the TogetherRepository; a separate chain builds the entity store behind
 * CacheStore. Every provider is wrapped in ScopedProvider, so each object is created lazily on its
 * first get and then shared by all callers. Providers must be assigned in dependency order,
 * because each factory receives the provider fields that are already set when it is created.
 */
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
import com.baidu.tieba.togetherhi.presentation.internal.di.modules.PostExecutionThreadFactory;
import com.baidu.tieba.togetherhi.presentation.view.activity.BaseActivity;

public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * One provider or members injector per binding. Each is assigned once in initialize and is
     * then read by the getters and by the providers built after it.
     */
    private javax.inject.Provider<JobExecutor> jobExecutorProvider;
    private javax.inject.Provider<ThreadExecutor> threadExecutorProvider;
    private javax.inject.Provider<MainThreadScheduler> mainThreadSchedulerProvider;
    private javax.inject.Provider<PostExecutionThread> postExecutionThreadProvider;
    private javax.inject.Provider<Context> contextProvider;
    /**
     * Injects the context into RestApi members; restApiImplMembersInjector delegates to it, so
     * RestApiImpl has the same members injected.
     */
    private dagger.MembersInjector<RestApi> restApiMembersInjector;
    private dagger.MembersInjector<RestApiImpl> restApiImplMembersInjector;
    private javax.inject.Provider<ApiServiceProvider> apiServiceProviderProvider;
    private javax.inject.Provider<ApiServiceHolder> apiServiceHolderProvider;
    private javax.inject.Provider<RestApiImpl> restApiImplProvider;
    private javax.inject.Provider<RestApi> restApiProvider;
    private javax.inject.Provider<DataStoreFactory> dataStoreFactoryProvider;
    private javax.inject.Provider<HiDataRepository> hiDataRepositoryProvider;
    private javax.inject.Provider<TogetherRepository> togetherRepositoryProvider;
    private javax.inject.Provider<EntityStoreImpl> entityStoreImplProvider;
    private javax.inject.Provider<CacheStore> cacheStoreProvider;

    /**
     * Private, so instances come only from Builder.build, which has already checked that the
     * module is set; the assert fires only when JVM assertions are enabled.
     */
    private DaggerApplicationComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Entry point for creating the component; the returned builder must receive an
     * ApplicationModule before build is called.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Wires every provider in dependency order without creating any object yet. ScopedProvider
     * memoizes its factory, so each binding is built on its first get and then reused. Context is
     * assigned first because the data store and entity store factories also take contextProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        //context
        this.contextProvider = dagger.internal.ScopedProvider.create(ContextFactory.create(builder.applicationModule));
        //线程池
        this.jobExecutorProvider =
                dagger.internal.ScopedProvider.create(JobExecutorFactory.create());
        // Depends on jobExecutorProvider, so the job executor line must stay above it.
        this.threadExecutorProvider =
                dagger.internal.ScopedProvider.create(com.baidu.tieba.togetherhi.presentation.internal.di.modules.ThreadExecutorFactory.create(
                        builder.applicationModule, jobExecutorProvider));
        //调度
        this.mainThreadSchedulerProvider =
                dagger.internal.ScopedProvider.create(MainThreadSchedulerFactory.create());
        // Likewise needs mainThreadSchedulerProvider assigned first.
        this.postExecutionThreadProvider =
                dagger.internal.ScopedProvider.create(PostExecutionThreadFactory.create(
                        builder.applicationModule, mainThreadSchedulerProvider));
        //服务layer
        this.restApiMembersInjector = RestApiMembersInjector.create(contextProvider);
        // Wraps restApiMembersInjector, which itself was built from contextProvider. So context must be
        // set before this network chain starts.
        this.restApiImplMembersInjector = dagger.internal.MembersInjectors.delegatingTo(restApiMembersInjector);
        // Takes no input from the module or from other providers, so it only has to be assigned
        // before apiServiceHolderProvider.
        this.apiServiceProviderProvider =
                dagger.internal.ScopedProvider.create(ApiServiceFactory.provider());
        // The module turns the ApiServiceProvider into the ApiServiceHolder that RestApiImpl
        // receives.
        this.apiServiceHolderProvider = dagger.internal.ScopedProvider.create(
                com.baidu.tieba.togetherhi.presentation.internal.di.modules.ApiServiceHolderFactory.create(
                        builder.applicationModule, apiServiceProviderProvider));
        // Reads restApiImplMembersInjector and apiServiceHolderProvider, so both chains above must be complete
        // first.
        this.restApiImplProvider =
                dagger.internal.ScopedProvider.create(RestApiImplFactory.create(restApiImplMembersInjector, apiServiceHolderProvider));
        // Exposes the concrete RestApiImpl as the RestApi interface through the module; because
        // this provider is scoped, every RestApi user shares one instance.
        this.restApiProvider = dagger.internal.ScopedProvider.create(RestApiFactory.create(builder.applicationModule, restApiImplProvider));
        //DataRepository
        this.dataStoreFactoryProvider =
                dagger.internal.ScopedProvider.create(DataStoreFactoryFactory.create(contextProvider, threadExecutorProvider, postExecutionThreadProvider, restApiProvider));
        // The data store factory above combines the context, both executors and RestApi; the
        // repository built here takes only that factory.
        this.hiDataRepositoryProvider =
                dagger.internal.ScopedProvider.create(HiDataRepositoryFactory.create(dataStoreFactoryProvider));
        // Binds HiDataRepository to the TogetherRepository interface through the module;
        // getTogetherRepository returns this binding.
        this.togetherRepositoryProvider =
                dagger.internal.ScopedProvider.create(RepositoryFactory.create(builder.applicationModule, hiDataRepositoryProvider));
        // Independent of the network and repository chain: the entity store needs only the two
        // executors and the context, so it could be assigned anywhere after them.
        this.entityStoreImplProvider =
                dagger.internal.ScopedProvider.create(EntityStoreImplFactory.create(threadExecutorProvider, postExecutionThreadProvider, contextProvider));
        // The module maps EntityStoreImpl to CacheStore; this is the last assignment because no
        // other provider reads it.
        this.cacheStoreProvider =
                dagger.internal.ScopedProvider.create(ObjectCacheFactory.create(builder.applicationModule, entityStoreImplProvider));
    }

    /**
     * Uses the no-op members injector, so the activity's fields are left as they are and nothing
     * from this graph is set on it.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
        dagger.internal.MembersInjectors.noOp().injectMembers(baseActivity);
    }

    /**
     * Each getter calls get on its scoped provider. For example, the first getTogetherRepository
     * call builds RestApiImpl, RestApi, the DataStoreFactory, HiDataRepository and then the
     * TogetherRepository, along with any of their inputs not yet built; every later call returns
     * the cached objects.
     */
    @Override
    public Context getContext() {
        return this.contextProvider.get();
    }

    @Override
    public ThreadExecutor getThreadExecutor() {
        return this.threadExecutorProvider.get();
    }

    @Override
    public PostExecutionThread getPostExecutionThread() {
        return this.postExecutionThreadProvider.get();
    }

    @Override
    public TogetherRepository getTogetherRepository() {
        return togetherRepositoryProvider.get();
    }

    @Override
    public CacheStore getCacheStore() {
        return cacheStoreProvider.get();
    }

    /**
     * Collects the single required ApplicationModule; its constructor is private, so a Builder is
     * obtained only through builder().
     */
    public static final class Builder {
        private ApplicationModule applicationModule;

        private Builder() {}

        /**
         * Fails with IllegalStateException when applicationModule was never set, since initialize
         * passes the module to several factories.
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException("applicationModule must be set");
            }
            return new DaggerApplicationComponent(this);
        }

        /**
         * Rejects null at once with NullPointerException. Calling it twice keeps the last module,
         * and it returns this for chaining.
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
