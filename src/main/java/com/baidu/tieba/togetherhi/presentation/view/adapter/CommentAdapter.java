/*
 * Shows CommentItem rows, each with the commenter's portrait and text. The row whose author id
 * matches the logged-in account's uid is marked selected. When there is exactly one comment,
 * getCount reports one extra row, and getView draws any position past the list's end with its
 * inner container gone, so a single comment still takes two rows. The list comes by reference from
 * the constructor and must not be null.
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

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.CommentItem;
import com.baidu.tieba.togetherhi.presentation.utils.PortraitUrls;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
    private Context context;
    private List<CommentItem> comments;

    public CommentAdapter(Context context, List<CommentItem> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        int size = comments.size();
        // Example: 1 comment gives 2 rows with the second blank, while 0 or 3 comments give 0 or 3
        // rows.
        if (size == 1)
            size = 2;
        return size;
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        CommentHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.th_detail_comment_item, null);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        // Padding row: only the inner container is hidden, and no comment data is read.
        if (position >= comments.size()) {
            holder.inner.setVisibility(View.GONE);
        } else {
            // Visibility is set back because a reused padding row may come back for a real
            // comment.
            holder.inner.setVisibility(View.VISIBLE);
            CommentItem data = comments.get(position);
            holder.content.setText(data.getContent());
            String url = data.getPortrait();
            // An empty portrait clears the image, so a reused row does not keep the previous
            // commenter's picture.
            if (!TextUtils.isEmpty(url)) {
                url = PortraitUrls.getPortraitUrl(url, false);
                holder.avatar.setImageURI(Uri.parse(url));
            } else {
                holder.avatar.setImageURI(null);
            }
            // The session uid is text, and the user id is turned into decimal text to compare.
            // TextUtils.equals counts a null uid as unequal. Selection is set both ways because
            // rows are reused.
            if (SapiAccountManager.getInstance().isLogin() && TextUtils.equals(SapiAccountManager.getInstance().getSession("uid"), String.valueOf(data.getUserId()))) {
                holder.inner.setSelected(true);
            } else {
                holder.inner.setSelected(false);
            }
        }
        return convertView;
    }

    /**
     * Caches the three child views per inflated row, stored in the row's tag.
     */
    private static class CommentHolder {
        private SimpleDraweeView avatar;
        private TextView content;
        private View inner;

        public CommentHolder(View view) {
            inner = view.findViewById(R.id.th_comment_inner);
            avatar = view.findViewById(R.id.th_comment_detail_avatar);
            content = view.findViewById(R.id.th_comment_detail_content);
        }
    }
}
