/*
 * Shows a full-width bottom dialog that pages share targets in a four-column grid with eight
 * targets per page and a circle indicator. The caller must call setShareData, then any addItem
 * calls, then buildPages, all before the dialog is first shown, because onCreate attaches the
 * pager only if buildPages has already built it. Tapping a target either hands it to the
 * ShareManager or runs its own listener, then closes the dialog. Closing the dialog also releases
 * the ShareManager.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.share.ShareData;
import com.baidu.tieba.togetherhi.presentation.share.ShareItem;
import com.baidu.tieba.togetherhi.presentation.share.ShareManager;
import com.baidu.tieba.togetherhi.presentation.view.adapter.ShareAdapter;
import com.baidu.tieba.togetherhi.presentation.view.adapter.ViewPagerAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.MyCirclePageIndicator;
import com.baidu.tieba.togetherhi.presentation.view.component.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog
{
    private ShareManager shareHelper;

    private Context context;

    /**
     * Share targets in display order; it stays null until setShareData fills it.
     */
    private List<ShareItem> items;

    private ViewPagerAdapter pagerAdapter;

    /**
     * Items split into lists of at most eight, one list per pager page.
     */
    private List<List<ShareItem>> pages;

    ViewPager viewPager;

    MyCirclePageIndicator indicator;

    TextView button;

    /**
     * Inserts at position 0, so each added item goes before the built targets and before earlier
     * added items; setShareData must already have run.
     */
    public void addItem(int captionId, int iconId, View.OnClickListener listener)
    {
        addItemAt(0, captionId, iconId, listener);
    }

    private void addItemAt(int index, int captionId, int iconId, View.OnClickListener listener)
    {
        // Custom items are created with the system-share flag false, so a tap on one runs its
        // listener and does not go through the ShareManager.
        ShareItem item = new ShareItem(context.getResources().getString(captionId),
                context.getResources().getDrawable(iconId), false);
        item.setListener(listener);
        items.add(index, item);

    }

    public ShareDialog(Context context)
    {
        super(context, R.style.Theme_Dialog);
        this.context = context;
        shareHelper = new ShareManager(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = LayoutInflater.from(this.context).inflate(R.layout.share_layout, null);
        setContentView(view);
        viewPager = findViewById(R.id.viewpager);
        button = findViewById(R.id.btn);
        indicator = findViewById(R.id.indicator);

        // The dialog is made as wide as the display and placed at the bottom of the screen.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.logout_dialog_Anim);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // The pager is empty unless buildPages ran before this first onCreate.
        if (pagerAdapter != null)
        {
            viewPager.setAdapter(pagerAdapter);
            indicator.setViewPager(viewPager);
        }

        // A tap on the root layout, outside the share grid, closes the dialog.
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
    }

    public void setShareData(ShareData shareData)
    {
        // Replaces the item list with the targets built by the ShareManager, which drops any items
        // added before this call.
        items = shareHelper.buildShareItems(shareData);
    }

    private void groupItems()
    {
        pages = new ArrayList<List<ShareItem>>();
        List<ShareItem> innerList = null;
        int index;
        // A new page starts at every multiple of 8, so items 0–7 go on page 0 and item 8 starts
        // page 1; the first pass always creates a list before adding.
        for (index = 0; index < items.size(); index++)
        {
            if (index % 8 == 0)
            {
                innerList = new ArrayList<ShareItem>();
                pages.add(innerList);
            }
            innerList.add(items.get(index));
        }
    }

    public void buildPages()
    {
        // Rounds up: 16 items give 2 pages, and 17 give 16/8 = 2 plus 1 = 3, which matches the
        // number of lists groupItems makes.
        int pageCount = items.size() / 8 + (items.size() % 8 == 0 ? 0 : 1);
        groupItems();
        List<View> viewList = new ArrayList<View>();
        MyRecyclerView recyclerView;
        ShareAdapter adapter;
        for (int index = 0; index < pageCount; index++)
        {
            recyclerView = (MyRecyclerView) LayoutInflater.from(context).inflate(R.layout.share_recyclerview, null);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            adapter = new ShareAdapter(context);
            // Each click listener captures its own page's list, so a position is resolved within
            // that page, not across all items.
            final List<ShareItem> innerList = pages.get(index);
            adapter.setItems(innerList);
            recyclerView.setAdapter(adapter);
            recyclerView.setOnItemClickListener(new MyRecyclerView.OnItemClickListener()
            {
                @Override
                public void onItemClick(View view, int position)
                {
                    ShareItem item = innerList.get(position);
                    if (item.isSystemShare())
                    {
                        shareHelper.share(item);
                    }
                    else if (item.getListener() != null)
                    {
                        item.getListener().onClick(view);
                    }
                    dismiss();
                }
            });
            viewList.add(recyclerView);
        }

        pagerAdapter = new ViewPagerAdapter(viewList);
    }

    /**
     * The ShareManager is released after each dismiss.
     */
    @Override
    public void dismiss()
    {
        super.dismiss();
        if (shareHelper != null)
        {
            shareHelper.release();
        }
    }
}
