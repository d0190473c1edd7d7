/*
 * Shows a dimmed, full-screen popup holding a list of strings, with one entry marked as selected.
 * The list slides down from above when shown and back up before the window is removed. Tapping an
 * entry reports its position to the listener and closes the popup, and tapping the surrounding
 * layout closes it as well. setItems supplies both the data and the index that showAsDropDown
 * scrolls to.
 */
package com.baidu.tieba.togetherhi.presentation.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.adapter.OrderAdapter;

import java.util.List;

public class ItemListPopupWindow extends PopupWindow
{

    public interface ItemSelectListener
    {
        void onItemSelected(int position);
    }

    private Context context;

    private ListView listView;

    private View rootView, anchorView;

    /**
     * List height measured on the last layout pass; slideIn uses 500 when no layout has happened
     * yet.
     */
    private int listHeight;

    /**
     * Index from the last setItems call; showAsDropDown scrolls the list to it.
     */
    private int selectedIndex;

    private OrderAdapter adapter;

    private ItemSelectListener itemListener;

    public void setItemListener(ItemSelectListener listener)
    {
        itemListener = listener;
    }

    public ItemListPopupWindow(Context context)
    {
        super(context);
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.th_common_list_layout, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimationFade);
        setBackgroundDrawable(new ColorDrawable(0x80000000));

        listView = rootView.findViewById(R.id.listview);
        rootView.findViewById(R.id.list_layout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        adapter = new OrderAdapter(this.context);
        listView.setAdapter(adapter);
        // Updates the slide distance on every layout, so a later show uses the list's real height.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                listHeight = listView.getHeight();
            }
        });

        // The listener is notified before the slide-out starts; with no listener, the tap still
        // closes the popup.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                if (itemListener != null)
                {
                    itemListener.onItemSelected(position);
                }
                dismiss();
            }
        });
    }

    /**
     * The index goes to the adapter for marking and is also kept for scrolling when the popup is
     * shown.
     */
    public void setItems(List<String> items, int index)
    {
        selectedIndex = index;
        adapter.setData(items, index);
    }

    public void slideIn()
    {
        if (listHeight == 0)
        {
            listHeight = 500;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(listView, "translationY",
                -listHeight, 0);
        animator.setDuration(250);
        animator.start();
    }

    public void slideOut()
    {
        ObjectAnimator animator = ObjectAnimator.ofFloat(listView, "translationY",
                0, -listHeight);
        animator.setDuration(250);
        animator.start();
    }

    @Override
    public void showAsDropDown(View anchor)
    {
        // Scrolls to the selected entry before the window appears, so a long list opens with that
        // entry in view.
        listView.setSelection(selectedIndex);
        anchorView = anchor;
        super.showAsDropDown(anchor);
        slideIn();
    }

    @Override
    public void dismiss()
    {
        // Removes the window 250 ms later so the 250 ms slide-out can finish first; the Handler
        // uses the calling thread's Looper.
        slideOut();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                ItemListPopupWindow.super.dismiss();
            }
        }, 250);
    }

    /**
     * Removes the window at once with no slide-out or delay.
     */
    public void dismissImmediately()
    {
        super.dismiss();
    }
}
