/*
 * Exposes the repository's fetchLocalAlbums query as a PageRequest with no inputs of its own.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Takes no parameters. Every build calls fetchLocalAlbums, so an instance can be reused with no setup.
 */
public class FetchUseCase extends PageRequest {
    private final TogetherRepository repository;

    @Inject
    public FetchUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
                             PostExecutionThread postExecutionThread) {
        // The executors are handed to PageRequest; this class stores only the repository.
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildObservable() {
        // A new observable is requested from the repository on each build; nothing is cached here.
        return repository.fetchLocalAlbums();
    }
}
