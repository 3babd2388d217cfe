/*
 * Handles the confirm dialog on the record screen. Its login-button id serves as the confirm
 * button, which restores the start-to-record layout and discards any player.
 */
package cn.cydelin.activitys;

import android.view.View;

import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;

class RecordResetListener implements LoginHintDialog.ClickListener {
    final RecordActivity activity;

    RecordResetListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogClick(View view) {
        switch (view.getId()) {
            case R.id.login_hint_dialog_login:
                this.activity.clickToRecordLayout.setVisibility(View.VISIBLE);
                this.activity.recordingLayout.setVisibility(View.GONE);
                this.activity.deleteOrSaveLayout.setVisibility(View.GONE);
                // The player exists only after the recording was listened to. Without one, only
                // the layouts change.
                if (this.activity.mediaPlayer != null) {
                    // Stop is called only while the player is playing. Release runs either way, so
                    // the player's resources are freed in both cases.
                    if (this.activity.mediaPlayer.isPlaying()) {
                        this.activity.mediaPlayer.stop();
                    }
                    this.activity.mediaPlayer.release();
                    // The field is cleared so later code creates a new player instead of using the
                    // released one.
                    this.activity.mediaPlayer = null;
                    this.activity.listenCheckBox.setChecked(false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
