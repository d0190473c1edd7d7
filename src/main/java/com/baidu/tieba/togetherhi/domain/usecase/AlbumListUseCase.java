package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.entity.network.result.HiAlbumListResult;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

/**
 * Picks one repository call per type. The type constants are matched exactly, one at a time, and
 * are not combined.
 */
public class AlbumListUseCase extends PageRequest {
    public static final int TYPE_FOR_LIST = 1;
    public static final int TYPE_FOR_PANEL = 2;
    public static final int TYPE_FOR_LIST_FILTERED = 4;
    public static final int TYPE_FOR_LIST_BY_LOCATION = 8;
    /**
     * 22 and 50 are not powers of two, so these values cannot be OR-ed together as bit flags.
     */
    public static final int TYPE_FOR_LIST_BY_LOCATION_BEAR = 22;
    public static final int TYPE_FOR_LIST_BY_LOCATION_PLACE = 50;
    private final TogetherRepository repository;
    private int pageNumber;
    private String userId;
    private String portrait;
    /**
     * Starts empty rather than null, so TYPE_FOR_LIST_FILTERED passes empty strings until
     * setLocation is called.
     */
    private String longitude = "";
    private String latitude = "";
    private int type;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setQueryParams(int type, String id, String portrait) {
        this.type = type;
        this.userId = id;
        this.portrait = portrait;
    }

    public void setLocation(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Inject
    public AlbumListUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
                   PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
        // TYPE_FOR_PANEL is the default, so a caller that never calls setQueryParams gets
        // fetchDiscover.
        this.type = TYPE_FOR_PANEL;
    }

    @Override
    public Observable buildObservable() {
        Observable<HiAlbumListResult.Data> observable = null;

        // A type outside these six leaves observable null, and that null is returned. The three
        // location types make the same call and differ only in the last argument.
        switch (type) {
            case TYPE_FOR_PANEL:
                observable = repository.fetchDiscover(pageNumber);
                break;
            case TYPE_FOR_LIST:
                observable = repository.fetchConcern(pageNumber);
                break;
            case TYPE_FOR_LIST_FILTERED:
                observable = repository.fetchNearby(pageNumber, longitude, latitude);
                break;
            case TYPE_FOR_LIST_BY_LOCATION:
                observable = repository.fetchUserAlbums(userId, portrait, pageNumber, 2);
                break;
            case TYPE_FOR_LIST_BY_LOCATION_BEAR:
                observable = repository.fetchUserAlbums(userId, portrait, pageNumber, 1);
                break;
            case TYPE_FOR_LIST_BY_LOCATION_PLACE:
                observable = repository.fetchUserAlbums(userId, portrait, pageNumber, 4);
                break;
        }

        return observable;
    }
}
