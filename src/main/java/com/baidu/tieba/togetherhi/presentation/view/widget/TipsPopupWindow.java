/*
 * Shows a small wrap-content tip bubble that fades in over 800 ms when placed with showAtLocation
 * and fades out over 800 ms before the window is removed. Tapping the tip text starts the fade-out
 * and then notifies the listener, and tapping elsewhere in the bubble only closes it.
 * setInteractive switches between the focusable default and a non-focusable bubble that does not
 * handle outside touches.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;

public class TipsPopupWindow extends PopupWindow
{
    public interface TipsClickListener
    {
        void onTipsClick();
    }

    private Context context;

    private View contentView;

    private TipsClickListener listener;

    private TextView contentText;

    public TipsPopupWindow(Context context)
    {
        super(context);
        this.context = context;
        // The bubble sizes itself to its content over a fully transparent background.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.th_share_tips_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimationFade);
        setBackgroundDrawable(new ColorDrawable(0));
        contentText = contentView.findViewById(R.id.th_content);
        contentText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The fade-out starts before the listener runs, so the bubble is still on screen
                // for 800 ms while the callback acts.
                dismiss();
                if (listener != null)
                {
                    listener.onTipsClick();
                }
            }
        });

        contentView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                 dismiss();
            }
        });
    }

    public void setListener(TipsClickListener listener)
    {
        this.listener = listener;
    }

    /**
     * PopupWindow applies focus and outside-touch changes on the next show or update, so call this
     * before showing the bubble.
     */
    public void setInteractive(boolean interactive)
    {
        if (interactive)
        {
            setFocusable(true);
            setOutsideTouchable(true);
        }
        else {
            setFocusable(false);
            setOutsideTouchable(false);
        }
    }

    /**
     * Does nothing if the text view was not found in the layout.
     */
    public void setTipText(int resId)
    {
        if (contentText != null)
        {
            contentText.setText(resId);
        }

    }

    /**
     * The window is added first, then its content fades from transparent to opaque over 800 ms.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        super.showAtLocation(parent, gravity, x, y);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(contentView, "alpha", 0.0f, 1.0f);
        fadeIn.setDuration(800);
        fadeIn.start();
    }

    @Override
    public void dismiss()
    {
        // The window is removed 800 ms later, matching the fade, and only if the context, cast to
        // Activity, is not finishing; the Handler uses the calling thread's Looper.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0.0f);
        fadeOut.setDuration(800);
        fadeOut.start();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context != null && !((Activity) context).isFinishing())
                {
                   TipsPopupWindow.super.dismiss();
                }
            }
        }, 800);
    }

    /**
     * Removes the window at once with no fade or delay.
     */
    public void dismissImmediately()
    {
        super.dismiss();
    }
}
