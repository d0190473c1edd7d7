/*
 * Use case for either reading or writing the signed-in user's profile. The type field picks which
 * repository call buildObservable makes, and it is read only when execute runs.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * The signed-in user's profile: TYPE_GET loads it, TYPE_UPDATE saves the given user's changes.
 */
public class UpdateUserInfoUseCase extends PageRequest {

    public static final int TYPE_GET = 0;
    public static final int TYPE_UPDATE = 1;

    private final TogetherRepository repository;
    /**
     * Defaults to TYPE_GET, so a new instance loads the profile unless setType is called.
     */
    private int type = TYPE_GET;
    /**
     * Sent only for TYPE_UPDATE; ignored by the read path.
     */
    private FollowUser user;

    @Inject
    public UpdateUserInfoUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUser(FollowUser user) {
        this.user = user;
    }

    @Override
    public Observable buildObservable() {
        // Any value other than TYPE_UPDATE falls through to getUserProfile. For example,
        // setType(5) loads the profile instead of saving.
        return type == TYPE_UPDATE ? repository.modifyUserInfo(user) : repository.getUserProfile();
    }
}
