/*
 * Bottom-anchored dialog with no title, holding a ListView whose rows come from OptionAdapter. The
 * constructor builds the list, its divider and the window layout once. Later, setItems passes the
 * options and highlighted positions to the adapter. A row tap dismisses the dialog before the
 * listener gets the row index; with no listener set, a tap only closes it.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.presentation.view.adapter.OptionAdapter;

import java.util.List;

/**
 * 底部操作菜单：style 1 为选项，style 2 为确认。点击一项后关闭，并把序号交给监听器
 */
public class ActionDialog extends Dialog {
    private OptionAdapter adapter;
    private OnItemSelectedListener listener;

    public ActionDialog(Context context, int style) {
        super(context);
        // Must come before setContentView later in this constructor, because a window feature
        // cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        adapter = new OptionAdapter(context, style);
        ListView listView = new ListView(context);
        listView.setDivider(context.getResources().getDrawable(R.color.cp_bg_line_e));
        listView.setDividerHeight(context.getResources().getDimensionPixelSize(R.dimen.ds2));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed first, so the listener can open another dialog or screen without this
                // one still showing.
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(position);
                }
            }
        });
        setContentView(listView);
        Window window = getWindow();
        // A transparent window background lets the rows' own drawing show; full width and wrapped
        // height make the list sit along the bottom edge.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
    }

    public void setItems(List<String> items) {
        // Null positions give the default highlighting described on the two-argument overload.
        setItems(items, null);
    }

    /**
     * selectPositions are drawn highlighted; with none, the first item is.
     */
    public void setItems(List<String> items, int[] selectPositions) {
        adapter.setSelectPositions(selectPositions);
        adapter.setOptions(items);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
