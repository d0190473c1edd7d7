/*
 * Dialog in the app's Theme_Dialog style whose content is set up lazily by init. init runs either
 * when a caller invokes it or from onCreate on the first show.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.baidu.tieba.togetherhi.R;

/**
 * Small modal "loading" dialog with a spinner. The back key cancels it.
 */
public class LoadingDialog extends Dialog {

    /**
     * Guards init so the layout is set only once, even when a caller runs init before show and
     * onCreate then runs it again.
     */
    private boolean initialized;

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_Dialog);
    }

    public void init() {
        if (!initialized) {
            initialized = true;
            setContentView(R.layout.th_loading_dialog);
            setCanceledOnTouchOutside(false);
            // Outside touches do not cancel, but back does; a cancel runs the cancel listener and
            // then, through the dismiss, the dismiss listener.
            setCancelable(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener,
                                  DialogInterface.OnDismissListener dismissListener) {
        setOnCancelListener(cancelListener);
        setOnDismissListener(dismissListener);
    }
}
