/*
 * Use case for a user's page. The page number, user id, portrait and screen size are set through
 * setters, and buildObservable chooses between two repository calls based on the page number.
 * Values are read when execute runs.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * A user's page: page 1 is the home page (header and first highs), later pages the user's highs.
 */
public class UserCenterUseCase extends PageRequest {

    private final TogetherRepository repository;
    /**
     * Starts at 0, which buildObservable treats the same as page 1.
     */
    private int pageNumber;
    private String userId;
    private String portrait;
    /**
     * Forwarded as the width and height arguments of both repository calls.
     */
    private int screenWidth;
    private int screenHeight;

    @Inject
    public UserCenterUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    @Override
    public Observable buildObservable() {
        // Pages 1, 0 and below go to getUserCenter, which takes no page number. From 2 up, for
        // example pageNumber 3, getUserCenterPage receives the number itself.
        if (pageNumber <= 1) {
            return repository.getUserCenter(userId, portrait, screenWidth, screenHeight);
        }
        return repository.getUserCenterPage(userId, portrait, pageNumber, screenWidth, screenHeight);
    }
}
