/*
 * Parameterless use case. Each execute calls TogetherRepository.submitStart through PageRequest's
 * threading, so it can be run again with no setup.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Tells the server that the app has started.
 */
public class StartUseCase extends PageRequest {

    private final TogetherRepository repository;

    /**
     * Takes no request parameters; the executors go straight to PageRequest.
     */
    @Inject
    public StartUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildObservable() {
        return repository.submitStart();
    }
}
