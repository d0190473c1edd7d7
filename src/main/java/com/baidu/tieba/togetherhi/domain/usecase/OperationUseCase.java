/*
 * Performs one of six album or follow actions chosen by an integer type: callers set the type and
 * the ids it needs, then buildObservable switches on the type and calls the matching repository
 * method. Album actions read only albumId, and follow actions read only userId and portrait.
 * Fields persist between builds, so a reused instance keeps ids from earlier calls unless they are
 * set again.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

public class OperationUseCase extends PageRequest {

    private final TogetherRepository repository;
    private long userId;
    private String portrait;
    private long albumId;
    private int operationType; // 0: signupAlbum 1: collectAlbum 2: uncollectAlbum 3: clearAlbum 4: followUser 5: unfollowUser

    public void setUserId(long id) {
        userId = id;
    }

    public void setPortrait(String ptt) {
        portrait = ptt;
    }

    public void setAlbumId(long id) {
        albumId = id;
    }

    /**
     * The default is 0, so a never-set type performs signupAlbum.
     */
    public void setOperationType(int type) {
        operationType = type;
    }

    @Inject
    public OperationUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
                              PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildObservable() {
        switch (operationType) {
            case 0:
                return this.repository.signupAlbum(albumId);
            case 1:
                return this.repository.collectAlbum(albumId);
            case 2:
                return this.repository.uncollectAlbum(albumId);
            case 3:
                return this.repository.clearAlbum(albumId);
            case 4:
                // portrait stays null if setPortrait was never called, and userId stays 0.
                return this.repository.followUser(userId, portrait);
            case 5:
                return this.repository.unfollowUser(userId, portrait);
            default:
                break;
        }

        // Any type outside 0 to 5 reaches this line, so buildObservable returns null instead of an
        // Observable.
        return null;
    }
}
