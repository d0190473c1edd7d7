/*
 * Shows the media items of one local album in a four-column grid inside a ThMediaActivity, and
 * lets the user switch albums through an AlbumPopup opened from the activity's title. loadData
 * asks LocalAlbumPresenter for albums. The presenter answers through showAlbums, which fills the
 * popup, and through showMedia, which fills the adapter. Picking a different album scrolls to the
 * top, sets the title and notifies albumListener. Tapping an item opens a picture preview or the
 * video publish flow, through the host when it is a BaseActivity and through navigator otherwise.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.tieba.togetherhi.R;
import com.baidu.tieba.togetherhi.domain.entity.AlbumSummary;
import com.baidu.tieba.togetherhi.domain.entity.MediaItem;
import com.baidu.tieba.togetherhi.presentation.album.LocalAlbumPresenter;
import com.baidu.tieba.togetherhi.presentation.album.Presenter;
import com.baidu.tieba.togetherhi.presentation.internal.di.component.ActivityComponent;
import com.baidu.tieba.togetherhi.presentation.preview.PhotoParams;
import com.baidu.tieba.togetherhi.presentation.preview.PreviewParams;
import com.baidu.tieba.togetherhi.presentation.preview.PreviewVideoIntents;
import com.baidu.tieba.togetherhi.presentation.utils.RecordConfig;
import com.baidu.tieba.togetherhi.presentation.view.LocalAlbumView;
import com.baidu.tieba.togetherhi.presentation.view.activity.BaseActivity;
import com.baidu.tieba.togetherhi.presentation.view.activity.ThMediaActivity;
import com.baidu.tieba.togetherhi.presentation.view.adapter.LocalAlbumAdapter;
import com.baidu.tieba.togetherhi.presentation.view.component.AlbumPopup;
import com.baidu.tieba.togetherhi.presentation.view.component.MyRecyclerView;

import java.util.List;

import javax.inject.Inject;

public class LocalAlbumFragment extends PresenterFragment implements MyRecyclerView.OnItemClickListener, LocalAlbumView {

  /**
   * Assigned only when the host is a ThMediaActivity. onActivityCreated and onItemClick
   * dereference it, so the fragment needs that host.
   */
  private ThMediaActivity activity;

  private LocalAlbumView.ItemSelectListener albumListener;

  @Inject LocalAlbumPresenter localAlbumPresenter;

  @Inject LocalAlbumAdapter adapter;

  @Bind(R.id.recyclerview) MyRecyclerView recyclerView;

  /**
   * Created anew in each onCreateView. onActivityCreated runs after onCreateView, so the title
   * click always finds it set.
   */
  private AlbumPopup albumPopup;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getComponent(ActivityComponent.class).inject(this);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof ThMediaActivity) {
      this.activity = (ThMediaActivity) context;
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    activity.getTitleLayout().setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        albumPopup.show(activity.getMediaBar());
      }
    });
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.fragment_localalbum, container, false);
    ButterKnife.bind(this, fragmentView);
    initRecyclerView();
    initAlbumPopup();
    return fragmentView;
  }

  private void initAlbumPopup() {
    albumPopup = new AlbumPopup(this);
    albumPopup.setOnAlbumSelectListener(new AlbumPopup.OnAlbumSelectListener() {
      @Override public void onItemSelect(int postion, AlbumSummary album) {
        String albumId = album.getAlbumId();
        String albumName = album.getAlbumName();
        // Empty ids and the album already selected are ignored. For example, with "A" selected,
        // picking "A" does nothing, while picking "B" scrolls to 0, sets the title and calls
        // onSelect("B").
        if (!TextUtils.isEmpty(albumId) && !albumId.equals(
            localAlbumPresenter.getSelectedAlbumId())) {
          recyclerView.scrollToPosition(0);
          activity.getTitleText().setText(albumName);
          if (albumListener != null) {
            albumListener.onSelect(album.getAlbumId());
          }
        }
      }
    });
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    localAlbumPresenter.setLocalAlbumView(this);
  }

  @Override protected void loadData() {
    localAlbumPresenter.loadAlbums();
  }

  private void initRecyclerView() {
    recyclerView.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
    // Four columns, so item positions run row by row, four to a row.
    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
  }

  @Override protected Presenter getPresenter() {
    return localAlbumPresenter;
  }

  @Override public void showMedia(List<MediaItem> list) {
    adapter.setItems(list);
  }

  /**
   * A null list is ignored. The popup also gets the selected id along with the albums.
   */
  @Override public void showAlbums(List<AlbumSummary> list) {
    if (list != null) {
      albumPopup.show(list, localAlbumPresenter.getSelectedAlbumId());
    }
  }

  @Override public void setListener(ItemSelectListener listener) {
    this.albumListener = listener;
  }

  /**
   * position indexes adapter.getItems(). Type 0 builds PhotoParams from the album id and the
   * resolved path, and any other type builds PreviewParams for the video.
   */
  @Override public void onItemClick(View childView, int position) {
    MediaItem info = adapter.getItems().get(position);
    // type 0 is a picture, anything else a video
    if (info.getType() == 0) {
      // Here activity is still the ThMediaActivity field, which supplies albumId.
      PhotoParams params = new PhotoParams(activity.albumId,
          info.resolvePath(), false);
      if (getActivity() instanceof BaseActivity) {
        // This local activity shadows the field, so from here on activity means the BaseActivity
        // host.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.startPreviewPicture(params, activity.getPublishHiListener());
      } else {
        navigator.openPicturePreview(context, params);
      }
    } else {
      boolean shouldCut = false;
      // The comparison is strict: a duration equal to maxRecordMillis is not cut, and one
      // millisecond over it is.
      if (info.getVideoDuration() > RecordConfig.maxRecordMillis) {
        shouldCut = true;
      }
      PreviewParams params = new PreviewParams();
      // The field is used here, because the shadowing local is declared only inside the branch
      // below.
      params.setAlbumId(activity.albumId);
      params.setFilepath(info.getVideoPath());
      params.setShouldCut(shouldCut);
      params.setFront(false);
      if (getActivity() instanceof BaseActivity) {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.startPublishHi(params, activity.getPublishHiListener(), PreviewVideoIntents.ALBUM_KEY);
      } else {
        navigator.openVideoPreview(getContext(), params, PreviewVideoIntents.ALBUM_KEY);
      }
    }
  }
}
