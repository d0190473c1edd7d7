/*
 * Feeds a ListView-style widget with AlbumSummary rows. getView inflates or reuses a row, fills in
 * the name and count, and highlights the row whose album id equals currentAlbumId. It also loads
 * the album's MediaItem from a local file into a SimpleDraweeView through Fresco, downscaled to a
 * square of imageSize pixels. Data arrives only through setAlbums and setCurrentAlbumId, and
 * neither calls notifyDataSetChanged, so the caller refreshes the list after changing them.
 */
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
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.List;

public class AlbumAdapter extends BaseAdapter {
    private Context context;
    private List<AlbumSummary> albums;
    private String currentAlbumId;
    private int imageSize;

    public AlbumAdapter(Context context) {
        this.context = context;
        // getDimension returns pixels as a float, and the cast truncates it. The value is used for
        // both sides of the decode resize.
        imageSize = (int) context.getResources().getDimension(R.dimen.ds82);
    }


    public void setAlbums(List<AlbumSummary> albums, String currentAlbumId) {
        this.albums = albums;
        this.currentAlbumId = currentAlbumId;
    }

    public void setCurrentAlbumId(String currentAlbumId) {
        this.currentAlbumId = currentAlbumId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget can be attached before setAlbums is called.
        return albums != null ? albums.size() : 0;
    }

    public AlbumSummary getAlbum(int position) {
        // Returns null instead of throwing for any position outside the list, or when no list is
        // set.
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
        // Holder pattern: the three child views are looked up once per inflated row and cached in
        // its tag, so reused rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.th_album_item_view, parent,
                    false);
            holder = new AlbumHolder();
            holder.image = convertView.findViewById(R.id.th_last_image);
            holder.name = convertView.findViewById(R.id.th_album_name);
            holder.count = convertView.findViewById(R.id.th_album_num);
            convertView.setTag(holder);
        } else {
            holder = (AlbumHolder) convertView.getTag();
        }
        final AlbumSummary data = getAlbum(position);
        // When no album exists for the position, the reused row keeps whatever it showed before.
        if (data != null) {
            holder.name.setText(data.getAlbumName());
            holder.count.setText(String.valueOf(data.getCount()));

            String albumId = data.getAlbumId();
            // An album with an empty or null id is never highlighted. Both branches set a
            // background because a reused row may still carry another album's highlight.
            if (!TextUtils.isEmpty(albumId) && albumId.equals(currentAlbumId)) {
                convertView.setBackgroundResource(R.color.bg_album_select);
            } else {
                convertView.setBackgroundResource(R.color.bg_media);
            }

            MediaItem info = data.getInfo();
            if (info != null) {
                // The file path is turned into a file URI and decoded at imageSize by imageSize,
                // rotated according to the image's stored orientation.
                ImageRequest request = ImageRequestBuilder
                        .newBuilderWithSource(Uri.fromFile(new File(info.resolvePath())))
                        .setResizeOptions(new ResizeOptions(imageSize, imageSize))
                        .setAutoRotateEnabled(true)
                        .build();
                // Passing the old controller lets Fresco reuse it for the recycled view.
                PipelineDraweeController controller = (PipelineDraweeController)
                        Fresco.newDraweeControllerBuilder()
                        .setOldController(holder.image.getController())
                        .setImageRequest(request)
                        .build();
                holder.image.setController(controller);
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
