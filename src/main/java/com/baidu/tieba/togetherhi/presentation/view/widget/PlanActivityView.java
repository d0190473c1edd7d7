/*
 * Shows one activity as a card. The constructor inflates the card layout into this FrameLayout and
 * binds its child views through Butter Knife. bindActivity then copies the activity's name, signup
 * count, location and start time into those views and rebuilds the row of signup portraits. Taps
 * on a portrait or on the trailing counter open screens through NavigatorFactory. Between binds
 * the view keeps only the bound fields and the stored context.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.domain.entity.network.UserListResponse;
import com.baidu.tieba.togetherhi.presentation.preview.NavigatorFactory;
import com.baidu.tieba.togetherhi.presentation.utils.PortraitUrls;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PlanActivityView extends FrameLayout{

    @Bind(R.id.th_activity_title)
    TextView activityTitle;
    @Bind(R.id.th_activity_location)
    TextView location;
    @Bind(R.id.th_activity_time)
    TextView startTime;
    @Bind(R.id.th_activity_join_num)
    TextView joinNum;
    @Bind(R.id.th_activity_ll_icons)
    LinearLayout iconsLayout;
    /**
     * Kept for resources and for the navigator calls made later from click handlers.
     */
    private Context context;

    public PlanActivityView(Context context) {
        super(context);
        this.context = context;
        // Inflating with this as the root attaches the layout's views as children of the card, so
        // ButterKnife.bind finds every id under it; bindActivity relies on these fields being
        // filled.
        View view = LayoutInflater.from(context).inflate(R.layout.th_create_all_item_plan, this);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the height is measured under the same
        // constraint as the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Fills the card from one activity; position is not used. Rebinding the same view replaces the
     * text and the icons.
     */
    public void bindActivity(final TogetherAlbum activity, int position) {
        activityTitle.setText(activity.getAlbumName());
        // Stays 0 when the activity has no signup block.
        int signupNum = 0;
        if (activity.getSignupUsers() != null) {
            signupNum = activity.getSignupUsers().getCount();
        }
        String contentFormat = String.format(context.getString(R.string.th_signup_num), signupNum);
        SpannableString msp = new SpannableString(contentFormat);
        ColorStateList cp_cont_b = ColorStateList.valueOf(0xFF18191A);
        // Restyles the digits of the count, which the span takes to start at character 3 of the
        // formatted text: for 12 signups it covers characters 3 to 5 with the 28-size font and a
        // fixed colour.
        msp.setSpan(new TextAppearanceSpan(null, 0, context.getResources().getDimensionPixelSize(R.dimen.fontsize28), cp_cont_b, null), 3, String.valueOf(signupNum).length() + 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        joinNum.setText(msp);
        // isEmpty is also true for null, so a missing or blank location hides the row.
        if (TextUtils.isEmpty(activity.getLocation())) {
            location.setVisibility(GONE);
        } else {
            location.setVisibility(VISIBLE);
            location.setText(activity.getLocation());
        }
        // Month, day, hour and minute only, in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
        Date date = new Date();
        // The start time is read as seconds and scaled to milliseconds, so 1000 becomes 1000000.
        date.setTime(activity.getStartTime() * 1000L);
        startTime.setText(format.format(date));
        addSignupIcons(iconsLayout, activity.getSignupUsers(), activity);
    }

    private void addSignupIcons(LinearLayout iconsLayout, UserListResponse signupUsers, final TogetherAlbum entity) {
        // Cleared first, so a null block or a null list leaves no icons from an earlier bind.
        iconsLayout.removeAllViews();
        if (signupUsers == null) {
            return;
        }
        List<FollowUser> users = signupUsers.getUsers();
        if (users == null) {
            return;
        }

        // One square size and right margin object is shared by every icon added in this pass.
        LinearLayout.LayoutParams portraitParams = new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.ds60), context.getResources().getDimensionPixelSize(R.dimen.ds60));
        portraitParams.rightMargin = this.getResources().getDimensionPixelOffset(R.dimen.ds12);
        // One placeholder drawable is shared by every portrait and stays visible when no image is
        // loaded.
        Drawable defaultPortrait = new ColorDrawable(context.getResources().getColor(R.color.cp_bg_line_e));
        for (int i = 0; i < users.size(); i++) {
            // At most seven portraits are shown; an eighth user adds a count circle instead and
            // ends the loop. 10 users give seven portraits and a circle reading 10; exactly 7
            // users give no circle.
            if (i == 7) {
                TextView checkMoreFrame = new TextView(context);
                checkMoreFrame.setBackgroundResource(R.drawable.bg_grey_linea_circle);
                checkMoreFrame.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.fontsize20));
                checkMoreFrame.setTextColor(context.getResources().getColor(R.color.cp_cont_g));
                checkMoreFrame.setGravity(Gravity.CENTER);
                String num = "" + users.size();
                // Lists longer than 999 show the capped label, so 1200 users read 999+.
                if (users.size() > 999) {
                    num = "999+";
                }
                checkMoreFrame.setText(num);
                checkMoreFrame.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the album's signup list. The count passed is the block's total,
                        // while the circle shows the list size.
                        NavigatorFactory.INSTANCE.createNavigator().openFollowAlbum(context, 2, entity.getAlbumId(), 0L, entity.getSignupUsers().getCount());
                    }
                });
                iconsLayout.addView(checkMoreFrame, portraitParams);
                return;
            }
            final FollowUser user = users.get(i);
            SimpleDraweeView draweeView = new SimpleDraweeView(context);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            GenericDraweeHierarchy genericDraweeHierarchy = builder.setPlaceholderImage(defaultPortrait)
                    .setRoundingParams(roundingParams)
                    .build();
            draweeView.setHierarchy(genericDraweeHierarchy);
            // Without a portrait key no image is requested, so the placeholder remains.
            if (!TextUtils.isEmpty(user.getPortrait())) {
                Uri portraitUri = Uri.parse(PortraitUrls.getPortraitUrl(user.getPortrait(), false));
                draweeView.setImageURI(portraitUri);
            }
            draweeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tapped user's page, passing the numeric id as a string together
                    // with the portrait key.
                    NavigatorFactory.INSTANCE.createNavigator().openUserCenter(context, Long.toString(user.getUserId()),user.getPortrait());
                }
            });
            iconsLayout.addView(draweeView, portraitParams);
        }
    }
}
