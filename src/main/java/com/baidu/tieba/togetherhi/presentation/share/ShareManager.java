/*
 * Lists the apps that can take a plain-text ACTION_SEND share, puts WeChat first and then QQ,
 * Weibo and QZone entries after it, and carries out the user's choice. buildShareItems has to run
 * before share. It stores the ShareData and the intent that share copies later. WeChat chats and
 * the timeline go through the WeChat SDK request; every other target gets a copy of the intent
 * aimed at its activity. Each share logs event c11265 with a target type and the ShareData source.
 * release unregisters from WeChat.
 */
package com.baidu.tieba.togetherhi.presentation.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.statistics.StatisticsHelper;
import com.baidu.tieba.togetherhi.presentation.statistics.StatisticsItem;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {
    /**
     * 微信Api
     */
    private IWXAPI wxApi;

    /**
     * 分享到第三方应用的intent
     */
    private Intent shareIntent;

    /**
     * 所有可用的resolveInfo
     */
    private List<ResolveInfo> resolveInfos = new ArrayList<>();

    /**
     * The list returned by buildShareItems is this field. A later build clears that list and then
     * replaces the field with a new one.
     */
    private List<ShareItem> shareItems = new ArrayList<>();
    /**
     * 排序使用
     */
    private int frontOffset;
    private int qqOffset;
    private int weiboOffset;
    private int qzoneOffset;

    private ShareData shareData;

    private Context context;

    public ShareManager(Context context) {
        this.context = context;
        registerWeChat();
    }

    private void registerWeChat() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }


    /**
     * 清理微信
     */
    public void release() {
        // After the first call wxApi is null, so a second call does nothing.
        if (wxApi != null) {
            wxApi.unregisterApp();
            wxApi = null;
        }
    }

    /**
     * 分享到所选应用
     *
     * @param item 点击分享的app
     */
    public void share(ShareItem item) {
        // The timeline entry is created by buildShareItems itself, so it is handled here and never
        // launched through an intent.
        if ("com.tencent.mm.ui.tools.ShareImgUI".equals(item.getClassName())) {
            //微信朋友
            shareToWeChat(true);
        } else if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(item.getClassName())) {
            //微信朋友圈
            shareToWeChat(false);
        } else {
            // Reads shareData for the source, so a share made before buildShareItems has no data
            // to log.
            logItemClick(item);
            ComponentName chosenName = new ComponentName(item.getPackageName(), item.getClassName());
            // The intent is copied so that setting the component leaves shareIntent free for later
            // choices.
            Intent intent = new Intent(shareIntent);
            intent.setComponent(chosenName);
            // Any failure to start the activity, such as an app that has been removed, is ignored
            // and nothing is shown.
            try {
                context.startActivity(intent);
            } catch (Throwable e1) {
            }
        }
    }


    private void logItemClick(ShareItem item) {
        StatisticsItem statisticItem = new StatisticsItem("c11265");
        // obj_type is 3 for Weibo, 4 for the QQ JumpActivity, and 5 for everything else, including
        // the QQ file and QZone targets. WeChat uses 1 and 2 in logWeChatShare.
        if ("com.sina.weibo.composerinde.ComposerDispatchActivity".equals(item.getClassName())) {
            //微博
            statisticItem.addParam("obj_type", 3);
        } else if ("com.tencent.mobileqq.activity.JumpActivity".equals(item.getClassName())) {
            //QQ
            statisticItem.addParam("obj_type", 4);
        } else {
            //其他，包括系统
            statisticItem.addParam("obj_type", 5);
        }
        statisticItem.addParam("obj_param1", shareData.getFrom());
        StatisticsHelper.log(statisticItem);
    }

    /**
     * 分享到微信
     *
     * @param wxFriends 分享到微信朋友还是微信朋友圈
     */
    protected void shareToWeChat(final boolean wxFriends) {
        logWeChatShare(wxFriends);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareData.getUrl();
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareData.getTitle();
        // A chat share shows the content as its description, and a timeline share repeats the
        // title.
        msg.description = wxFriends ? shareData.getContent() : shareData.getTitle();
        // sendReq below does not wait for this fetch. msg.thumbData is only in the request if the
        // callback has already run on the calling thread by then.
        if (shareData.getImageUri() != null) {
            ImageRequest request = ImageRequest.fromUri(shareData.getImageUri());
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    if (bitmap != null) {
                        // Scaled to a fixed 80 by 80 whatever the source's proportions. Only this
                        // scaled copy is recycled once its PNG bytes are taken, not the bitmap
                        // from Fresco.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                        final ByteArrayOutputStream output = new ByteArrayOutputStream();
                        thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
                        thumbBmp.recycle();
                        msg.thumbData = output.toByteArray();
                        try {
                            output.close();
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                protected void onFailureImpl(DataSource dataSource) {

                }
            }, CallerThreadExecutor.getInstance());
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // In the WeChat SDK, scene 0 sends to a chat and scene 1 posts to the timeline, matching
        // wxFriends.
        req.scene = wxFriends ? 0 : 1;
        wxApi.sendReq(req);
    }

    private void logWeChatShare(boolean wxFriend) {
        final StatisticsItem statisticItem = new StatisticsItem("c11265");
        if (wxFriend) {
            //朋友
            statisticItem.addParam("obj_type", 1);
        } else {
            statisticItem.addParam("obj_type", 2);
        }
        statisticItem.addParam("obj_param1", shareData.getFrom());
        StatisticsHelper.log(statisticItem);
    }

    public List<ShareItem> buildShareItems(ShareData shareData) {
        this.shareData = shareData;
        String shareMsg;
        // If both the title and content are empty, the text is just the link. Otherwise, title
        // "A", content "B" and link "u" give "A，B！u" followed by the end text from resources.
        if (TextUtils.isEmpty(shareData.getTitle()) && TextUtils.isEmpty(shareData.getContent())) {
            shareMsg = shareData.getUrl();
        } else {
            shareMsg = shareData.getTitle() + "，" + shareData.getContent() + "！" + shareData.getUrl()
                    + context.getResources().getString(R.string.th_local_share_endtext);
        }
        shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        PackageManager packageManager = context.getPackageManager();
        // Both lists and the offsets are reset, so building again gives a fresh list and not one
        // that adds to the old.
        resolveInfos.clear();
        resolveInfos.addAll(packageManager.queryIntentActivities(shareIntent, 0));
        shareItems.clear();
        frontOffset = qqOffset = weiboOffset = qzoneOffset = 0;
        // Added only when WeChat's ShareImgUI resolves. Each match inserts that entry and then
        // this one at the front, which raises frontOffset by 2.
        ShareItem shareToTimeline = new ShareItem(context.getResources().getString(R.string.share_weixin_friend),
                context.getResources().getDrawable(R.drawable.th_btn_share_friend));
        shareToTimeline.setPackageName("com.tencent.mm");
        shareToTimeline.setClassName("com.tencent.mm.ui.tools.ShareToTimeLineUI");
        for (ResolveInfo resolveInfo : resolveInfos) {
            ShareItem item = new ShareItem(resolveInfo.loadLabel(packageManager), resolveInfo.loadIcon
                    (packageManager));
            item.setPackageName(resolveInfo.activityInfo.packageName);
            item.setClassName(resolveInfo.activityInfo.name);
            if ("com.tencent.mm.ui.tools.ShareImgUI".equals(item.getClassName())) {
                shareItems.add(frontOffset++, item);
                shareItems.add(frontOffset++, shareToTimeline);
            } else {
                shareItems.add(item);
            }
        }
        //排序
        sortShareItems();
        return shareItems;
    }

    /**
     * Items are inserted at indexes computed from the running offsets. For example, with
     * frontOffset 2 and the order [WeChat, Timeline, Other, Weibo, QQ], the two WeChat items go to
     * 0 and 1 and Other is appended. Weibo goes in at 2, then QQ at 2, which gives [WeChat,
     * Timeline, QQ, Weibo, Other].
     */
    private void sortShareItems() {
        List<ShareItem> newList = new ArrayList<>();
        for (ShareItem item : shareItems) {
            if ("com.tencent.mobileqq.activity.JumpActivity".equals(item.getClassName())) {
                newList.add(frontOffset + qqOffset++, item);
            } else if ("com.sina.weibo.composerinde.ComposerDispatchActivity".equals(item.getClassName())) {
                newList.add(frontOffset + qqOffset + weiboOffset++, item);
            } else if ("com.tencent.mobileqq.activity.qfileJumpActivity".equals(item.getClassName())) {
                // The QQ file target shares qqOffset with QQ, so it counts toward the QQ group
                // when later Weibo and QZone indexes are worked out.
                newList.add(frontOffset + weiboOffset + qqOffset++, item);
            } else if ("com.qzonex.module.operation.ui.QZonePublishMoodActivity".equals(item.getClassName())) {
                newList.add(frontOffset + weiboOffset + qqOffset + qzoneOffset++, item);
            } else {
                newList.add(item);
            }
        }
        this.shareItems = newList;
    }
}
