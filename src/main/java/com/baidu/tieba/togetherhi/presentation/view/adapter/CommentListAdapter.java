/*
 * Binds comment rows for a BaseAdapter. getView fills the avatar, name, content and relative time
 * from a CommentItem, and reuses row views through a holder kept in the view tag. The adapter owns
 * its list, and callers replace it, append to it or read it live through the public methods. None
 * of these methods calls notifyDataSetChanged, so callers must do that after each change.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.CommentItem;
import com.baidu.tieba.togetherhi.presentation.utils.PortraitUrls;
import com.baidu.tieba.togetherhi.presentation.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for comment rows. It starts with one empty CommentItem, so the list shows one row
 * before any data arrives, until setItems replaces the list.
 */
public class CommentListAdapter extends BaseAdapter {

    /**
     * Used only to inflate rows.
     */
    private Context context;
    /**
     * Holds the placeholder entry until setItems runs. addItems and addItem append after it, so
     * the placeholder row stays if they are called first.
     */
    private List<CommentItem> items = new ArrayList<>();

    public CommentListAdapter(Context context) {
        this.context = context;
        // 加一条fake数据
        items.add(new CommentItem());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public CommentItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are reused through the holder kept in their tag. Every field below is set on
        // each call, so a reused view never keeps the previous row's text or image.
        CommentItem reply = getItemAt(position);
        CommentViewHolder holder;
        if (convertView == null) {
            holder = new CommentViewHolder();
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.th_comment_item_layout, null);
            holder.portrait = convertView.findViewById(R.id.th_comment_user_portrait);
            holder.userName = convertView.findViewById(R.id.th_comment_user_name);
            holder.content = convertView.findViewById(R.id.th_comment_content);
            holder.time = convertView.findViewById(R.id.th_comment_time);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        holder.portrait.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // An empty portrait falls back to the bundled default avatar, loaded as a res: URI built
        // from the drawable id.
        if (TextUtils.isEmpty(reply.getPortrait())) {
            Uri uri =
                    new Uri.Builder().scheme("res")
                            .path(String.valueOf(R.drawable.pic_mycenter_avatar_def_i)).build();
            holder.portrait.setImageURI(uri);
        } else {
            String portrait = PortraitUrls.getPortraitUrl(reply.getPortrait(), false);
            holder.portrait.setImageURI(Uri.parse(portrait));
        }
        if (!TextUtils.isEmpty(reply.getUserName())) {
            holder.userName.setText(reply.getUserName());
        } else {
            holder.userName.setText("");
        }

        if (!TextUtils.isEmpty(reply.getContent())) {
            // When an at-user id is present, the content gets an "@name:" prefix. For example,
            // at-name "amy" with content "hi" shows "@amy:hi". The prefix is added only when the
            // content itself is non-empty.
            String content = "";
            if(!TextUtils.isEmpty(reply.getAtUid())){
                content = "@"+reply.getAtUname() + ":";
            }
            holder.content.setText(content + reply.getContent());
        } else {
            holder.content.setText("");
        }
        // Formatted relative to the current time by TimeUtils on every bind, so the text can go
        // stale until the row is bound again.
        holder.time.setText(TimeUtils.formatRelativeTime(reply.getCreateTime()));
        return convertView;
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the adapter keeps its own copy,
     * so later changes to the passed list do not show. This does not notify the view.
     */
    public void setItems(List<CommentItem> items) {
        if (items != null) {
            // Clearing the old list before replacing it also empties any list a caller got earlier
            // from getItems.
            this.items.clear();
            this.items = new ArrayList<>(items);
        }
    }

    /**
     * Appends without notifying the view. newItems must not be null.
     */
    public void addItems(List<CommentItem> newItems) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Appended after the existing rows, including the placeholder if setItems has not run yet.
        this.items.addAll(newItems);
    }

    /**
     * The single-item form of addItems, and it does not notify the view either.
     */
    public void addItem(CommentItem commentItem) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(commentItem);
    }

    /**
     * Returns the adapter's live list, so changes made through it change what the adapter shows.
     */
    public List<CommentItem> getItems() {
        return items;
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    /**
     * Kept in each row's tag by getView, which is the only place its fields are set.
     */
    public static class CommentViewHolder {
        private SimpleDraweeView portrait;
        private TextView userName;
        private TextView content;
        private TextView time;
    }
}
