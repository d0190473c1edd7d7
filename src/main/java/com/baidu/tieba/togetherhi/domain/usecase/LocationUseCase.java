/*
 * Fetches points of interest near a coordinate pair: setCoordinates stores both strings, and
 * buildObservable later passes them to fetchPoisByLocation in latitude, longitude order.
 */
package com.baidu.tieba.togetherhi.domain.usecase;

import com.baidu.tieba.togetherhi.domain.executor.PostExecutionThread;
import com.baidu.tieba.togetherhi.domain.executor.ThreadExecutor;
import com.baidu.tieba.togetherhi.domain.repository.TogetherRepository;

import javax.inject.Inject;

import rx.Observable;

public class LocationUseCase extends PageRequest {

    /**
     * Both coordinates start empty and are read only inside buildObservable, so calling
     * setCoordinates after a build does not change an Observable already returned.
     */
    private String longitude = "";
    private final TogetherRepository repository;

    private String latitude = "";

    @Inject
    public LocationUseCase(TogetherRepository repository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }


    /**
     * Takes latitude then longitude, the same order as fetchPoisByLocation. Both are Strings, so swapped
     * arguments still compile.
     */
    public void setCoordinates(String lat, String lng) {
        latitude = lat;
        longitude = lng;
    }

    @Override
    public Observable buildObservable() {
        return this.repository.fetchPoisByLocation(latitude, longitude);
    }
}
