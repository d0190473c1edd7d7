/*
 * Use case that collects an album id, a page number and a detail size through separate setters.
 * When executed, it passes them to TogetherRepository.fetchAlbumUserHigh, and PageRequest supplies
 * the threading and delivery.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Same inputs as AlbumPhotoUseCase but calls fetchAlbumUserHigh. All fields are 0 until set,
 * and they are read only when buildObservable runs.
 */
public class AlbumUserHighUseCase extends PageRequest {
    private final TogetherRepository repository;
    private long albumId;
    private int pageNumber;
    private int detailWidth;
    private int detailHeight;

    /**
     * The setters may be called in any order and more than once; only the values present when
     * execute runs are sent.
     */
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

    /**
     * Only the repository is kept here; the two executors go to PageRequest.
     */
    @Inject
    public AlbumUserHighUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
                             PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildObservable() {
        // Field values are taken at call time, so set the album, page and size before building.
        return repository.fetchAlbumUserHigh(albumId, pageNumber, detailWidth, detailHeight);
    }


}
