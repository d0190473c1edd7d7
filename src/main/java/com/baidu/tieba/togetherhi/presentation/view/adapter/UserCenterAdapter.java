/*
 * Builds the user-center list. Adapter position 0 is a header that shows the profile held in
 * userInfo, and each later position shows one feed item from the inherited items list, shifted by
 * one. Header taps go through HeaderViewHolder.onClick to the activity's navigator, a confirm
 * dialog, the login flow or requestFollow. On success requestFollow changes userInfo's follow flag
 * and fan count in place and refreshes the list, so the header shows the new state without
 * reloading the profile. setActivity must be called before any header tap or follow result,
 * because those paths use the activity.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.UserProfile;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.domain.usecase.OperationUseCase;
import com.baidu.tieba.togetherhi.presentation.utils.PortraitUrls;
import com.baidu.tieba.togetherhi.presentation.view.activity.BaseActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.UserCenterActivity;
import com.baidu.tieba.togetherhi.presentation.view.component.ActionDialog;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * 用户中心适配器
 */
public class UserCenterAdapter extends BaseListAdapter<RecyclerView.ViewHolder, FeedItem> {
    /**
     * Called without a null check when a cover is tapped, so it must be set before rows can be
     * clicked.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Used for navigation, dialogs, login and toasts, and also as the Context for follow results.
     */
    private UserCenterActivity activity;
    @Inject
    OperationUseCase operationUseCase;

    /**
     * The two view-type values only need to differ from each other; getItemViewType and
     * onCreateViewHolder compare against them.
     */
    private final int headerViewType = 0x00001111;  //头部信息
    private final int hiDetailViewType = 0x00001112; //Hi详情

    /**
     * Shared by header binding, the click handlers and requestFollow, which changes it after a
     * successful follow or unfollow.
     */
    private UserProfile userInfo;

    @Inject
    public UserCenterAdapter(OperationUseCase operationUseCase) {
        this.operationUseCase = operationUseCase;
    }

    /**
     * 设置item的点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setActivity(UserCenterActivity context) {
        activity = context;
    }

    /**
     * 设置用户信息，传入为空时刷新列表
     */
    public void setUserInfo(UserProfile userInfoEntity) {
        // A non-null profile is stored without notifying, so it shows only on the next bind or
        // refresh, while null triggers a full refresh straight away.
        userInfo = userInfoEntity;
        if(userInfoEntity == null) {
            notifyDataSetChanged();
        }
    }

    /**
     * 定义RecyclerView的Item
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than the header value gets the hi-detail layout.
        if(viewType == headerViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_center_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_hi_detail_item, parent, false);
            viewHolder = new HiDetailViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so with three items positions 1 to 3 are detail rows.
        return position==0 ? headerViewType : hiDetailViewType;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot and not the feed item when the list
        // changes.
        return position;
    }

    /**
     * 处理绑定数据逻辑
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);

        if(viewType == headerViewType) {
            // With no profile the header is left as inflated or as last bound.
            if(userInfo != null) {
                final HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

                viewHolder.userName.setText(userInfo.getUserName());
                viewHolder.fansCnt.setText(Integer.toString(userInfo.getFansNum()));
                viewHolder.followCnt.setText(Integer.toString(userInfo.getFollowNum()));

                // The follow button shows only on another user's page, and the collection tab only
                // on one's own page.
                if(userInfo.getMyHome()) {
                    viewHolder.followBtn.setVisibility(View.GONE);
                    viewHolder.hiTitle.setText(R.string.th_my_hi);
                    viewHolder.collection.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.followBtn.setVisibility(View.VISIBLE);
                    viewHolder.hiTitle.setText(R.string.th_user_other_hi);
                    viewHolder.collection.setVisibility(View.GONE);
                }

                // The follow button's label, text color and background are all reset here because
                // holders are reused.
                if(userInfo.getHasFollow()) {
                    viewHolder.followBtn.setText(R.string.th_has_followed);
                    viewHolder.followBtn.setTextColor(viewHolder.followBtn.getResources().getColor(R.color.cp_cont_d));
                    viewHolder.followBtn.setBackgroundResource(R.drawable.th_btn_gray_bg);
                } else {
                    viewHolder.followBtn.setText(R.string.th_follow);
                    viewHolder.followBtn.setTextColor(viewHolder.followBtn.getResources().getColor(R.color.cp_cont_i));
                    viewHolder.followBtn.setBackgroundResource(R.drawable.th_btn_blue_bg);
                }

                // Without a portrait the default avatar is loaded through a local resource URI
                // whose path is the drawable's resource id.
                if (TextUtils.isEmpty(userInfo.getPortrait())) {
                    Uri uri = new Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                            .path( String.valueOf(R.drawable.pic_mycenter_avatar_def_i) )
                            .build();
                    viewHolder.userPortrait.setImageURI(uri);
                } else {
                    Uri uri = Uri.parse( PortraitUrls.getPortraitUrl(userInfo.getPortrait(), true) );
                    viewHolder.userPortrait.setImageURI(uri);
                }
            }
        } else {
            final HiDetailViewHolder viewHolder = (HiDetailViewHolder) holder;
            // Both overlays start hidden on every bind, so a recycled holder never keeps the icon
            // or tag of a previous item.
            viewHolder.mediaType.setVisibility(View.GONE);

            viewHolder.hiCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the adapter position, which is one more than the item
                    // index; the first feed item reports 1.
                    itemClickListener.onItemClick(view, position);
                }
            });
            // Subtracts the header row, so position 1 reads items[0].
            FeedItem data = items.get(position-1);
            viewHolder.autodyneTag.setVisibility(View.GONE);
            // The cast requires the tag view's parent to be a FrameLayout, and the changed params
            // object is set back so the new gravity takes effect.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.autodyneTag.getLayoutParams();
            // Types 0 and 6 show the video icon, and type 1 shows only the tag. Type 3 shows the
            // tag and then falls through into case 4, so it also gets the sound icon. Type 5 shows
            // the tag and the video icon, and any other type leaves both overlays hidden.
            switch (data.getType()) {
                case 0:
                case 6:
                    viewHolder.mediaType.setVisibility(View.VISIBLE);
                    viewHolder.mediaType.setImageResource(R.drawable.icon_video_white);
                    break;
                case 1:
                    layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    viewHolder.autodyneTag.setLayoutParams(layoutParams);
                    viewHolder.autodyneTag.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    viewHolder.autodyneTag.setLayoutParams(layoutParams);
                    viewHolder.autodyneTag.setVisibility(View.VISIBLE);
                case 4:
                    viewHolder.mediaType.setVisibility(View.VISIBLE);
                    viewHolder.mediaType.setImageResource(R.drawable.icon_sound_white);
                    break;
                case 5:
                    layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    viewHolder.autodyneTag.setLayoutParams(layoutParams);
                    viewHolder.autodyneTag.setVisibility(View.VISIBLE);
                    viewHolder.mediaType.setVisibility(View.VISIBLE);
                    viewHolder.mediaType.setImageResource(R.drawable.icon_video_white);
                    break;
            }

            // A count of zero or less shows an empty label rather than a number.
            if(data.getZanNum()>0)
                viewHolder.praiseNum.setText(String.valueOf(data.getZanNum()));
            else
                viewHolder.praiseNum.setText("");
            // An empty or null picture URL falls back to a bundled placeholder drawable.
            if(TextUtils.isEmpty(data.getPicUrl())) {
                Uri uri = new Uri.Builder()
                        .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                        .path( String.valueOf(R.drawable.bg_th_image) )
                        .build();
                viewHolder.hiCover.setImageURI(uri);
            }
            else {
                Uri uri = Uri.parse(data.getPicUrl());
                viewHolder.hiCover.setImageURI(uri);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the header, so a null list still yields one row and three items yield
        // four.
        return items==null ? 1 : items.size()+1;
    }

    /**
     * ButterKnife.bind fills the annotated fields through the generated ViewBinder for this class.
     */
    class HiDetailViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.th_hi_cover)
        public SimpleDraweeView hiCover;
        @Bind(R.id.th_autodyne_tag)
        public TextView autodyneTag;
        @Bind(R.id.th_media_type)
        public ImageView mediaType;
        @Bind(R.id.th_praise_num)
        public TextView praiseNum;

        public HiDetailViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Declared as an inner class so the click handler can read the adapter's userInfo and
     * activity.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.th_user_portrait)
        public SimpleDraweeView userPortrait;
        @Bind(R.id.th_user_name)
        public TextView userName;
        @Bind(R.id.th_user_follow)
        public TextView followTag;
        @Bind(R.id.th_user_follow_cnt)
        public TextView followCnt;
        @Bind(R.id.th_user_fans)
        public TextView fansTag;
        @Bind(R.id.th_user_fans_cnt)
        public TextView fansCnt;
        @Bind(R.id.th_user_follow_btn)
        public Button followBtn;
        @Bind(R.id.th_user_activity_join)
        public TextView join;
        @Bind(R.id.th_user_activity_create)
        public TextView create;
        @Bind(R.id.th_user_activity_collection)
        public TextView collection;
        @Bind(R.id.th_user_hi_title)
        public TextView hiTitle;


        public HeaderViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.th_user_fans, R.id.th_user_fans_cnt,
                R.id.th_user_follow, R.id.th_user_follow_cnt, R.id.th_user_follow_btn,
                R.id.th_user_activity_join, R.id.th_user_activity_create, R.id.th_user_activity_collection})
        @Override
        public void onClick(View view) {
            int id = view.getId();

            // Every header action is skipped until a profile has been set.
            if(userInfo!=null) {
                if(id==R.id.th_user_fans || id==R.id.th_user_fans_cnt) {
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                        // userId must be a decimal number, because Long.parseLong throws
                        // NumberFormatException on any other non-empty text.
                        activity.getNavigator().openFollowUser(activity, 4, Long.parseLong(userInfo.getUserId()),
                                userInfo.getPortrait());
                    }
                } else if(id==R.id.th_user_follow || id==R.id.th_user_follow_cnt) {
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserId())) {
                        activity.getNavigator().openFollowUser(activity, 3, Long.parseLong(userInfo.getUserId()),
                                userInfo.getPortrait());
                    }
                } else if(id==R.id.th_user_follow_btn) {
                    // Tapping while already following asks for confirmation first. Index 0
                    // unfollows, and any choice, including index 1, closes the dialog.
                    if(userInfo.getHasFollow()) {
                        final ActionDialog unfollowDialog = new ActionDialog(activity, 2);
                        ArrayList<String> textList = new ArrayList<String>(2);
                        textList.add(activity.getResources().getString(R.string.th_cancel_follow));
                        textList.add(activity.getResources().getString(R.string.th_cancel));
                        unfollowDialog.setItems(textList);
                        unfollowDialog.setOnItemSelectedListener(new ActionDialog.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(int index) {
                                if(index==0) {
                                    // 5: 取消关注
                                    requestFollow(Long.parseLong(userInfo.getUserId()), userInfo.getPortrait(), 5);
                                }
                                unfollowDialog.dismiss();
                            }
                        });
                        unfollowDialog.show();
                    } else {
                        // A logged-out user is sent to login with no result listener, so the
                        // follow is not retried after login.
                        if(SapiAccountManager.getInstance().isLogin()) {
                            // 4: 关注
                            requestFollow(Long.parseLong(userInfo.getUserId()), userInfo.getPortrait(), 4);
                        } else {
                            activity.startLogin((BaseActivity.OnLoginResultListener) null);
                        }
                    }
                } else if(id == R.id.th_user_activity_collection) {
                    // The three tab branches open the same home screen and differ only in the
                    // numeric argument they pass.
                    activity.getNavigator().openMyHome(activity, userInfo.getUserId(), userInfo.getPortrait(), 50,
                            userInfo.getMyHome());
                } else if(id == R.id.th_user_activity_join) {
                    activity.getNavigator().openMyHome(activity, userInfo.getUserId(), userInfo.getPortrait(), 8,
                            userInfo.getMyHome());
                } else if(id == R.id.th_user_activity_create) {
                    activity.getNavigator().openMyHome(activity, userInfo.getUserId(), userInfo.getPortrait(), 22,
                            userInfo.getMyHome());
                }
            }
        }
    }

    /**
     * The use case holds its parameters as state, so type, user id and portrait must all be set
     * before execute.
     */
    private void requestFollow(long userId, String portrait, final int type) {
        operationUseCase.setOperationType(type);
        operationUseCase.setUserId(userId);
        operationUseCase.setPortrait(portrait);
        operationUseCase.execute(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String msg = "取消关注失败";
                // Type 4 selects the follow-failure message, and every other type the
                // unfollow-failure one.
                if(type == 4) {
                    msg = "关注失败";
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                String msg = "取消关注成功";
                if(type == 4) {
                    msg = "关注成功";
                    // Each emission adjusts the local profile directly; with 10 fans, a follow
                    // makes 11 and an unfollow makes 9.
                    userInfo.setHasFollow(true);
                    userInfo.setFansNum(userInfo.getFansNum()+1);
                } else {
                    userInfo.setHasFollow(false);
                    userInfo.setFansNum(userInfo.getFansNum()-1);
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                // The full refresh rebinds the header, which then shows the new fan count and
                // follow button style.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Receives the view that was tapped and its adapter position, which includes the header
     * offset.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
