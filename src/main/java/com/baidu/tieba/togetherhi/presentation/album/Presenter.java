/*
 * Lifecycle hooks; the presenters shown here unsubscribe and drop views in destroy.
 */
package com.baidu.tieba.togetherhi.presentation.album;

public interface Presenter {
    void start();

    void stop();

    void destroy();
}
