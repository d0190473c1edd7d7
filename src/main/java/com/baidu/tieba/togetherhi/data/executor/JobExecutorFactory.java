/*
 * Exposes one shared enum INSTANCE to Dagger; each get() or newJobExecutor() call builds a new
 * JobExecutor with its own thread pool.
 */
package com.baidu.tieba.togetherhi.data.executor;

import dagger.internal.Factory;

/**
 * Dagger factory that provides {@link JobExecutor} instances.
 */
public enum JobExecutorFactory implements Factory<JobExecutor> {
  INSTANCE;

  @Override
  public JobExecutor get() {
    return newJobExecutor();
  }

  public JobExecutor newJobExecutor() {
    return new JobExecutor();
  }

  public static Factory<JobExecutor> create() {
    return INSTANCE;
  }
}
