package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.entity.AlbumDetail;
import com.baidu.tieba.togetherhi.domain.entity.network.result.ThCreateHiResult;
import com.baidu.tieba.togetherhi.domain.usecase.AlbumDataUseCase;
import com.baidu.tieba.togetherhi.presentation.view.CreateAlbumView;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

/**
 * 创建活动页的Presenter
 */
public class CreateAlbumPresenter implements Presenter {

    private CreateAlbumView createAlbumView;
    private final AlbumDataUseCase createAlbumUseCase;

    @Inject
    public CreateAlbumPresenter(@Named AlbumDataUseCase createAlbumUseCase) {
        this.createAlbumUseCase = createAlbumUseCase;
    }

    /**
     * Must be set before initialize, which registers the listener on this view.
     */
    public void setCreateAlbumView(CreateAlbumView createActivityView) {
        this.createAlbumView = createActivityView;
    }

    @Override
    public void start() {

    }

    /**
     * Each post loads its data into the one shared use case before executing, so
     * setData must stay ahead of execute.
     */
    public void initialize() {
        createAlbumView.setPostListener(new CreateAlbumView.PostListener() {
            @Override
            public void onPost(AlbumDetail data) {
                createAlbumUseCase.setData(data);
                // A new subscriber is created per post. Every callback dereferences
                // createAlbumView, which destroy sets to null.
                createAlbumUseCase.execute(new Subscriber<ThCreateHiResult>() {
                    @Override
                    public void onCompleted() {
                        createAlbumView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        createAlbumView.showCreateError(e.getMessage());
                        // onCompleted does not follow an error, so the form is released here too.
                        createAlbumView.hideLoading();
                    }

                    @Override
                    public void onNext(ThCreateHiResult data) {
                        createAlbumView.onAlbumCreated(data.getAlbum_id());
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
        // The use case is unsubscribed before the view reference is dropped.
        createAlbumUseCase.unsubscribe();
        createAlbumView = null;
    }

}
