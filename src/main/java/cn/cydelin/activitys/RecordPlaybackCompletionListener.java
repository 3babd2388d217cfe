/*
 * When playback of the recording ends, the listen checkbox is unchecked so the control no longer
 * shows playing.
 */
package cn.cydelin.activitys;

import android.media.MediaPlayer;

class RecordPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final RecordActivity activity;

    RecordPlaybackCompletionListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.listenCheckBox.setChecked(false);
    }
}
