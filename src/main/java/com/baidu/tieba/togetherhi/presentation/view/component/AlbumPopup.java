/*
 * Drop-down PopupWindow listing local albums through AlbumAdapter. Callers first fill it with
 * show(albums, selectedAlbumId) and then open it with show(anchor). Tapping a row marks that album
 * as current in the adapter, closes the popup, and hands the position and album to the listener.
 * The adapter keeps that current id between openings.
 */
package com.baidu.tieba.togetherhi.presentation.view.component;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.AlbumSummary;
import com.baidu.tieba.togetherhi.presentation.view.adapter.AlbumAdapter;

import java.util.List;

/**
 * 本地相册选择弹窗，列出相册并标出当前相册
 */
public class AlbumPopup extends PopupWindow {
    private AlbumAdapter adapter;
    private OnAlbumSelectListener listener;

    public AlbumPopup(Fragment fragment) {
        // Everything is built from the fragment's activity, so the fragment must already be
        // attached when this constructor runs.
        super(fragment.getActivity());
        adapter = new AlbumAdapter(fragment.getActivity());
        ListView listView = new ListView(fragment.getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlbumSummary album = adapter.getAlbum(position);
                // The current id is updated and the list redrawn before dismiss, so reopening
                // without a fresh fill already shows the newly chosen album marked.
                adapter.setCurrentAlbumId(album.getAlbumId());
                adapter.notifyDataSetChanged();
                dismiss();
                if (listener != null) {
                    listener.onItemSelect(position, album);
                }
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(fragment.getResources().getColor(R.color.bg_media)));
        // With a background drawable set, outside touches and the back key close the popup.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setOnAlbumSelectListener(OnAlbumSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only fills the list; show(View) opens it.
     */
    public void show(List<AlbumSummary> albums, String selectedAlbumId) {
        adapter.setAlbums(albums, selectedAlbumId);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the list below the anchor.
     */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnAlbumSelectListener {
        void onItemSelect(int position, AlbumSummary album);
    }
}
