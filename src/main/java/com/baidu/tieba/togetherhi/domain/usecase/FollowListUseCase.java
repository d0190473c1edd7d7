/*
 * Serves four paged user lists through one class, chosen by an integer type: the caller sets type
 * with setType, sets the fields that type reads, and then builds. buildObservable reads the fields
 * only at that moment, so the setters may run in any order before it.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.entity.network.result.FollowListResult;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

public class FollowListUseCase extends PageRequest {
    private final TogetherRepository repository;
    /**
     * Each field starts at 0 or null, and fields the chosen type does not read are ignored, so
     * they can be left unset.
     */
    private long hid;
    private int pageNumber;
    private int type;
    private long userId;
    private long albumId;
    private int offset;//type 2
    private int limit;//type 2
    private String portrait;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setHid(long id) {
        this.hid = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long id) {
        this.userId = id;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    @Inject
    public FollowListUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
                             PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable buildObservable() {
        Observable<FollowListResult.Data> observable = null;

        // type starts at 0, so unless setType is called with 1 to 4, no branch matches and null is
        // returned. Type 1 reads hid, type 2 reads albumId, and types 3 and 4 read userId and
        // portrait.
        switch (type) {
            case 1:
                observable = repository.fetchZanList(hid, pageNumber);
                break;
            case 2:
                // Type 2 is the only branch that ignores pageNumber and sends offset and limit
                // instead; for example setOffset(20) and setLimit(10) give
                // fetchAlbumSignupList(albumId, 20, 10).
                observable = repository.fetchAlbumSignupList(albumId, offset, limit);
                break;
            case 3:
                // Types 3 and 4 take identical arguments, so switching between them changes only
                // which repository list is fetched.
                observable = repository.fetchUserFollows(userId, portrait, pageNumber);
                break;
            case 4:
                observable = repository.fetchUserFans(userId, portrait, pageNumber);
                break;
        }

        return observable;
    }
}
