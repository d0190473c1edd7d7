/*
 * Turns each coordinate change reported by a CreateAlbumView into a lookup. The shared
 * LocationUseCase gets the latitude and longitude and runs, and the view receives either the
 * LocationResult or a failure call. setCreateAlbumView must run before initialize, which registers
 * the listener. destroy stops the use case and drops the view.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.entity.network.result.LocationResult;
import com.baidu.tieba.togetherhi.domain.usecase.LocationUseCase;
import com.baidu.tieba.togetherhi.presentation.view.CreateAlbumView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class LocationPresenter implements Presenter {
    private LocationUseCase locationUseCase;
    private CreateAlbumView createAlbumView;

    public void setCreateAlbumView(CreateAlbumView createAlbumView) {
        this.createAlbumView = createAlbumView;
    }


    @Inject
    public LocationPresenter(@Named LocationUseCase useCase) {
        this.locationUseCase = useCase;
    }

    @Override
    public void start() {

    }

    public void initialize() {
        createAlbumView.setLocationListener(new CreateAlbumView.LocationChangeListener() {
            @Override
            public void onLocationChanged(String lat, String lng) {
                // Coordinates are set on the shared use case right before each execute, so each
                // request carries the change that started it.
                locationUseCase.setCoordinates(lat, lng);
                locationUseCase.execute(new Subscriber<LocationResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only errors reach the view as a failure; onCompleted does nothing.
                        createAlbumView.onLocationFailed();
                    }

                    @Override
                    public void onNext(LocationResult data) {
                        createAlbumView.showLocation(data);
                    }
                });
            }
        });
    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        locationUseCase.unsubscribe();
        createAlbumView = null;
    }
}
