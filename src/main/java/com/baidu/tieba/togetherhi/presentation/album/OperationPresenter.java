/*
 * Binds two kinds of view to one OperationUseCase. Callers set the album id, operation type and
 * views, then call bindActions. Only views that are already set get a listener. Both listeners
 * write their own settings onto the same use case just before each execute. Results and errors are
 * sent back to whichever view started the request. destroy unsubscribes the use case.
 */
package com.baidu.tieba.togetherhi.presentation.album;

import android.view.View;

import com.baidu.tieba.togetherhi.domain.entity.network.FollowUser;
import com.baidu.tieba.togetherhi.domain.usecase.OperationUseCase;
import com.baidu.tieba.togetherhi.presentation.view.ItemView;
import com.baidu.tieba.togetherhi.presentation.view.MessageView;

import javax.inject.Inject;

import rx.Subscriber;

/**
 * Runs OperationUseCase for the operation a MessageView requests and for follow actions on an
 * ItemView.
 */
public class OperationPresenter implements Presenter {
    /**
     * Shared by both listeners. The operation type is written on each path, so whichever request
     * ran last decides the value the use case holds.
     */
    private OperationUseCase operationUseCase;
    private MessageView operationView;
    private ItemView operationItemView;
    private long albumId;
    private int operationType;

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setOperationView(MessageView OperationView) {
        this.operationView = OperationView;
    }

    public void setOperationItemView(ItemView OperationItemView) {
        this.operationItemView = OperationItemView;
    }

    /**
     * A view that is set after this call gets no listener. Calling it again registers new
     * listeners on the views that are set at that time.
     */
    public void bindActions() {
        if (operationView != null) {
            operationView.setOperationListener(new MessageView.OperationListener() {
                @Override
                public void onOperationRequested() {
                    // albumId and operationType are read when the request comes, so setter calls
                    // made after binding still take effect.
                    operationUseCase.setAlbumId(albumId);
                    operationUseCase.setOperationType(operationType);
                    // On failure the view gets the exception's message. Each item the use case
                    // emits calls onOperationDone once.
                    operationUseCase.execute(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            operationView.showMessage(e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            operationView.onOperationDone();
                        }
                    });
                }
            });
        }

        if (null != operationItemView) {
            operationItemView.setItemClickListener(new ItemView.ItemClickListener() {
                @Override
                public void onItemClick(final View v, final Object object, final int type) {
                    // Only click types 4 and 5 start an operation, and the click type is passed on
                    // as the operation type. For example, type 4 sets operation type 4 and reads
                    // the user from the clicked object. Any other type does nothing.
                    switch (type) {
                        case 4:
                        case 5:
                            // This cast requires that clicks of type 4 or 5 always carry a
                            // FollowUser.
                            final FollowUser followUser = (FollowUser) object;
                            // This path sets the type, user id and portrait, and leaves the album
                            // id as it is.
                            operationUseCase.setOperationType(type);
                            operationUseCase.setUserId(followUser.getUserId());
                            operationUseCase.setPortrait(followUser.getPortrait());
                            operationUseCase.execute(new Subscriber() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The clicked View is passed back so that the item view can
                                    // show the error on the row that was tapped.
                                    operationItemView.showOperationError(v, e.getMessage());
                                }

                                @Override
                                public void onNext(Object o) {
                                    // v, object and type are final so the subscriber can send them
                                    // back unchanged once the operation finishes.
                                    operationItemView.onOperationDone(v, object, type);
                                }


                            });
                            break;
                        default:
                            break;
                    }
                }
            });

        }
    }

    @Inject
    public OperationPresenter(OperationUseCase operationUseCase) {
        this.operationUseCase = operationUseCase;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        // Only operationView is cleared here; operationItemView keeps its reference.
        operationUseCase.unsubscribe();
        if (operationView != null) {
            operationView = null;
        }


    }


}
