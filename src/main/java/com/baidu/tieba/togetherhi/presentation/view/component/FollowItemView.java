/*
 * Shows one row of a user list whose content depends on a numeric type. Types 1 and 2 show
 * portrait, name and a relative creation time. Types 3 and 4 replace the time with a follow button
 * whose text and colours reflect whether the user is already followed. The button is hidden when
 * the row belongs to the signed-in user, matched by portrait id or by account uid. Button clicks
 * go to the listener from setClickListener, which is looked up at click time.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.sapi2.demo.Account;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.presentation.AndroidApplication;
import com.baidu.tieba.togetherhi.presentation.utils.PortraitUrls;
import com.baidu.tieba.togetherhi.presentation.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class FollowItemView extends FrameLayout {

    private Context           context;
    private ViewHolder        viewHolder;
    private FollowItemClickListener clickListener;

    public FollowItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        viewHolder = new ViewHolder(inflater.inflate(R.layout.th_layout_follow_item, this));
    }

    /**
     * Any other type changes nothing, so a reused view keeps its previous content. entity must be
     * non-null for every handled type.
     */
    public void bindItem(int type, final FollowUser entity){
        switch (type){
            case 1:{
                // An empty portrait leaves the previously shown image in place.
                if (!TextUtils.isEmpty(entity.getPortrait())) {
                    String url = PortraitUrls.getPortraitUrl(entity.getPortrait(), false);
                    viewHolder.portrait.setImageURI(Uri.parse(url));
                }
                viewHolder.name.setText(entity.getUserName());
                // createTime must be a decimal string that fits in an int. Integer.parseInt throws
                // NumberFormatException otherwise, for example on null or an empty string.
                viewHolder.time.setText(TimeUtils.formatRelativeTime(Integer.parseInt(entity.getCreateTime())));
                viewHolder.time.setVisibility(VISIBLE);
                viewHolder.follow.setVisibility(GONE);
            } break;
            case 2:{
                if (!TextUtils.isEmpty(entity.getPortrait())) {
                    String url = PortraitUrls.getPortraitUrl(entity.getPortrait(), false);
                    viewHolder.portrait.setImageURI(Uri.parse(url));
                }
                viewHolder.name.setText(entity.getUserName());
                viewHolder.time.setText(TimeUtils.formatRelativeTime(Integer.parseInt(entity.getCreateTime())));
                viewHolder.time.setVisibility(VISIBLE);
                viewHolder.follow.setVisibility(GONE);
            } break;
            case 3:
            case 4:{
                if (!TextUtils.isEmpty(entity.getPortrait())) {
                    String url = PortraitUrls.getPortraitUrl(entity.getPortrait(), false);
                    viewHolder.portrait.setImageURI(Uri.parse(url));
                }
                // Types 3 and 4 always hide the time.
                viewHolder.time.setVisibility(GONE);
                viewHolder.name.setText(entity.getUserName());
                viewHolder.follow.setVisibility(VISIBLE);

                // Hide the follow button for the current user's own entry.
                String[] userPortrait = TextUtils.isEmpty(entity.getPortrait()) ? null : entity.getPortrait().split("\\?");
                Account account = Account.getInstance();
                // Only the text before the first '?' is compared with the app's portrait id, so
                // "abc?t=1" matches "abc". Failing that, the account uid is compared with the user
                // id converted to a string.
                if ((userPortrait != null && userPortrait.length > 0 && AndroidApplication.getInstance().getPortraitId().equals(userPortrait[0]))
                        || ((account != null) && account.getUid().equals(String.valueOf(entity.getUserId())))) {
                     viewHolder.follow.setVisibility(GONE);
                } else if (entity.getHasFollow()){
                    viewHolder.follow.setText(R.string.th_has_followed);
                    viewHolder.follow.setTextColor(getResources().getColor(R.color.cp_cont_d));
                    viewHolder.follow.setBackgroundResource(R.drawable.th_btn_gray_bg);
                } else{
                    viewHolder.follow.setText(R.string.th_follow);
                    viewHolder.follow.setTextColor(getResources().getColor(R.color.cp_cont_i));
                    viewHolder.follow.setBackgroundResource(R.drawable.th_btn_blue_bg);
                }

                // The listener is installed even when the button is hidden. It passes the follow
                // button itself to onFollowClick, which here is the same view as v.
                viewHolder.follow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null){
                            clickListener.onFollowClick(viewHolder.follow, entity);
                        }
                    }
                });
            } break;
        }
    }

    public void setClickListener(FollowItemClickListener listener){
        this.clickListener = listener;
    }

    public interface FollowItemClickListener{
        public void onFollowClick(View v, FollowUser entity);
    }

    /**
     * Fields have package access so the binder in this package can assign them and null them on
     * unbind.
     */
    public class ViewHolder{

        @Bind(R.id.th_follow_item_name) TextView name;
        @Bind(R.id.th_follow_item_portrait) SimpleDraweeView portrait;
        @Bind(R.id.th_follow_item_time) TextView time;
        @Bind(R.id.th_follow_item_status) TextView follow;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
