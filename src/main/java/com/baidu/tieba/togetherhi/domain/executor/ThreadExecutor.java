package com.baidu.tieba.togetherhi.domain.executor;

import java.util.concurrent.Executor;

/**
 * Executor on which use cases do their background work.
 */
public interface ThreadExecutor extends Executor {
}
