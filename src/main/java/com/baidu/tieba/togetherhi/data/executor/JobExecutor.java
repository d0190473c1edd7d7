package com.baidu.tieba.togetherhi.data.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Marked Singleton for injection, but each JobExecutor built directly owns its own thread pool.
 */
@Singleton
public class JobExecutor implements ThreadExecutor {

  private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;


  private final BlockingQueue<Runnable> workQueue;
  private final ThreadFactory threadFactory;

  private final ThreadPoolExecutor threadPool;


   /**
   * Constructor of the class {@link JobExecutor}.
   *
   * We need to setup the {@link ThreadPoolExecutor} with the following values:
   *
   * - Keep alive time of 10 seconds.
   * - A core thread pool size of 3. If there 3 or more threads being executed and
   * a task comes in a queue is going to be used to hold the task.
   * - A max thread pool size of 5. This will be only used if the queue is full.
   * - The {@link BlockingQueue} in this case is a {@link LinkedBlockingQueue} that makes this
   * thread pool to use a queue FIFO manner.
   * - A {@link JobThreadFactory} to rename the threads created.
   */
  @Inject
  public JobExecutor() {
    this.workQueue = new LinkedBlockingQueue<>();
    this.threadFactory = new JobThreadFactory();
    // The LinkedBlockingQueue here has no capacity bound, so it never fills. The pool therefore
    // stays at 3 threads and the maximum of 5 is not reached. The 10 second keep-alive only ends
    // threads above the core 3.
    this.threadPool = new ThreadPoolExecutor(3, 5, 10, keepAliveUnit, workQueue, threadFactory);
  }

  @Override
  public void execute(Runnable runnable) {
    // Null is turned away here with IllegalArgumentException, before the pool would throw
    // NullPointerException for it.
    if (runnable == null) {
      throw new IllegalArgumentException("Runnable to execute cannot be null");
    }
    this.threadPool.execute(runnable);
  }

  private static class JobThreadFactory implements ThreadFactory {
    private int threadCount = 0;

    @Override
    public Thread newThread(Runnable runnable) {
      // Names run android_0, android_1, android_2 in creation order. The count lives in this
      // factory, so each JobExecutor starts again at 0.
      return new Thread(runnable, "android_" + threadCount++);
    }
  }
}
