/*
 * Feeds a RecyclerView grid of local album media. Each holder creation inflates a cell and records
 * a square cell size of a quarter of the screen width. Each bind shows a video badge for type-1
 * items and loads the item's file into a SimpleDraweeView through Fresco, decoded down to that
 * size. Items come from BaseListAdapter's items field, and a bind uses the size computed at the
 * latest holder creation.
 */
package com.baidu.tieba.togetherhi.presentation.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.MediaItem;
import com.baidu.tieba.togetherhi.presentation.utils.ScreenUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

import javax.inject.Inject;

public class LocalAlbumAdapter extends BaseListAdapter<RecyclerView.ViewHolder, MediaItem> {

  /**
   * Cell side in pixels, recomputed on each holder creation and 0 until the first one.
   */
  private int itemSize;
  private Context context;

  @Inject
  public LocalAlbumAdapter(Context context) {
    this.context = context;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    return createItemViewHolder(viewGroup, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindItem((ViewHolder) viewHolder, position);
  }

  public ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
    // Each thumbnail takes a quarter of the screen width.
    itemSize = ScreenUtils.getScreenSize(context)[0] / 4;
    return new ViewHolder(
        LayoutInflater.from(context).inflate(R.layout.th_album_image_item_view, viewGroup, false));
  }

  public void bindItem(ViewHolder viewHolder, int position) {
    MediaItem mediaItem = items.get(position);
    // Type 1 gets the video badge; every other type hides it.
    if (mediaItem.getType() == 1) {
      viewHolder.videoIcon.setVisibility(View.VISIBLE);
    } else {
      // GONE has to be set explicitly because holders are recycled, and one last bound to a video
      // would otherwise keep showing the badge.
      viewHolder.videoIcon.setVisibility(View.GONE);
    }
    // Decoding is capped near itemSize square, so on a 1080-pixel-wide screen a photo decodes to
    // about 270 by 270 rather than at full size. FULL_FETCH as the lowest permitted level lets the
    // request go all the way to reading the file.
    ImageRequest imageRequest =
        ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(mediaItem.resolvePath())))
            .setResizeOptions(new ResizeOptions(itemSize, itemSize))
            .setAutoRotateEnabled(true).setProgressiveRenderingEnabled(true)
            .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
            .setImageType(ImageRequest.ImageType.SMALL)
            .build();
    // Passing the recycled view's old controller lets Fresco reuse it rather than start from a
    // fresh one.
    PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
        .setOldController(viewHolder.image.getController()).setImageRequest(imageRequest).build();
    viewHolder.image.setController(controller);
  }

  /**
   * Fields are package-private so the binder in this package can assign them during
   * ButterKnife.bind.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.th_image) SimpleDraweeView image;
    @Bind(R.id.th_video_icon) View videoIcon;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
