/*
 * Gathers the inputs for one page of an album's detail feed through setters and forwards them to
 * the repository's fetchAlbumHigh when the request is built. Fields whose setter never ran keep
 * their defaults: 0 for albumId, pageNumber and both sizes, and 2 for order.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

public class AlbumDetailUseCase extends PageRequest {
    private final TogetherRepository repository;
    private long albumId;
    private int pageNumber;
    /**
     * Defaults to 2, not 0, so a caller that skips setOrder still sends order 2.
     */
    private int order = 2;
    private int detailWidth;
    private int detailHeight;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setDetailWidth(int detailWidth) {
        this.detailWidth = detailWidth;
    }

    public void setDetailHeight(int detailHeight) {
        this.detailHeight = detailHeight;
    }

    @Inject
    public AlbumDetailUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
                              PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    /**
     * All five fields are read at this moment, so the setters may be called in any order
     * beforehand.
     */
    @Override
    public Observable buildObservable() {

        // Goes through fetchAlbumHigh, which is the only detail call here that takes order.
        return repository.fetchAlbumHigh(this.albumId, this.pageNumber, this.order,
                this.detailWidth, this.detailHeight);
    }
}
