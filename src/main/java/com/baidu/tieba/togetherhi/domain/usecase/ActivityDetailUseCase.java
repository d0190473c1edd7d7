/*
 * Use case that stores an album id and a from string through setParams. When executed, it asks
 * TogetherRepository.fetchAlbumInfo for that album, and PageRequest supplies the threading.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Loads one album's information by its id; from tells the server where the page was opened.
 */
public class ActivityDetailUseCase extends PageRequest {

    private final TogetherRepository repository;
    /**
     * 0 and null until setParams is called. Both are read only when buildObservable runs, so
     * setParams must come before execute.
     */
    private long albumId;
    private String from;

    @Inject
    public ActivityDetailUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setParams(long albumId, String from) {
        this.albumId = albumId;
        this.from = from;
    }

    @Override
    public Observable buildObservable() {
        // Built anew on every execute, so calling setParams again and then execute fetches a
        // different album.
        return repository.fetchAlbumInfo(albumId, from);
    }
}
