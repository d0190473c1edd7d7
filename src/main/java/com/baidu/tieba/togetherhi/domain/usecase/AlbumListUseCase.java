/*
 * Chooses among several repository album-list queries by a type code. setQueryParams sets the type
 * and, for user types, the user id and portrait; setLocation feeds the nearby query; setPageNumber
 * picks the page. buildObservable maps the type to one repository call at build time, so all
 * setters must run before it.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.entity.network.result.HiAlbumListResult;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

public class AlbumListUseCase extends PageRequest {
    /**
     * Type codes accepted by setQueryParams; buildObservable switches on exactly these six values.
     */
    public static final int TYPE_CONCERN = 1;
    public static final int TYPE_DISCOVER = 2;
    public static final int TYPE_NEARBY = 4;
    public static final int TYPE_USER_JOINED = 8;
    public static final int TYPE_USER_CREATED = 22;
    public static final int TYPE_USER_COLLECTED = 50;
    private final TogetherRepository repository;
    private int pageNumber;
    private String userId;
    private String portrait;
    /**
     * Starts empty rather than null, so TYPE_NEARBY passes empty strings until
     * setLocation is called.
     */
    private String longitude = "";
    private String latitude = "";
    private int type;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * id is stored as userId, which only the three user types read; the other types ignore it and
     * portrait.
     */
    public void setQueryParams(int type, String id, String portrait) {
        this.type = type;
        this.userId = id;
        this.portrait = portrait;
    }

    /**
     * Only TYPE_NEARBY reads these; the strings are passed to fetchNearby as given, longitude
     * first.
     */
    public void setLocation(String longitude, String latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Inject
    public AlbumListUseCase(TogetherRepository repository, ThreadExecutor threadExecutor,
                   PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
        // TYPE_DISCOVER is the default, so a caller that never calls setQueryParams gets
        // fetchDiscover.
        this.type = TYPE_DISCOVER;
    }

    @Override
    public Observable buildObservable() {
        Observable<HiAlbumListResult.Data> observable = null;

        // A type outside these six leaves observable null, and that null is returned. The three
        // user types make the same call and differ only in the last argument.
        switch (type) {
            case TYPE_DISCOVER:
                observable = repository.fetchDiscover(pageNumber);
                break;
            case TYPE_CONCERN:
                observable = repository.fetchConcern(pageNumber);
                break;
            case TYPE_NEARBY:
                // Longitude and latitude are read here at build time, so a setLocation after
                // building affects only the next build.
                observable = repository.fetchNearby(pageNumber, longitude, latitude);
                break;
            case TYPE_USER_JOINED:
                // For example, setQueryParams(TYPE_USER_JOINED, id, p) with page 3 ends up as
                // fetchUserAlbums(id, p, 3, 2); created sends 1 and collected sends 4.
                observable = repository.fetchUserAlbums(userId, portrait, pageNumber, 2);
                break;
            case TYPE_USER_CREATED:
                observable = repository.fetchUserAlbums(userId, portrait, pageNumber, 1);
                break;
            case TYPE_USER_COLLECTED:
                observable = repository.fetchUserAlbums(userId, portrait, pageNumber, 4);
                break;
        }

        return observable;
    }
}
