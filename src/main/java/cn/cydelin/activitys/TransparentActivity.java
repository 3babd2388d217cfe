/*
 * Transparent host activity for one of two dialogs, chosen by the "tag" extra. One is the
 * ring-finished dialog, bound to a RingConnectBean from the "data" extra; the other is the
 * move-finished dialog, chosen by the "selected_position" extra. Both dialogs cannot be cancelled
 * and finish the activity when dismissed. The move-finished dialog is also dismissed by a 4-second
 * timer.
 */
package cn.cydelin.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Window;

import cn.cydelin.beauty.bean.RingConnectBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.MoveFinishDialog;
import cn.cydelin.dialog.PlayRingFinishDialog;
import cn.cydelin.service.MyTimerPlayRingService;

/**
 * 透明activity，用于显示铃声播放完成或运动完成的对话框
 */
public class TransparentActivity extends Activity {

    MoveFinishDialog moveFinishDialog;
    private PlayRingFinishDialog playRingDialog;
    private String className = getClass().getSimpleName();
    CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before any content is set, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        String tag = getIntent().getStringExtra("tag");
        if (tag.equals(MyTimerPlayRingService.TAG_PLAY_RING)) {
            RingConnectBean ringConnectBean = (RingConnectBean) getIntent().getSerializableExtra("data");
            // Only logs whether the bean is null; a null bean is still passed on to bindRing.
            if (ringConnectBean != null) {
                Log.d(className, "显示播放dialog前的bean对象不为空");
            } else {
                Log.d(className, "显示播放dialog前的bean对象为空");
            }
            showPlayRingDialog(ringConnectBean);
        } else if(tag.equals(MyTimerPlayRingService.TAG_MOVE_FINISH)){
            // Defaults to 0 when the extra is missing, and showMoveFinishDialog shows nothing for
            // 0.
            int selectedPosition=getIntent().getIntExtra("selected_position",0);
            showMoveFinishDialog(selectedPosition);
        }

    }

    private void showMoveFinishDialog(int ringType) {
        // Position 0 creates no dialog and no timer.
        if(ringType!=0) {
            moveFinishDialog = new MoveFinishDialog(this, R.style.customDialog);
            moveFinishDialog.setCancelable(false);
            moveFinishDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    TransparentActivity.this.finish();
                }
            });
            moveFinishDialog.show();
            moveFinishDialog.setRingType(ringType);
            // Runs 4000 ms with 1000 ms ticks. onTick does nothing, and onFinish dismisses the
            // dialog, whose dismiss listener then finishes the activity.
            countDownTimer = new CountDownTimer(4000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    moveFinishDialog.dismiss();
                }
            };
            countDownTimer.start();
        }

    }


    private void showPlayRingDialog(RingConnectBean ringConnectBean) {
        playRingDialog = new PlayRingFinishDialog(this, R.style.customDialog);
        playRingDialog.show();
        playRingDialog.bindRing(ringConnectBean);
        playRingDialog.setCancelable(false);
        // Because the dialog cannot be cancelled, back presses do not close it, and the activity
        // finishes only once dismiss() is called.
        playRingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                TransparentActivity.this.finish();
            }
        });
    }
}
