// Stand-in for the closed voice player library audio.voice.player.core.VoicePlayer, over MediaPlayer.
package audio.voice.player.core;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one voice file at a time; play() replaces whatever is playing, cancel() stops it.
 */
public class VoicePlayer {
    private MediaPlayer player;

    public void play(String path) {
        cancel();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(path);
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.setOnCompletionListener(done -> {
                if (player == done) {
                    cancel();
                }
            });
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w("VoicePlayer", "cannot play " + path, e);
            cancel();
        }
    }

    public void cancel() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
