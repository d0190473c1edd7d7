/*
 * Wraps one paged photo query for an album: setters record the album id, page number and detail
 * width and height, and buildObservable forwards them to fetchAlbumConcern.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Same inputs as AlbumDetailUseCase but with no order, and it calls fetchAlbumConcern. All fields
 * are 0 until their setters run, and they are read at build time.
 */
public class AlbumPhotoUseCase extends PageRequest {
    private final TogetherRepository repository;
    private long albumId;
    private int pageNumber;
    private int detailWidth;
    private int detailHeight;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setDetailWidth(int detailWidth) {
        this.detailWidth = detailWidth;
    }

    public void setDetailHeight(int detailHeight) {
        this.detailHeight = detailHeight;
    }

    @Inject
    public AlbumPhotoUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
                              PostExecutionThread postExecutionThread) {
        // The executors are passed up to PageRequest; only the repository is kept.
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildObservable() {
        // Arguments go in the order album id, page, width, height; for example album 42, page 1
        // and a 720 by 1280 detail become fetchAlbumConcern(42, 1, 720, 1280).
        return repository.fetchAlbumConcern(albumId, pageNumber, detailWidth, detailHeight);
    }
}
