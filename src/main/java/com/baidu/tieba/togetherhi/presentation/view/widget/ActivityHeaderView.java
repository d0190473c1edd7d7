/*
 * Header strip for an album item whose content depends on the type fixed at construction. Type 4
 * shows a formatted distance, type 1 shows up to three followed-user names and a summary label,
 * and any other type hides the whole view. The constructor inflates the layout into this frame and
 * binds distance and joinLayout, which bindEntity then reads. joinLayout is emptied before each
 * refill, so repeated binds do not pile up name labels.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;

import java.util.List;

public class ActivityHeaderView extends FrameLayout
{
    @Bind(R.id.th_location_metre)
    TextView distance;

    @Bind(R.id.th_join_layout)
    LinearLayout joinLayout;
    /**
     * Set once by the constructor and read only by bindEntity to pick a branch.
     */
    private int viewType;

    public ActivityHeaderView(Context context, int type)
    {
        super(context);
        viewType = type;
        View view = LayoutInflater.from(context).inflate(R.layout.th_activity_item_desc, this);

        // Binding has to follow inflation, or distance and joinLayout stay null and bindEntity
        // throws.
        ButterKnife.bind(this, view);
    }

    public void bindEntity(TogetherAlbum entity)
    {
        if (viewType == 4)
        {
            String num = getResources().getString(R.string.th_location_num);
            setVisibility(View.VISIBLE);
            // The localized th_location_num pattern receives the album's distance as its format
            // argument.
            distance.setText(String.format(num, entity.getDistance()));
            distance.setVisibility(View.VISIBLE);
            joinLayout.setVisibility(View.GONE);
        }
        else if (viewType == 1)
        {
            // setupJoinUsers hides this view for a null or empty list, but the
            // setVisibility(VISIBLE) right after it overrides that, so the header then shows with
            // an empty joinLayout.
            joinLayout.removeAllViews();
            setupJoinUsers(entity.getConcernUsers(), entity.getUserCount());
            setVisibility(View.VISIBLE);
            distance.setVisibility(View.GONE);
            joinLayout.setVisibility(View.VISIBLE);
        }

        else
        {
            setVisibility(View.GONE);
        }
    }

    /**
     * Adds at most three name labels to joinLayout, each carrying its FollowUser as its tag, then
     * one summary label. For a null or empty list it hides this view and adds nothing.
     */
    private void setupJoinUsers(List<FollowUser> userList, int totalNum)
    {
        if (userList == null || userList.size() == 0)
        {
            setVisibility(View.GONE);
            return;
        }
        TextView tv;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The i != 3 stop caps the names at three: with five users, i runs 0, 1 and 2 only.
        for (int i = 0; i < userList.size() && i != 3; i++)
        {
            tv = new TextView(getContext());
            tv.setTextColor(getResources().getColor(R.color.cp_link_tip_c));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fontsize24));
            tv.setGravity(Gravity.CENTER);


            tv.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.ds10), 0,
                getResources().getDimensionPixelOffset(R.dimen.ds10));
            tv.setEllipsize(TextUtils.TruncateAt.END);
            String text = userList.get(i).getUserName();
            // Only indices 0 and 1 get a trailing period, so a third name ends bare, while with
            // two users the second still ends with a period.
            if (i >= 0 && i < 2)
            {
                text += ".";
            }
            tv.setText(text);
            tv.setTag(userList.get(i));
            joinLayout.addView(tv, params);
        }

        TextView tv1 = new TextView(getContext());
        tv1.setTextColor(getResources().getColor(R.color.cp_cont_f));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.fontsize24));
        tv1.setGravity(Gravity.CENTER);


        tv1.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.ds10), 0,
            getResources().getDimensionPixelOffset(R.dimen.ds10));

        tv1.setEllipsize(TextUtils.TruncateAt.END);
        String text1 = getResources().getString(R.string.th_attention_desc);
        // The count pattern is the th_attention_num string followed by the description, and
        // totalNum fills its format argument.
        String num = getResources().getString(R.string.th_attention_num) + text1;

        // The count is shown only when more than three users came in, meaning some names were cut.
        // With four users and totalNum 20, the pattern is filled with 20. With three or fewer
        // users, the description is shown alone.
        if (userList.size() > 3)
        {
            tv1.setText(String.format(num, totalNum));
        }
        else
        {
            tv1.setText(text1);
        }
        joinLayout.addView(tv1, params);
    }
}
