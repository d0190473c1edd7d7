/*
 * Shows a titled web page inside the app, with a close button, a share menu and a retry action.
 * newInstance stores the URL and title as arguments, and onCreateView reads them back, builds the
 * views and starts loading. The web view client keeps later link clicks in the same view and hides
 * the loading state whenever a page finishes. The share menu's refresh item and the retry action
 * both reload through reloadPage. onKeyDown steps back through the page history before it closes
 * the activity.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.share.ShareData;
import com.baidu.tieba.togetherhi.presentation.utils.ClipboardUtils;
import com.baidu.tieba.togetherhi.presentation.utils.ToastUtil;
import com.baidu.tieba.togetherhi.presentation.view.widget.CommonWebView;
import com.baidu.tieba.togetherhi.presentation.view.widget.LoadingStateHelper;
import com.baidu.tieba.togetherhi.presentation.view.widget.ShareDialog;

public class WebViewFragment extends BaseFragment {
    private String url;
    private String title;
    private View rootView;
    ViewHolder viewHolder;
    /**
     * Manages the loading and retry views inside rootView; it is created in initViews.
     */
    private LoadingStateHelper errorView;

    public class ViewHolder {
        @Bind(R.id.th_back)
        ImageButton back;
        @Bind(R.id.webview)
        CommonWebView webView;
        @Bind(R.id.th_nav_center_txt)
        TextView navCenterTxt;
        @Bind(R.id.th_nav_right_btn)
        ImageButton navRightBtn;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Arguments are kept when the fragment is re-created, so onCreateView reads the URL and title
     * back from them instead of taking them from fields set here.
     */
    public static WebViewFragment newInstance(String url, String title) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putString("title", title);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept because initViews binds the loading helper to it.
        rootView = inflater.inflate(R.layout.webview_fragment, null);
        viewHolder = new ViewHolder(rootView);
        url = getArguments().getString("url");
        title = getArguments().getString("title");
        // initViews creates errorView, and setListeners then attaches a retry listener
        // to it, so this order must stay.
        initViews();
        setListeners();
        // Loading starts only after the client is set, so the first page's finish also hides the
        // loading view.
        viewHolder.webView.loadUrl(url);
        return rootView;
    }

    /**
     * Shows a close icon on the back button and a more icon on the right button. The loading state
     * stays visible until the first onPageFinished.
     */
    private void initViews() {
        viewHolder.back.setImageResource(R.drawable.th_btn_close);
        viewHolder.navCenterTxt.setText(title);
        viewHolder.navRightBtn.setImageResource(R.drawable.th_btn_nav_more);
        viewHolder.navRightBtn.setVisibility(View.VISIBLE);
        errorView = new LoadingStateHelper();
        errorView.bindViews(rootView);
        errorView.showLoading();
    }

    private void setListeners() {
        viewHolder.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        viewHolder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // keep navigation inside this web view
                view.loadUrl(url);
                // Returning true tells the web view the navigation was handled here, so no other
                // app is asked to open the link.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, including reloads and in-view navigation.
                errorView.hideLoading();
            }
        });
        viewHolder.navRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        errorView.setRetryListener(new LoadingStateHelper.RetryListener() {
            @Override
            public void onRetry(View v) {
                reloadPage();
            }
        });
    }

    private void showShareDialog() {
        // The shared URL is the starting URL from the arguments, not the page currently shown
        // after any navigation.
        final ShareData shareData = new ShareData(ShareData.SOURCE_THREE);
        shareData.setUrl(url);
        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.setShareData(shareData);
        shareDialog.addItem(R.string.copy_url, R.drawable.th_btn_share_copy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtils.copyText(shareData.getUrl());
                ToastUtil.showToast(getResources().getString(R.string.copy_url_success), Toast.LENGTH_SHORT);
            }
        });
        shareDialog.addItem(R.string.open_with_chrome, R.drawable.th_btn_share_browser, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the starting URL to whichever app handles ACTION_VIEW for it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        shareDialog.addItem(R.string.refresh, R.drawable.th_btn_share_refresh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });
        shareDialog.buildPages();
        shareDialog.show();
    }

    /**
     * Reloads the current page in place; both the retry action and the share menu's refresh item
     * call it.
     */
    private void reloadPage() {
        viewHolder.webView.reload();
    }

    /**
     * Fragment has no key callback of its own, so this acts only when a caller forwards key events
     * to it. Back goes to the previous page if the web view has history and otherwise finishes the
     * activity, and it is consumed in both cases. Other keys and key-up events return false so the
     * caller can handle them.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:// 在webview中后退
                    if (viewHolder.webView.canGoBack()) {
                        viewHolder.webView.goBack();
                    } else {
                        getActivity().finish();
                    }
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }
}
