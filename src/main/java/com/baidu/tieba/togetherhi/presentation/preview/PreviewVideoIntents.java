/*
 * Turns a PreviewParams and a source string into an intent for ThPreviewVideoActivity. Each field
 * is copied into its own keyed extra, so the activity can read the values without the params
 * object.
 */
package com.baidu.tieba.togetherhi.presentation.preview;

import android.content.Context;
import android.content.Intent;

import com.baidu.tieba.togetherhi.presentation.view.activity.ThPreviewVideoActivity;

public class PreviewVideoIntents {
    public static String VIDEO_KEY = "TH_VIDEO";
    public static String ALBUM_KEY = "TH_ALBUM";

    public static Intent createIntent(Context conext, PreviewParams params, String from) {
        Intent intent = new Intent(conext, ThPreviewVideoActivity.class);
        // params must be non-null; a null params throws NullPointerException at this first getter.
        intent.putExtra("FILEPATH", params.getFilepath());
        intent.putExtra("ISFRONT", params.isFront());
        intent.putExtra("ALBUM_ID", params.getAlbumId());
        intent.putExtra("FROM", from);
        intent.putExtra("SHOULDCUT", params.isShouldCut());
        return intent;
    }
}
