/*
 * Album card showing up to four highlight pictures, a title, a join count, a location, a status
 * tag, a recommendation tag and a row of followed users. The constructor inflates the layout,
 * binds the fields and then sets descLayout's height to the screen width. bind fills each part
 * from a TogetherAlbum, passing pictures to setupImages and users to setupJoinUsers. The position
 * argument only changes label padding. Tapping a user name opens UserCenterActivity with that
 * user's id and portrait.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.FeedItem;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.presentation.view.activity.UserCenterActivity;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LivingActivityView extends FrameLayout
{
    @Bind(R.id.th_living_image1)
    SimpleDraweeView image1;

    @Bind(R.id.th_living_image2)
    SimpleDraweeView image2;

    @Bind(R.id.th_living_image3)
    SimpleDraweeView image3;

    @Bind(R.id.th_living_image4)
    SimpleDraweeView image4;

    @Bind(R.id.th_living_tag)
    TextView livingTag;

    @Bind(R.id.th_activity_title)
    TextView title;

    @Bind(R.id.th_join_num)
    TextView joinNum;

    @Bind(R.id.th_location)
    TextView location;

    @Bind(R.id.th_official_recommend)
    TextView recommendTag;

    @Bind(R.id.th_activity_desc_layout)
    RelativeLayout descLayout;

    @Bind(R.id.th_join_user_layout)
    LinearLayout joinUserLayout;

    public LivingActivityView(Context context)
    {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.th_create_all_item_living, this);

        ButterKnife.bind(this, view);
        // Has to run after ButterKnife.bind because it reads descLayout's layout params.
        setupLayout();
    }

    /**
     * Makes descLayout as tall as the display is wide in pixels; on a 1080-pixel-wide screen its
     * height becomes 1080. The cast requires descLayout's parent to be a RelativeLayout.
     */
    private void setupLayout()
    {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metric);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) descLayout.getLayoutParams();
        params.height = metric.widthPixels;
        descLayout.setLayoutParams(params);
    }

    public void bind(final TogetherAlbum entity, int position)
    {
        // A null entity leaves every view as the previous bind set it.
        if (entity != null)
        {
            setupImages(entity);
            title.setText(entity.getAlbumName());
            // Integer.toString keeps the count from going to setText(int), which would treat it as
            // a string resource id.
            joinNum.setText(Integer.toString(entity.getJoinCount()));
            if (TextUtils.isEmpty(entity.getLocation()))
            {
                location.setVisibility(View.GONE);
            }
            else
            {
                location.setVisibility(View.VISIBLE);
                location.setText(entity.getLocation());
            }
            // Status 3 shows the th_living text on a blue background and status 2 the th_end text
            // on a grey outline. Any other status hides the tag.
            if (entity.getStatus() == 3)
            {
                livingTag.setText(R.string.th_living);
                livingTag.setBackgroundResource(R.drawable.bg_th_blue_corner);
                livingTag.setVisibility(View.VISIBLE);
            }
            else if (entity.getStatus() == 2)
            {
                livingTag.setText(R.string.th_end);
                livingTag.setBackgroundResource(R.drawable.bg_th_grey_linea_corner);
                livingTag.setVisibility(View.VISIBLE);
            }
            else
            {
                livingTag.setVisibility(View.GONE);
            }
            // Tag value 0 shows the recommend label, and any other value hides it.
            if (entity.getTag() == 0)
            {
                recommendTag.setVisibility(View.VISIBLE);
            }
            else
            {
                recommendTag.setVisibility(View.GONE);
            }

            setupJoinUsers(entity.getConcernUsers(), entity.getUserCount(), position);

        }
    }

    private void setupImages(TogetherAlbum entity)
    {
        // An album without a highlight list shows as one with no pictures.
        List<FeedItem> highList = entity.getHighlights() != null ? entity.getHighlights() : new ArrayList<FeedItem>();

        if (highList != null)
        {
            if (highList.size() > 0)
            {
                List<FeedItem> tempList = new ArrayList<>();
                for (FeedItem high : highList)
                {
                    if (!TextUtils.isEmpty(high.getPicUrl()) && (high.getPicUrl().startsWith("http://") || high.getPicUrl()
                        .startsWith("https://")))
                    {
                        tempList.add(high);
                    }
                }
                highList.clear();
                highList.addAll(tempList);
            }

            int resourceId;
            // Fewer than four usable pictures give all four slots the photo placeholder drawable.
            // Four or more give them a plain color resource.
            if (highList.size() < 4)
            {
                resourceId = R.drawable.icon_photo_bg_big;
            }
            else
            {
                resourceId = R.color.cp_bg_line_e;
            }
            // Each slot's hierarchy is fetched, given the placeholder and set back.
            GenericDraweeHierarchy hierarchy1 = image1.getHierarchy();
            hierarchy1.setPlaceholderImage(resourceId);
            image1.setHierarchy(hierarchy1);
            GenericDraweeHierarchy hierarchy2 = image2.getHierarchy();
            hierarchy2.setPlaceholderImage(resourceId);
            image2.setHierarchy(hierarchy2);
            GenericDraweeHierarchy hierarchy3 = image3.getHierarchy();
            hierarchy3.setPlaceholderImage(resourceId);
            image3.setHierarchy(hierarchy3);
            GenericDraweeHierarchy hierarchy4 = image4.getHierarchy();
            hierarchy4.setPlaceholderImage(resourceId);
            image4.setHierarchy(hierarchy4);


            // Clearing all four slots first keeps pictures from an earlier bind out of slots this
            // album leaves empty. With two pictures, slots 3 and 4 show the placeholder.
            image1.setImageURI(null);
            image2.setImageURI(null);
            image3.setImageURI(null);
            image4.setImageURI(null);

            // fills the first four images, falling through from the last one
            switch (highList.size())
            {
                case 0:
                    break;
                // Lists of four or more land here, and the fall-through sets slots 4 down to 1. A
                // list of six therefore shows its first four pictures.
                default:
                    image4.setImageURI(Uri.parse(highList.get(3).getPicUrl()));
                case 3:
                    image3.setImageURI(Uri.parse(highList.get(2).getPicUrl()));
                case 2:
                    image2.setImageURI(Uri.parse(highList.get(1).getPicUrl()));
                case 1:
                    image1.setImageURI(Uri.parse(highList.get(0).getPicUrl()));
                    break;
            }
        }

    }

    /**
     * Same name row as the header view, except that each name opens the user page. With position
     * 0, labels get equal top and bottom padding; at any other position they get bottom padding
     * only.
     */
    private void setupJoinUsers(List<FollowUser> userList, int totalNum, int position)
    {
        // A null or empty list hides only joinUserLayout, not the card.
        if (userList == null || userList.size() == 0)
        {
            joinUserLayout.setVisibility(View.GONE);
            return;
        }
        joinUserLayout.setVisibility(View.VISIBLE);
        // Removes labels left by an earlier bind before the new ones are added.
        joinUserLayout.removeAllViews();
        TextView tv;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The i != 3 stop caps the names at three, so a list of ten still gives three labels.
        for (int i = 0; i < userList.size() && i != 3; i++)
        {
            tv = new TextView(getContext());
            tv.setTextColor(getResources().getColor(R.color.cp_link_tip_c));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fontsize24));
            tv.setGravity(Gravity.CENTER);
            if (position == 0)
            {
                tv.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.ds10), 0,
                    getResources().getDimensionPixelOffset(R.dimen.ds10));
            }
            else
            {
                tv.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.ds10));
            }
            tv.setEllipsize(TextUtils.TruncateAt.END);
            String text = userList.get(i).getUserName();
            // Indices 0 and 1 get a trailing period, so with two users both names end with one and
            // a third name never does.
            if (i >= 0 && i < 2)
            {
                text += ".";
            }
            tv.setText(text);
            // Captured as a final local so the listener below opens this iteration's user, not a
            // later one.
            final FollowUser entity = userList.get(i);
            tv.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(getContext(), UserCenterActivity.class);
                    // The user id is sent as a String under user_id, and the portrait is sent
                    // under portrait.
                    intent.putExtra("user_id", Long.toString(entity.getUserId()));
                    intent.putExtra("portrait", entity.getPortrait());
                    getContext().startActivity(intent);
                }
            });
            joinUserLayout.addView(tv, params);
        }

        // summary label after the user names

        TextView tv1 = new TextView(getContext());
        tv1.setTextColor(getResources().getColor(R.color.cp_cont_f));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fontsize24));
        tv1.setGravity(Gravity.CENTER);
        if (position == 0)
        {
            tv1.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.ds10), 0,
                getResources().getDimensionPixelOffset(R.dimen.ds10));
        }
        else
        {
            tv1.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.ds10));
        }

        tv1.setEllipsize(TextUtils.TruncateAt.END);
        String text1 = getResources().getString(R.string.th_attention_desc);
        String num = getResources().getString(R.string.th_attention_num) + text1;

        // The count pattern is th_attention_num followed by the description, and it is used only
        // when more than three users came in. Six users with totalNum 42 format 42 into it, while
        // three users show the description alone.
        if (userList.size() > 3)
        {
            tv1.setText(String.format(num, totalNum));
        }
        else
        {
            tv1.setText(text1);
        }
        joinUserLayout.addView(tv1, params);
    }
}
