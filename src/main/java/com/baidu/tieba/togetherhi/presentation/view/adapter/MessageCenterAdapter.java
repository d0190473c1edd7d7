/*
 * Binds message-center notices into RecyclerView rows. Each row shows the sender's avatar and
 * name, an action label chosen by notice type, optional content and picture, and the relative
 * time. A tap on the avatar or name opens that user through the activity. A tap on the row goes to
 * the registered item listener, or to the user when the notice has no hi. Rows come from the items
 * list the base adapter holds.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.NotificationItem;
import com.baidu.tieba.togetherhi.presentation.utils.PortraitUrls;
import com.baidu.tieba.togetherhi.presentation.utils.TimeUtils;
import com.baidu.tieba.togetherhi.presentation.view.activity.MessageCenterActivity;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 消息列表：type 1 赞，2 评论，3 关注，4 报名。点头像或名字看用户，点整行看对应的嗨（没有嗨时看用户）
 */
public class MessageCenterAdapter extends BaseListAdapter<RecyclerView.ViewHolder, NotificationItem> {
    /**
     * Indexed by type minus one, so type 1 maps to the first entry and type 4 to the last. Any
     * other type gets no label.
     */
    private static final int[] ACTION_TEXT_IDS = {R.string.th_msg_zan, R.string.th_msg_reply,
            R.string.th_msg_follow, R.string.th_msg_signup};

    private MessageCenterActivity activity;
    /**
     * May stay null, and then a row tap on a notice with a hi does nothing.
     */
    private OnItemClickListener itemClickListener;

    public MessageCenterAdapter(MessageCenterActivity activity) {
        this.activity = activity;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row's layout params are applied and
        // RecyclerView attaches it later.
        return new MessageHolder(LayoutInflater.from(activity).inflate(R.layout.th_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MessageHolder holder = (MessageHolder) viewHolder;
        final NotificationItem item = items.get(position);
        // An empty portrait sets a null URI instead of leaving the image from a reused row.
        holder.portrait.setImageURI(TextUtils.isEmpty(item.getPortrait()) ? null
                : Uri.parse(PortraitUrls.getPortraitUrl(item.getPortrait(), false)));
        holder.name.setText(item.getUserName());
        int type = item.getType();
        // Example: type 2 picks ACTION_TEXT_IDS[1], while type 0 or 5 gets an empty label.
        holder.action.setText(type >= 1 && type <= ACTION_TEXT_IDS.length ? activity.getString(ACTION_TEXT_IDS[type - 1]) : "");
        // A reply to someone else is prefixed "@name:", as in the comment list.
        String content = item.getContent() == null ? "" : item.getContent();
        if (type == 2 && !TextUtils.isEmpty(item.getAtUid()) && !TextUtils.isEmpty(content)) {
            content = "@" + item.getAtUname() + ":" + content;
        }
        holder.content.setText(content);
        // Hidden when empty, so the row does not keep an empty gap.
        holder.content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        holder.time.setText(TimeUtils.formatRelativeTime(item.getCreateTime()));
        // Visibility is set both ways on each bind, because holders are reused.
        if (TextUtils.isEmpty(item.getPicUrl())) {
            holder.picture.setVisibility(View.GONE);
        } else {
            holder.picture.setVisibility(View.VISIBLE);
            holder.picture.setImageURI(Uri.parse(item.getPicUrl()));
        }
        // Holds this row's item. Listeners are rebuilt on every bind, so a reused holder never
        // opens a previous user.
        final View.OnClickListener userClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.openUserProfile(String.valueOf(item.getUserId()), item.getPortrait());
            }
        };
        holder.portrait.setOnClickListener(userClick);
        holder.name.setOnClickListener(userClick);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A notice without a hi (a new follower) opens the user instead.
                if (item.getFeedId() == 0) {
                    userClick.onClick(v);
                } else if (itemClickListener != null) {
                    // Passes the position captured when the row was bound.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Finds its views once at creation, so binds do not search the view tree.
     */
    private static class MessageHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView portrait;
        SimpleDraweeView picture;
        TextView name;
        TextView action;
        TextView content;
        TextView time;

        MessageHolder(View view) {
            super(view);
            portrait = view.findViewById(R.id.th_message_portrait);
            picture = view.findViewById(R.id.th_message_pic);
            name = view.findViewById(R.id.th_message_name);
            action = view.findViewById(R.id.th_message_action);
            content = view.findViewById(R.id.th_message_content);
            time = view.findViewById(R.id.th_message_time);
        }
    }

    /**
     * Receives row taps on notices that name a hi, with the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnUserClickListener {
        void openUserProfile(String uid, String portrait);
    }
}
