/*
 * Switches a screen's shared loading area between a spinner layout and an error layout with a
 * message and an optional retry button. bindViews must be called first; the show and hide methods
 * check that views are bound and do nothing until then. A retry tap switches back to the spinner
 * before notifying the listener, so the listener can call showError again if the retry fails.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;

public class LoadingStateHelper
{
    private View loadingView, errorLayout, loadingLayout;

    private TextView errorText, errorButton;

    private ImageView errorImage;

    public interface RetryListener
    {
        void onRetry(View view);
    }

    private RetryListener retryListener;

    /**
     * Every view is looked up from the given root, and the retry button's click handler is
     * attached here.
     */
    public void bindViews(View rootView)
    {
        loadingView = rootView.findViewById(R.id.th_loading_view);
        errorLayout = rootView.findViewById(R.id.th_error_layout);
        loadingLayout = rootView.findViewById(R.id.th_loading_layout);
        errorText = rootView.findViewById(R.id.th_error_text);
        errorButton = rootView.findViewById(R.id.th_error_btn);
        errorImage = rootView.findViewById(R.id.th_error_image);

        errorButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The spinner is shown before the callback so the screen reflects the retry even
                // with no listener set.
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);

                if (retryListener != null)
                {
                    retryListener.onRetry(v);
                }
            }
        });
    }

    public void showLoading()
    {
        if (loadingView != null)
        {
            loadingView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides only the outer view; the inner layouts keep their state until the next showLoading or
     * showError.
     */
    public void hideLoading()
    {
        if (loadingView != null)
        {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the outer view with the error layout in place of the spinner; showBtn decides whether
     * the retry button is shown.
     */
    public void showError(String errorMsg, boolean showBtn)
    {
        if (loadingView != null)
        {
            loadingView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(errorMsg);
            if (showBtn)
            {
                errorButton.setVisibility(View.VISIBLE);
            }
            else
            {
                errorButton.setVisibility(View.GONE);
            }
        }
    }

    public void setRetryListener(RetryListener listener)
    {
        retryListener = listener;
    }

}
