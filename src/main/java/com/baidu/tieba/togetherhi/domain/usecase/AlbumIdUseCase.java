package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * albumId is a String here, unlike the long ids in the other use cases. It is passed unchanged to
 * fetchLocalAlbumItems and is null until setAlbumId is called.
 */
public class AlbumIdUseCase extends PageRequest {
    private final TogetherRepository repository;
    private String albumId;

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    @Inject
    public AlbumIdUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
                             PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildObservable() {
        return repository.fetchLocalAlbumItems(albumId);
    }
}
