/*
 * Adds to the paged list one call that shows a user's profile next to the items.
 */
package com.baidu.tieba.togetherhi.presentation.view;

import com.baidu.tieba.togetherhi.domain.entity.UserProfile;

/**
 * 个人主页：分页列表加上首页返回的用户信息
 */
public interface EntityListView<T> extends PagedDataView<T> {
    void showUserInfo(UserProfile userInfo);
}
