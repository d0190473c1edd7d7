/*
 * Runs the start use case once per submitStart call and ignores the outcome. The subscriber's
 * completion, error and next handlers are all empty, so nothing reaches any view. destroy
 * unsubscribes the use case, while start and stop do nothing.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import com.baidu.tieba.togetherhi.domain.usecase.StartUseCase;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscriber;

public class AppStartPresenter implements Presenter {
    private StartUseCase startUseCase;

    @Inject public AppStartPresenter(@Named StartUseCase startUseCase) {
        this.startUseCase = startUseCase;
    }

    public void submitStart() {
        startUseCase.execute(new Subscriber() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
            }

            @Override public void onNext(Object o) {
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
        startUseCase.unsubscribe();
    }
}
