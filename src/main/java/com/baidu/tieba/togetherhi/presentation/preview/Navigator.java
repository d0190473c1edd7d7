/*
 * Central place for screen navigation: each open method builds an intent and starts it from the
 * given Context. Most methods build the intent through the target activity's own createIntent or
 * an intent helper in this package. The class is an injectable singleton with no state, so one
 * shared instance can take calls in any order. openActivityList and openActivityListTop build
 * their intent here and add FLAG_ACTIVITY_CLEAR_TOP. The feedback intent comes from UfoSDK, and
 * login starts the sign-in activity with no extras.
 */
package com.baidu.tieba.togetherhi.presentation.preview;

import android.content.Context;
import android.content.Intent;

import com.baidu.sapi2.demo.activity.LoginActivity;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.presentation.view.activity.AboutUsActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityDetailActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.ActivityListActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.CreateAlbumActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.FollowActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.MessageCenterActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.MessageRemindActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.MyActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.PreviewPictureActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.SettingActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.UpdateUserInfoActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.UserCenterActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.WebViewActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.WelcomeActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton tells the injector to share one instance within its component, and the empty injected
 * constructor lets Dagger create it.
 */
@Singleton
public class Navigator {

    @Inject public Navigator() {

    }

    public void openPicturePreview(Context context, PhotoParams params) {
        // Picture params go straight to PreviewPictureActivity's intent builder, while video
        // previews go through PreviewVideoIntents and also carry a source string.
        context.startActivity(PreviewPictureActivity.createIntent(context, params));
    }

    public void openVideoPreview(Context context, PreviewParams params, String from) {
        context.startActivity(PreviewVideoIntents.createIntent(context, params, from));
    }

    public void openActivityDetail(Context context, TogetherAlbum entity, final String from) {
        context.startActivity(ActivityDetailActivity.createIntent(context, entity, from));
    }

    public void openCreateAlbum(Context context) {
        context.startActivity(CreateAlbumActivity.createIntent(context));
    }

    public void openUserCenter(Context context, String uid, String portrait) {
        context.startActivity(UserCenterActivity.createIntent(context, uid, portrait));
    }

    public void openWebView(Context context, String url, String title) {
        context.startActivity(WebViewActivity.createIntent(context, url, title));
    }

    /**
     * The arguments go to FollowActivity.createIntent unchanged; openFollowUser below opens the
     * same activity through createUserIntent, passing a uid and portrait instead of id, aid and
     * status.
     */
    public void openFollowAlbum(Context context, int type, long id, long aid, int status) {
        context.startActivity(FollowActivity.createIntent(context, type, id, aid, status));
    }

    public void openFollowUser(Context context, int type, long uid, String portrait) {
        context.startActivity(FollowActivity.createUserIntent(context, type, uid, portrait));
    }

    public void openMessageCenter(Context context) {
        context.startActivity(MessageCenterActivity.createIntent(context));
    }

    public void openMyHome(Context context, String userId, String userPortrait, int activity_msg_num, boolean openmyalbum) {
        // The user id, portrait, activity message count and album flag pass through unchanged to
        // MyActivity's intent builder.
        context.startActivity(MyActivity.createIntent(context, userId, userPortrait, activity_msg_num, openmyalbum));
    }

    public void openSettings(Context context) {
        context.startActivity(SettingActivity.createIntent(context));
    }

    public void openAboutUs(Context context) {
        context.startActivity(AboutUsActivity.createIntent(context));
    }

    public void openMessageRemind(Context context) {
        context.startActivity(MessageRemindActivity.createIntent(context));
    }

    public void openUpdateUserInfo(Context context) {
        context.startActivity(UpdateUserInfoActivity.createIntent(context));
    }

    public void openActivityList(Context context) {
        Intent intent = new Intent(context, ActivityListActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if an ActivityListActivity is already in the task, the
        // activities above it are finished and it comes to the front instead of a new copy being
        // stacked; setFlags replaces any other flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void openFeedback(Context context) {
        // UfoSDK builds the feedback screen's intent; this method only starts it.
        Intent it = com.baidu.ufosdk.UfoSDK.getFeedbackIntent(context);
        context.startActivity(it);
    }

    public void openActivityListTop(Context context) {
        Intent intent = new Intent(context, ActivityListActivity.class);
        // Same intent and flag as openActivityList, so the two methods behave identically.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void openWelcome(Context context) {
        context.startActivity(WelcomeActivity.createIntent(context));
    }

    public void openLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
