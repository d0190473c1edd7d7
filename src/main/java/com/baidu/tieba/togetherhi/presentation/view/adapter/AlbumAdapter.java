package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.AlbumSummary;
import com.baidu.tieba.togetherhi.domain.entity.MediaItem;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    private Context context;
    private List<AlbumSummary> albums;
    private String currentAlbumId;
    private int imageSize;

    public AlbumAdapter(Context context) {
        this.context = context;
        // ds82 converted to pixels and truncated to int. It is used as both width and height when
        // loading thumbnails.
        imageSize = (int) context.getResources().getDimension(R.dimen.ds82);
    }


    /**
     * Neither setter notifies observers, so the list changes on screen only after
     * notifyDataSetChanged.
     */
    public void setAlbums(List<AlbumSummary> albums, String currentAlbumId) {
        this.albums = albums;
        this.currentAlbumId = currentAlbumId;
    }

    public void setCurrentAlbumId(String currentAlbumId) {
        this.currentAlbumId = currentAlbumId;
    }

    @Override
    public int getCount() {
        return albums != null ? albums.size() : 0;
    }

    /**
     * Out-of-range positions and a null list give null instead of throwing.
     */
    public AlbumSummary getAlbum(int position) {
        return albums != null && position >= 0 && position < albums.size() ? albums.get(position)
                : null;
    }

    @Override
    public Object getItem(int position) {
        return getAlbum(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
            ViewGroup parent) {
        AlbumHolder holder;
        // Row views are reused, and the AlbumHolder kept in the tag avoids repeated findViewById
        // calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.th_album_item_view, parent,
                    false);
            holder = new AlbumHolder();
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.th_last_image);
            holder.name = (TextView) convertView.findViewById(R.id.th_album_name);
            holder.count = (TextView) convertView.findViewById(R.id.th_album_num);
            convertView.setTag(holder);
        } else {
            holder = (AlbumHolder) convertView.getTag();
        }
        final AlbumSummary data = getAlbum(position);
        if (data != null) {
            holder.name.setText(data.getAlbumName());
            holder.count.setText(String.valueOf(data.getCount()));

            String albumId = data.getAlbumId();
            // An empty or null album id never matches, so with no currentAlbumId no row is
            // highlighted.
            if (!TextUtils.isEmpty(albumId) && albumId.equals(currentAlbumId)) {
                convertView.setBackgroundResource(R.color.bg_album_select);
            } else {
                convertView.setBackgroundResource(R.color.bg_media);
            }

            MediaItem info = data.getInfo();
            // Loads the local file at info.resolvePath() into the row's image, passing imageSize
            // for both width and height.
            if (info != null) {
                com.facebook.imagepipeline.l.a_2 request = com.facebook.imagepipeline.l.b_2
                        .a(Uri.fromFile(new File(info.resolvePath())))
                        .a(new com.facebook.imagepipeline.d.d(imageSize, imageSize))
                        .a(true)
                        .l();
                com.facebook.drawee.a.a.b_2 controller = (com.facebook.drawee.a.a.b_2)
                        ((com.facebook.drawee.a.a.c_2) ((com.facebook.drawee.a.a.c_2) com.facebook.drawee.a.a.a_2.a()
                        .a(holder.image.b()))
                        .b(request))
                        .h();
                holder.image.a(controller);
            }
        }
        return convertView;
    }

    private class AlbumHolder {
        SimpleDraweeView image;
        TextView name;
        TextView count;
    }
}
