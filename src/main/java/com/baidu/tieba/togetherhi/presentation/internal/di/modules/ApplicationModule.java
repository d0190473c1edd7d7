/*
 * Binds application-wide interfaces to implementations: each @Provides method receives an
 * implementation from injection and returns it unchanged, typed as the interface. The factory
 * classes in this package call these methods, and @Singleton keeps one instance per component of
 * that scope.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.modules;

import android.content.Context;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.data.cache.EntityStoreImpl;
import com.baidu.tieba.togetherhi.data.executor.JobExecutor;
import com.baidu.tieba.togetherhi.data.net.ApiServiceHolder;
import com.baidu.tieba.togetherhi.data.net.ApiServiceProvider;
import com.baidu.tieba.togetherhi.data.net.RestApi;
import com.baidu.tieba.togetherhi.data.net.RestApiImpl;
import com.baidu.tieba.togetherhi.data.repository.HiDataRepository;
import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.MainThreadScheduler;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * 应用级依赖：把实现类绑定到各层使用的接口上
 */
@Module
public class ApplicationModule {
    /**
     * Kept for the whole life of the module and served as the Context.
     */
    private final AndroidApplication application;

    public ApplicationModule(AndroidApplication application) {
        this.application = application;
    }

    /**
     * Returns the application itself, so the injected Context is app-wide rather than tied to one
     * Activity.
     */
    @Provides @Singleton Context provideApplicationContext() {
        return application;
    }

    /**
     * JobExecutor arrives through its own injection; this method only retypes it.
     */
    @Provides @Singleton ThreadExecutor provideThreadExecutor(JobExecutor jobExecutor) {
        return jobExecutor;
    }

    @Provides @Singleton PostExecutionThread providePostExecutionThread(MainThreadScheduler scheduler) {
        return scheduler;
    }

    /**
     * The same ApiServiceProvider object is returned as the holder.
     */
    @Provides @Singleton ApiServiceHolder provideApiServiceHolder(ApiServiceProvider provider) {
        return provider;
    }

    @Provides @Singleton RestApi provideRestApi(RestApiImpl restApi) {
        return restApi;
    }

    @Provides @Singleton TogetherRepository provideRepository(HiDataRepository repository) {
        return repository;
    }

    /**
     * EntityStoreImpl is exposed as the CacheStore.
     */
    @Provides @Singleton CacheStore provideCacheStore(EntityStoreImpl entityStore) {
        return entityStore;
    }
}
