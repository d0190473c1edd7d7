/*
 * Shows one feed item as a card. The constructor inflates the layout into this frame and binds a
 * ViewHolder to it. bindEntity then fills the picture, the author portrait, the media badge, the
 * front text and the praise count from a FeedItem, and installs the portrait click handler. The
 * listener given to setClickListener is read when the portrait is clicked, not when bindEntity
 * runs, so it may be set before or after binding.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.presentation.utils.PortraitUrls;
import com.facebook.drawee.view.SimpleDraweeView;

public class ActivityDetailView extends FrameLayout {

    private Context           context;
    private ViewHolder        viewHolder;
    private ActivityDetailClickListener clickListener;

    public ActivityDetailView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Passing this as the root attaches the inflated layout to the frame, and the ViewHolder
        // binds its fields against the returned root.
        viewHolder = new ViewHolder(inflater.inflate(R.layout.th_activity_detail_view, this));
    }

    public void bindEntity(final FeedItem entity){
        // A null entity returns early and leaves the previously bound content on screen.
        if (entity == null || viewHolder == null){
            return;
        }

        viewHolder.image.setImageURI(Uri.parse(entity.getPicUrl()));

        String url = entity.getPortrait();
        // An empty portrait skips the update, so the icon keeps whatever image it already showed.
        if (!TextUtils.isEmpty(url)) {
            url = PortraitUrls.getPortraitUrl(url, false);
            viewHolder.userIcon.setImageURI(Uri.parse(url));
        }

        // Both badges are hidden first so a reused card drops the previous item's state, and types
        // not handled below, such as 2, show neither badge.
        viewHolder.mediaType.setVisibility(View.GONE);
        viewHolder.frontText.setVisibility(View.GONE);

        // Types 5 and 3 show the front text and then fall through to the media icon.
        switch (entity.getType()) {
        // Example: type 5 ends with the front text plus the video icon, type 0 or 6 with the video
        // icon only, and type 4 with the sound icon only.
        case 5:
            viewHolder.frontText.setVisibility(View.VISIBLE);
        case 0:
        case 6:
            viewHolder.mediaType.setVisibility(View.VISIBLE);
            viewHolder.mediaType.setImageResource(R.drawable.icon_video_white);
            break;
        case 1:
            viewHolder.frontText.setVisibility(View.VISIBLE);
            break;
        case 3:
            viewHolder.frontText.setVisibility(View.VISIBLE);
        case 4:
            viewHolder.mediaType.setVisibility(View.VISIBLE);
            viewHolder.mediaType.setImageResource(R.drawable.icon_sound_white);
            break;
        }

        // Counts of zero or less show an empty label instead of "0"; a count of 12 shows "12".
        if (entity.getZanNum() > 0){
            viewHolder.praiseNum.setText(String.valueOf(entity.getZanNum()));
        } else{
            viewHolder.praiseNum.setText("");
        }

        // The handler captures this entity, so each call replaces the previous listener and a
        // click reports the most recently bound item.
        viewHolder.userIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onUserClick(v, entity);
                }
            }
        });
    }

    public void setClickListener(ActivityDetailClickListener listener){
        clickListener = listener;
    }

    public interface ActivityDetailClickListener {
        public void onUserClick(View v, FeedItem entity);
    }

    /**
     * Fields have package access so the binder in this package can assign them and clear them on
     * unbind.
     */
    public class ViewHolder {

        @Bind(R.id.th_front_img) TextView frontText;
        @Bind(R.id.th_image) SimpleDraweeView image;
        @Bind(R.id.th_user_icon) SimpleDraweeView userIcon;
        @Bind(R.id.th_media_type) ImageView mediaType;
        @Bind(R.id.th_praise_num) TextView praiseNum;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
