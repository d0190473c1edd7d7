/*
 * Declares the application-wide singleton component. It can inject a BaseActivity, and it exposes
 * the context, both executors, the repository and the cache store so that dependent components can
 * obtain these objects from this one graph.
 */
package com.baidu.tieba.togetherhi.presentation.internal.di.component;

import android.content.Context;

import com.baidu.tieba.togetherhi.data.cache.CacheStore;
import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;
import com.baidu.tieba.togetherhi.presentation.view.activity.BaseActivity;

import dagger.Component;

import javax.inject.Singleton;

//应用级组件
@Singleton  //限制为单例
@Component
public interface ApplicationComponent {
    void inject(BaseActivity baseActivity);

    //暴露给子图注入
    Context getContext();
    ThreadExecutor getThreadExecutor();
    PostExecutionThread getPostExecutionThread();
    TogetherRepository getTogetherRepository();
    CacheStore getCacheStore();
}
