/*
 * Reads and edits the current user's profile through one UpdateUserInfoUseCase, whose type chooses
 * between fetching and saving. load fetches the profile and shows it, or an error, on the
 * UserProfileView, then registers a listener on that view. Each profile change the view reports
 * switches the same use case to update mode, sets the edited user and runs it again. Both requests
 * share one use case, so its type and user stay as the last call set them. setView must come
 * before load, and destroy unsubscribes and drops the view.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.entity.network.result.UserProfileResult;
import com.baidu.tieba.togetherhi.domain.usecase.UpdateUserInfoUseCase;
import com.baidu.tieba.togetherhi.presentation.view.UserProfileView;

import javax.inject.Inject;

import rx.Subscriber;

public class UpdateUserInfoPresenter implements Presenter {
    private UserProfileView view;

    private UpdateUserInfoUseCase useCase;

    public void setView(UserProfileView updateUserInfoView) {
        this.view = updateUserInfoView;
    }

    @Inject
    public UpdateUserInfoPresenter(UpdateUserInfoUseCase userCase) {
        useCase = userCase;
    }

    public void load() {
        // The type is set before every fetch because the update path below changes it on the
        // shared use case.
        useCase.setType(UpdateUserInfoUseCase.TYPE_GET);
        useCase.execute(new Subscriber<UserProfileResult>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                com.logger.core.Log.debug("dev","error");
                view.showError(e.getMessage());
            }

            @Override public void onNext(UserProfileResult result) {
                view.showProfile(result);
            }
        });
        // The listener is registered right after the fetch starts, without waiting for the profile
        // to arrive.
        view.setProfileListener(new UserProfileView.ProfileChangeListener(){

            @Override
            public void onProfileChanged(FollowUser hiUserEntity) {
                useCase.setType(UpdateUserInfoUseCase.TYPE_UPDATE);
                useCase.setUser(hiUserEntity);
                useCase.execute(new Subscriber() {
                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    // A successful update only calls onProfileSaved(); the profile is not
                    // shown again.
                    @Override public void onNext(Object result) {
                        view.onProfileSaved();
                    }
                });
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        useCase.unsubscribe();
        this.view = null;
    }


}
