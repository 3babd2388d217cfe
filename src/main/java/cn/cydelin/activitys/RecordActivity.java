/*
 * Records a short voice clip, lets the user play it back, then upload or discard it. The screen
 * moves through three layouts: tap-to-record, recording with an animation and seconds label, and
 * the delete-or-save panel shown after stopping. Timing runs through handler messages with what
 * 100, scheduled on start and removed on finish and on leaving. Playback and upload read the file
 * at recordPath, set in initListener. Timer ticks, upload results, playback completion and the
 * delete confirmation are handled by helper classes given this activity.
 */
package cn.cydelin.activitys;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import com.buihha.audiorecorder.Mp3Recorder;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.io.IOException;

public class RecordActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private TextView titleView;
	private ImageView leftButton;
	/**
	 * Fields without private are package-visible, so those helper classes in this package can
	 * reach them.
	 */
	TextView recordedTimeView;
	private ImageView recordAnimView;
	TextView hintView;
	private TextView loadingHintView;

	CheckBox listenCheckBox;

	RelativeLayout clickToRecordLayout;
	RelativeLayout recordingLayout;
	RelativeLayout loadingLayout;

	LinearLayout deleteOrSaveLayout;
	private String recordPath;
	MediaPlayer mediaPlayer;
	Mp3Recorder recorder;
	int recordedSeconds = 0;
	/**
	 * Created with the field, so it exists before any click schedules a tick.
	 */
	Handler handler = new RecordTimerHandler(this);

	@Override
	public void initView() {
		setContentView(R.layout.activity_record);

		leftButton = (ImageView) findViewById(R.id.title_left);
		leftButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.record_ring);

		clickToRecordLayout = (RelativeLayout) findViewById(R.id.click_to_record);

		recordingLayout = (RelativeLayout) findViewById(R.id.recording);

		deleteOrSaveLayout = (LinearLayout) findViewById(R.id.delete_or_save_record);

		recordedTimeView = (TextView) recordingLayout.findViewById(R.id.recorded_time);
		recordAnimView = (ImageView) recordingLayout.findViewById(R.id.record_anim);

		hintView = (TextView) deleteOrSaveLayout.findViewById(R.id.upload_record_hint);
		listenCheckBox = (CheckBox) deleteOrSaveLayout.findViewById(R.id.listen_record_test);

		loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
		// The loading layout's label has its own field, so hintView stays the upload hint that
		// later focus requests go to.
		loadingHintView = (TextView) loadingLayout.findViewById(R.id.loading_hint);
		loadingHintView.setText(R.string.uploading);
	}

	@Override
	public void initData() {
		leftButton.setOnClickListener(this);
		findViewById(R.id.start_record).setOnClickListener(this);
		findViewById(R.id.finish_record).setOnClickListener(this);
		findViewById(R.id.not_upload_record).setOnClickListener(this);
		findViewById(R.id.upload_record).setOnClickListener(this);
		listenCheckBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void initListener() {
		// Must be set before playback or upload, both of which open this path.
		recordPath = FileStorage.getInstance().getMusicCacheDir(mContext) + "/recordtest.mp3";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_record:
			recorder = new Mp3Recorder(mContext);
			// If starting fails, the method returns before any layout change or timer, leaving the
			// tap-to-record screen shown.
			try {
				recorder.startRecording();
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showShortToast(mContext, "请先开启俏脸的录音权限！");
				return;
			}
			// Each new take restarts the seconds count and the label at 0s; the first tick is due
			// one second later.
			recordedSeconds = 0;
			clickToRecordLayout.setVisibility(View.GONE);
			recordingLayout.setVisibility(View.VISIBLE);
			deleteOrSaveLayout.setVisibility(View.GONE);
			recordAnimView.setImageResource(R.drawable.recording_animation);
			AnimationDrawable recordDrawable = (AnimationDrawable) recordAnimView.getDrawable();
			recordDrawable.start();
			recordedTimeView.setText("0s");
			handler.sendEmptyMessageDelayed(100, 1000);
			break;
		case R.id.finish_record:
			// Below five seconds nothing is stopped: at 3 seconds the toast shows and both
			// recording and the timer keep running.
			if (recordedSeconds < 5) {
				Utils.showShortToast(mContext, R.string.record_min_time);
				return;
			}
			try {
				if (recorder != null) {
					// Nulling the recorder lets a later back press skip stopping it a second time.
					recorder.stopRecording();
					recorder = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Pending ticks are dropped so the seconds count no longer changes once the panel is
			// shown.
			handler.removeMessages(100);
			recordedSeconds = 0;

			clickToRecordLayout.setVisibility(View.GONE);
			recordingLayout.setVisibility(View.GONE);
			deleteOrSaveLayout.setVisibility(View.VISIBLE);
			hintView.requestFocus();
			break;
		case R.id.not_upload_record:
			LoginHintDialog dialog = new LoginHintDialog(this, R.style.customDialog);
			dialog.setClickListener(new RecordResetListener(this));
			dialog.show();
			dialog.setTitleText("确定删除?");
			dialog.setExitText("取消");
			dialog.setLoginText("确定");
			break;
		case R.id.upload_record:
			String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
			String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("oauthToken", oauthToken);
			params.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
			// File.length() is 0 for a missing or empty file, so in that case no request is sent
			// and nothing is shown.
			File file = new File(recordPath);
			if (file.length() > 0) {
				params.addBodyParameter("file", file);
				http.send(HttpRequest.HttpMethod.POST, ApiUrls.faceMaskUserUploadUrl, params, new RecordUploadCallback(this));
			}
			break;
		case R.id.title_left:
			// Pending ticks are removed so none are delivered to the closing screen.
			handler.removeMessages(100);
			try {
				if (recorder != null) {
					recorder.stopRecording();
					recorder = null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.listen_record_test:
			if (isChecked) {
				// The player is built and prepared only once; later checks resume it with start()
				// from where it paused.
				if (mediaPlayer == null) {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setOnCompletionListener(new RecordPlaybackCompletionListener(this));
					try {
						mediaPlayer.setDataSource(recordPath);
						mediaPlayer.prepare();// 缓冲
						mediaPlayer.start();// 开始或恢复播放
						Log.d(className, "开始播放");
					} catch (IOException e) {
						Utils.showShortToast(mContext, R.string.record_file_not_exist);
						e.printStackTrace();
						// An unprepared player is not kept, so the next check loads the file again.
						mediaPlayer.release();
						mediaPlayer = null;
					}
				} else {
					mediaPlayer.start();
				}
			} else {
				// Unchecking while nothing is playing, such as after playback has ended, does
				// nothing.
				if (mediaPlayer != null && mediaPlayer.isPlaying())
					mediaPlayer.pause();// 暂停播放
			}
			break;
		}

	}

	/** The back key leaves as the title bar's back button does, stopping the timer and the recorder. */
	@Override
	public void onBackPressed() {
		onClick(leftButton);
	}

	/**
	 * 重写方法
	 */
	@Override
	public void onUserChanged() {

	}

}
