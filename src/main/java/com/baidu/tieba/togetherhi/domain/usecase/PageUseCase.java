/*
 * Loads one page of the message center: setPageNumber stores the page, and buildObservable calls
 * getMessageCenter with it.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

public class PageUseCase extends PageRequest{

    /**
     * Defaults to 0 when never set and is read only at build time, so set it before each
     * buildObservable call to get the next page.
     */
    private int pageNumber;
    private final TogetherRepository repository;


    public void setPageNumber(int pn) {
        pageNumber = pn;
    }

    @Inject


    public PageUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
                          PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }



    @Override
    public Observable buildObservable() {

        return this.repository.getMessageCenter(pageNumber);
    }
}
