/*
 * Builds the DataStore that HiDataRepository asks for. REST stores wrap the shared RestApi, and
 * disk stores get the application context plus the two executors. Nothing is cached, so each
 * create call returns a new store.
 */
package com.baidu.tieba.togetherhi.data.remote;

import android.content.Context;

import com.baidu.tieba.togetherhi.data.net.RestApi;
import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Factory that creates different implementations of {@link DataStore}.
 */
@Singleton
public class DataStoreFactory{

  private final Context appContext;
  private final RestApi restApi;

  private final PostExecutionThread postExecutionThread;
  private final ThreadExecutor threadExecutor;

  @Inject
  public DataStoreFactory(Context context,ThreadExecutor threadExecutor,PostExecutionThread postExecutionThread,
      RestApi restApi) {
    // A null context or restApi fails here at construction with IllegalArgumentException, before
    // any store can be made.
    if (context == null || restApi == null) {
      throw new IllegalArgumentException("Constructor parameters cannot be null!!!");
    }
    //获取关键的application中的context
    this.appContext = context.getApplicationContext();
    this.restApi = restApi;

    this.threadExecutor = threadExecutor;
    this.postExecutionThread = postExecutionThread;

  }


  //创建真正的restDataStore
  public DataStore createRestDataStore(){
    // Each call makes a fresh wrapper around the same restApi, so no store state carries from one
    // repository call to the next.
    return new RestDataStore(this.restApi);
  }

  //创建磁盘存储的DataStore
  public DataStore createDiskDataStore(){
    // Only this store receives the executors, and it gets the application context rather than the
    // Context that was injected.
    return new DiskDataStore(this.appContext, this.threadExecutor,
        this.postExecutionThread);
  }

}
