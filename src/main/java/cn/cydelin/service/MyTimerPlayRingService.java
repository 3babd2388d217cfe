/*
 * Service that keeps one broadcast receiver registered from onCreate to onDestroy and turns ring
 * broadcasts into dialogs and sound. A PLAY_RING broadcast carrying selected_position stores
 * ringBean and selectedPosition and opens the move-finish dialog. A later PLAY_RING without it
 * plays the file cached under that position, or the bundled default, opens the play dialog and
 * resets the stored pair. player holds at most one MediaPlayer, which stopRing releases on
 * completion, on error, on STOP_RING and on destroy.
 */
package cn.cydelin.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import cn.cydelin.activitys.TransparentActivity;
import cn.cydelin.beauty.bean.RingConnectBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.FileStorage;

import java.io.File;

/**
 * 计时铃声服务。
 * 计时开始后摇出铃声类型时，TimerFragment发出带"data"（RingConnectBean）和"selected_position"的ACTION_PLAY_RING广播：
 * 记下铃声，并打开显示所选铃声类型的对话框（tag为TAG_MOVE_FINISH）；
 * 计时到点时闹钟发出不带数据的同一广播：播放下载好的铃声（没有时播放默认铃声res/raw/default_ring），并打开铃声播放对话框（tag为TAG_PLAY_RING）；
 * 收到ACTION_STOP_RING时停止播放。
 */
public class MyTimerPlayRingService extends Service {

	public static final String ACTION_PLAY_RING = "cn.cydelin.beauty_face.PLAY_RING";
	/** 闹钟到点发出的广播与ACTION_PLAY_RING是同一个action */
	public static final String ACTION_PLAY_RING_ALARM = ACTION_PLAY_RING;
	public static final String ACTION_STOP_RING = "cn.cydelin.beauty_face.STOP_RING";
	/** TransparentActivity的tag：铃声播放对话框 */
	public static final String TAG_PLAY_RING = "play_ring";
	/** TransparentActivity的tag：摇出铃声类型的对话框 */
	public static final String TAG_MOVE_FINISH = "move_finish";

	/**
	 * Log tag, the simple class name.
	 */
	private final String className = getClass().getSimpleName();
	private MediaPlayer player;
	private RingConnectBean ringBean;
	private int selectedPosition;

	private final BroadcastReceiver ringReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_STOP_RING.equals(intent.getAction())) {
				stopRing();
			} else if (intent.hasExtra("selected_position")) {
				ringBean = (RingConnectBean) intent.getSerializableExtra("data");
				selectedPosition = intent.getIntExtra("selected_position", 0);
				openDialog(TAG_MOVE_FINISH);
			} else {
				// Plays before the reset because playRing reads ringBean and selectedPosition, and
				// the dialog also receives the pair; clearing afterwards makes the next alarm
				// without a new pick fall back to the default ring.
				playRing();
				openDialog(TAG_PLAY_RING);
				ringBean = null;
				selectedPosition = 0;
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(ACTION_PLAY_RING);
		filter.addAction(ACTION_STOP_RING);
		// Registered here and removed in onDestroy, so broadcasts are handled only while the
		// service exists.
		registerReceiver(ringReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service after it is killed; a recreated
		// instance starts with ringBean null and so plays the default ring.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(ringReceiver);
		stopRing();
		super.onDestroy();
	}

	private void openDialog(String tag) {
		Intent intent = new Intent(this, TransparentActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a Service context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("tag", tag);
		intent.putExtra("data", ringBean);
		intent.putExtra("selected_position", selectedPosition);
		startActivity(intent);
	}

	/** 铃声文件由TimerFragment.downloadRing下载到音乐缓存目录下以铃声位置命名的文件 */
	private void playRing() {
		// Releases any player still running, so a new alarm never leaves the old MediaPlayer
		// playing or unreleased.
		stopRing();
		// For example, position 3 gives "<music cache dir>/3".
		File ring = new File(FileStorage.getInstance().getMusicCacheDir(this) + File.separator + selectedPosition);
		try {
			// Both a picked bean and an existing file are needed; otherwise the default raw
			// resource plays.
			if (ringBean != null && ring.isFile()) {
				player = new MediaPlayer();
				player.setDataSource(ring.getAbsolutePath());
				player.prepare();
			} else {
				player = MediaPlayer.create(this, R.raw.default_ring);
			}
			// The player is released after one play-through, so the ring does not loop.
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stopRing();
				}
			});
			player.start();
		} catch (Exception e) {
			// Any failure while loading, preparing or starting is logged, and the partly built
			// player is released.
			Log.d(className, "播放铃声失败：" + e.getMessage());
			stopRing();
		}
	}

	private void stopRing() {
		// Does nothing when no player exists, so callers may call it repeatedly.
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
