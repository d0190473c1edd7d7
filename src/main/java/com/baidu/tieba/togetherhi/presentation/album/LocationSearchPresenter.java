/*
 * Connects a location search box to AddressUseCase. bindSearchListener hooks the view so that each
 * query is run through the single injected use case, and the result or the failure is passed back
 * to the same view. destroy unsubscribes the use case and drops the view, which ends the view's
 * part in the cycle.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.entity.network.result.LocationResult;
import com.baidu.tieba.togetherhi.domain.usecase.AddressUseCase;
import com.baidu.tieba.togetherhi.presentation.view.widget.SearchLocationView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

/**
 * 位置搜索
 */
public class LocationSearchPresenter implements Presenter {
    /**
     * One instance serves every query; each search overwrites its address name before it runs
     * again.
     */
    private AddressUseCase useCase;
    private SearchLocationView searchLocationView;

    public void setSearchLocationView(SearchLocationView searchLocationView) {
        this.searchLocationView = searchLocationView;
    }

    @Inject
    public LocationSearchPresenter(@Named AddressUseCase useCase) {
        this.useCase = useCase;
    }

    /**
     * searchLocationView must be set first. Each search sets the address name on the shared use
     * case and runs it again. Failures go to onSearchFailed and results go to onLocationLoaded.
     */
    public void bindSearchListener() {
        searchLocationView.setSearchListener(new SearchLocationView.OnSearchListener() {
            @Override
            public void onSearch(String addr) {
                useCase.setAddressName(addr);
                useCase.execute(new Subscriber<LocationResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        searchLocationView.onSearchFailed();
                    }

                    @Override
                    public void onNext(LocationResult o) {
                        searchLocationView.onLocationLoaded(o);
                    }
                });
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // The anonymous subscribers read searchLocationView when they are called, not when the
        // search began, so the view has to stay set until unsubscribe has run.
        useCase.unsubscribe();
        searchLocationView = null;
    }



}
