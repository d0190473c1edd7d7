/*
 * Loads one album's detail through an injected use case and pushes the album to a
 * NetworkResultView. Callers set the album id and source with setParams and attach a view with
 * setView before load(), because load passes both to the use case and its subscriber writes to the
 * view. refresh runs the same request but sends the result to an EmptySubscriber, so nothing is
 * shown. destroy unsubscribes the use case and drops the view.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.entity.network.result.HiActivityDetailResult;
import com.baidu.tieba.togetherhi.domain.usecase.EmptySubscriber;
import com.baidu.tieba.togetherhi.domain.usecase.ActivityDetailUseCase;
import com.baidu.tieba.togetherhi.presentation.view.NetworkResultView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class ActivityDetailPresenter implements Presenter {
    private NetworkResultView view;
    private long albumId;
    private String from;

    private ActivityDetailUseCase useCase;

    public void setParams(long albumId, String from) {
        this.albumId = albumId;
        this.from = from;
    }

    public void setView(NetworkResultView detailView) {
        this.view = detailView;
    }

    @Inject
    public ActivityDetailPresenter(@Named ActivityDetailUseCase useCase) {
        this.useCase = useCase;
    }

    public void load() {
        // The fields are copied into the use case on every call, so a setParams made after an
        // earlier load takes effect on the next load or refresh.
        useCase.setParams(albumId, from);
        useCase.execute(new Subscriber<HiActivityDetailResult.Data>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                view.showMessage(e.getMessage());
            }

            @Override public void onNext(HiActivityDetailResult.Data data) {
                // Only the album part of the response reaches the view; the rest of Data is not
                // used here.
                view.showResult(data.getAlbum());
            }
        });
    }

    public void refresh() {
        useCase.setParams(albumId, from);
        useCase.execute(new EmptySubscriber());
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        useCase.unsubscribe();
        this.view = null;
    }
}
