/*
 * Shows a full-width popup under an anchor view with an album's owner, location and open or closed
 * time window, and animates it in and out. bindAlbum fills the views from a TogetherAlbum, and the
 * location and user click handlers read that album's status afterwards, so bindAlbum must run
 * before the user can tap. showAsDropDown records the anchor, then slides the content down and
 * turns the anchor's arrow. dismiss reverses both animations and removes the window only after
 * they finish. An upward fling on the detail area or a tap on the outer layout also dismisses it.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.network.TogetherAlbum;
import com.baidu.tieba.togetherhi.presentation.utils.PortraitUrls;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailPopupWindow extends PopupWindow
{

    /**
     * Callback for a tap on the location text; the popup calls it before deciding whether to
     * dismiss.
     */
    public interface LocationClickListener
    {
        void onLocationClick();
    }

    /**
     * Callback for a tap on the user container; it is handled the same way as the location
     * callback.
     */
    public interface UserClickListener
    {
        void onUserClick();
    }

    private TextView userNameView;

    private TextView endTimeView;

    private TextView locationView;

    private TextView endView;

    private View endLayout;

    private SimpleDraweeView avatarView;

    /**
     * Album passed to the last non-null bindAlbum call; the click handlers read its status.
     */
    private TogetherAlbum album;

    private LocationClickListener locationListener;

    private UserClickListener userListener;

    private Context context;

    private GestureDetector gestureDetector;

    private View contentView;

    /**
     * View passed to the last showAsDropDown call; rotateArrow looks for the arrow inside it.
     */
    private View anchorView;

    /**
     * Distance in pixels the content slides; it stays 0 until the first slideIn sets it to 500.
     */
    private int slideDistance;

    public void setLocationListener(LocationClickListener listener)
    {
        locationListener = listener;
    }

    public void setUserListener(UserClickListener listener)
    {
        userListener = listener;
    }

    /**
     * Turns the popup into a wrap-content, non-focusable, non-touch-outside bar with a transparent
     * background in place of the constructor's dimmed full-screen setup; PopupWindow applies these
     * settings on the next show or update, so call it before showing.
     */
    public void adjustLayout()
    {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Builds a full-screen, focusable popup with a translucent dark background, then wires the
     * click and touch handlers; the gesture detector is created last, but only touch events read
     * it, and those cannot arrive before the constructor returns.
     */
    public DetailPopupWindow(Context context)
    {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.th_detail_popwindow, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimationFade);
        setBackgroundDrawable(new ColorDrawable(0x4D000000));

        avatarView = contentView.findViewById(R.id.th_user_icon);
        userNameView = contentView.findViewById(R.id.th_user_name);
        endTimeView = contentView.findViewById(R.id.th_end_time);
        endView = contentView.findViewById(R.id.th_end);
        endLayout = contentView.findViewById(R.id.th_end_layout);

        locationView = contentView.findViewById(R.id.th_detail_location);
        locationView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no listener set, the tap does nothing and the popup stays open; with one,
                // it is notified first and the popup closes unless the album status is 0.
                if (locationListener != null)
                {
                    locationListener.onLocationClick();
                    if (album.getStatus() != 0)
                        dismiss();
                }

            }
        });

        contentView.findViewById(R.id.user_container).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (userListener != null)
                {
                    userListener.onUserClick();
                    if (album.getStatus() != 0)
                        dismiss();
                }
            }
        });

        // Sends raw touches on the detail area to the gesture detector so that an upward fling can
        // close the popup.
        contentView.findViewById(R.id.th_detail_layout).setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // A tap on the outer layout around the details closes the popup through the animated
        // dismiss.
        contentView.findViewById(R.id.th_layout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        gestureDetector = new GestureDetector(context, new FlingDismissListener());
    }

    private class FlingDismissListener extends GestureDetector.SimpleOnGestureListener
    {

        /**
         * Returning true on the down event makes the touch listener consume ACTION_DOWN, so the
         * view keeps receiving the move and up events that a fling needs.
         */
        @Override
        public boolean onDown(MotionEvent e)
        {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // Dismisses only when the finger ends more than 120 pixels above where it started, for
            // example 400 to 250 gives 150; returning false leaves the event unconsumed.
            if ((e1.getY() - e2.getY() > 120) && Math.abs(velocityY) > 0)
            {
                dismiss();
            }
            return false;
        }
    }

    /**
     * A null album leaves the views and the stored album as they were; an empty location hides the
     * location row instead of showing blank text.
     */
    public void bindAlbum(TogetherAlbum album)
    {
        if (album != null)
        {
            this.album = album;
            if (TextUtils.isEmpty(album.getLocation()))
            {
                locationView.setVisibility(View.GONE);
            }
            else
            {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(album.getLocation());
            }

            String portrait = album.getPortrait();
            String userName = album.getUserName();
            long startTime = album.getStartTime();
            long endTime = album.getEndTime();

            // The avatar changes only when a portrait value is present, so an empty one leaves the
            // previous image in place.
            if (!TextUtils.isEmpty(portrait))
            {
                portrait = PortraitUrls.getPortraitUrl(portrait, false);
                avatarView.setImageURI(Uri.parse(portrait));
            }

            userNameView.setText(userName);

            // Album times are in seconds, so the current time is divided by 1000 to compare, and
            // each time is multiplied by 1000 when a Date is built.
            long curTimeStamp = System.currentTimeMillis() / 1000;
            endLayout.setVisibility(View.VISIBLE);
            if (endTime == 0) // 一直开放
            {
                // With no end time, a future start shows the start time, and a start already
                // passed hides the whole time row.
                if (startTime > curTimeStamp)
                {
                    // 开始时间
                    endView.setText(context.getResources().getString(R.string.th_time));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                    Date startDate = new Date(startTime * 1000);
                    String startTimeStr = sdf.format(startDate);
                    endTimeView.setTextColor(context.getResources().getColor(R.color.cp_cont_f));
                    endTimeView.setText(String.format(context.getResources()
                            .getString(R.string.th_start_section), startTimeStr));
                }
                else
                {
                    endLayout.setVisibility(View.GONE);
                }
            }
            else
            {
                // With an end time, three cases follow: not yet started shows the start–end range,
                // running shows the hours left, and ended shows the range with the ended label.
                if (curTimeStamp < endTime) // 未结束
                {
                    if (startTime > curTimeStamp)
                    {
                        endView.setText(context.getResources().getString(R.string.th_time));
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                        Date startDate = new Date(startTime * 1000);
                        String startTimeStr = sdf.format(startDate);
                        Date endDate = new Date(endTime * 1000);
                        String endTimeStr = sdf.format(endDate);
                        endTimeView.setTextColor(context.getResources().getColor(R.color.cp_cont_f));
                        endTimeView.setText(String.format(context.getResources()
                                .getString(R.string.th_end_section), startTimeStr, endTimeStr));
                    }
                    else
                    {
                        // Integer division drops the partial hour: 7199 seconds left gives 1, and
                        // 3599 gives 0.
                        int remainHour = (int) ((endTime - curTimeStamp) / 3600);
                        endView.setText(context.getResources().getString(R.string.th_not_end));
                        endTimeView.setTextColor(context.getResources().getColor(R.color.cp_cont_h));
                        endTimeView.setText(String.format(context.getResources()
                                .getString(R.string.th_to_end), remainHour));
                    }
                }
                else
                {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                    Date startDate = new Date(startTime * 1000);
                    String startTimeStr = sdf.format(startDate);
                    Date endDate = new Date(endTime * 1000);
                    String endTimeStr = sdf.format(endDate);
                    endView.setText(context.getResources().getString(R.string.th_end));
                    endTimeView.setTextColor(context.getResources().getColor(R.color.cp_cont_f));
                    endTimeView.setText(String.format(context.getResources()
                            .getString(R.string.th_end_section), startTimeStr, endTimeStr));
                }
            }
        }
    }

    /**
     * Rotates the arrow inside the anchor over 250 ms; the rotation is skipped if the anchor has
     * no such child.
     */
    private void rotateArrow(int from, int to)
    {
        View view = anchorView.findViewById(R.id.th_location_more);
        if (view != null)
        {
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(view, "rotation", from, to);
            rotationAnim.setDuration(250);
            rotationAnim.start();
        }
    }

    /**
     * Slides the content down from slideDistance above its place to 0 and turns the arrow to 180
     * degrees, both over 250 ms.
     */
    public void slideIn()
    {
        if (slideDistance == 0)
        {
            slideDistance = 500;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY",
                -slideDistance, 0);
        animator.setDuration(250);
        animator.start();
        rotateArrow(0, 180);
    }

    /**
     * Mirror of slideIn: it moves the content back up by slideDistance and returns the arrow to 0.
     */
    public void slideOut()
    {
        ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY",
                0, -slideDistance);
        animator.setDuration(250);
        animator.start();
        rotateArrow(180, 0);
    }

    /**
     * The anchor is stored before showing because slideIn's arrow rotation looks inside it.
     */
    @Override
    public void showAsDropDown(View anchor)
    {
        anchorView = anchor;
        super.showAsDropDown(anchor);
        slideIn();
    }

    @Override
    public void dismiss()
    {
        // The window is removed 250 ms later, matching the slide duration, so the animation can
        // finish first; the Handler uses the calling thread's Looper, so call this on the main
        // thread.
        slideOut();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The context is cast to Activity, and the window is removed only if that activity
                // is not finishing.
                if (context != null && !((Activity) context).isFinishing())
                    DetailPopupWindow.super.dismiss();
            }
        }, 250);
    }

    /**
     * Removes the window at once with no slide-out, arrow rotation or delay.
     */
    public void dismissImmediately()
    {
        super.dismiss();
    }
}
