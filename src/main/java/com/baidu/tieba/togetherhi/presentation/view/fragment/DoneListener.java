/*
 * One-method callback with no arguments and no result.
 */
package com.baidu.tieba.togetherhi.presentation.view.fragment;

/**
 * Told when the user confirms the preview, just before the upload starts.
 */
public interface DoneListener {
    void onDone();
}
