/*
 * Wraps the repository's createAlbum call as a PageRequest: the caller stores an AlbumDetail with
 * setData, and buildObservable hands it to the repository when the request is built.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.entity.AlbumDetail;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Passes the AlbumDetail given to setData, unchanged, to createAlbum. It is null until setData is
 * called.
 */
public class AlbumDataUseCase extends PageRequest {
    private final TogetherRepository repository;
    private AlbumDetail data;

    public void setData(AlbumDetail data) {
        this.data = data;
    }

    @Inject
    public AlbumDataUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
                             PostExecutionThread postExecutionThread) {
        // Both executors go to PageRequest; this class keeps only the repository.
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildObservable() {
        // data is read here at build time, so setData has to run before each build that should
        // send it.
        return repository.createAlbum(data);
    }
}
