/*
 * Shows a list of albums and the media of the selected album in a LocalAlbumView. loadAlbums
 * fetches the album list, selects the first album when nothing is selected yet, shows the list and
 * then loads that album's media. A selection reported by the view replaces the selected id and
 * loads its media. Both loads run through use cases whose onError and onCompleted do nothing.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.entity.AlbumSummary;
import com.baidu.tieba.togetherhi.domain.entity.MediaItem;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumIdUseCase;
import com.baidu.tieba.togetherhi.domain.usecase.FetchUseCase;
import com.baidu.tieba.togetherhi.presentation.view.LocalAlbumView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;

public class LocalAlbumPresenter implements Presenter, LocalAlbumView.ItemSelectListener {
    private FetchUseCase localAlbumUseCase;
    private AlbumIdUseCase localMediaUseCase;
    private LocalAlbumView localAlbumView;
    /**
     * Null until an album list arrives or the view reports a selection. A later loadAlbums keeps
     * it rather than going back to the first album.
     */
    private String selectedAlbumId;
    private List<AlbumSummary> albums;

    @Inject
    public LocalAlbumPresenter(FetchUseCase localAlbumUseCase,
                               AlbumIdUseCase localMediaUseCase) {
        this.localAlbumUseCase = localAlbumUseCase;
        this.localMediaUseCase = localMediaUseCase;
    }

    public void setLocalAlbumView(LocalAlbumView localAlbumView) {
        this.localAlbumView = localAlbumView;
        // Registers this presenter for selections, so onSelect can only run after this setter.
        this.localAlbumView.setListener(this);
    }

    @Override
    public void start() {

    }

    public void loadAlbums() {
        localAlbumUseCase.execute(new Subscriber<List<AlbumSummary>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<AlbumSummary> thAlbumDatas) {
                albums = thAlbumDatas;
                // With an empty list and no earlier selection, selectedAlbumId stays null and
                // loadMediaFiles is called with null.
                if (selectedAlbumId == null && thAlbumDatas.size() > 0) {
                    selectedAlbumId = thAlbumDatas.get(0).getAlbumId();
                }

                localAlbumView.showAlbums(thAlbumDatas);
                // Media loading starts only after the albums are shown. Errors from either use case
                // are ignored.
                loadMediaFiles(selectedAlbumId);
            }
        });
    }

    public String getSelectedAlbumId() {
        return selectedAlbumId;
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onSelect(String item) {
        selectedAlbumId = item;
        loadMediaFiles(item);
    }

    private void loadMediaFiles(String lastAlbumId) {
        // The shared use case holds the album id, so it is set right before each execute.
        localMediaUseCase.setAlbumId(lastAlbumId);
        localMediaUseCase.execute(new Subscriber<List<MediaItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<MediaItem> thImageFileInfos) {
                localAlbumView.showMedia(thImageFileInfos);
            }
        });
    }
}
