/*
 * The view sends the edited profile as a FollowUser through ProfileChangeListener, and the answer
 * comes back as onProfileSaved or as showError text; showProfile fills in the current data.
 */
package com.baidu.tieba.togetherhi.presentation.view;

import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.entity.network.result.UserProfileResult;

/**
 * 修改资料页：展示资料，提交修改后的资料
 */
public interface UserProfileView {
    void setProfileListener(ProfileChangeListener listener);

    void showProfile(UserProfileResult profile);

    void showError(String message);

    /** 资料已保存 */
    void onProfileSaved();

    interface ProfileChangeListener {
        void onProfileChanged(FollowUser user);
    }
}
