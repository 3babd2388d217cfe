/*
 * Result dialog with a ring type icon, a matching hint image, a close icon and close hint text.
 * Views are found in onCreate on the first show(), so setRingType and setCloseHintText belong
 * after show(). Clicks on the close icon or the hint text go to the optional ClickListener, and
 * then the dialog closes.
 */
package cn.cydelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.beauty_face.R;

public class MoveFinishDialog extends Dialog implements android.view.View.OnClickListener {

	private ImageView ringTypeHintImage;
	private TextView closeHintView;
	private ImageView ringTypeIcon;
	private ClickListener clickListener;
	private Context context;

	/**
	 * Gets the clicked view, either R.id.selected_ring_type_close or
	 * R.id.selected_ring_type_close_hint.
	 */
	public interface ClickListener {
		public void onDialogClick(View view);
	}

	/**
	 * The three constructors mirror Dialog's, and each keeps the context used to inflate the
	 * layout.
	 */
	public MoveFinishDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	public MoveFinishDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public MoveFinishDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 */
	public void setClickListener(ClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 计算弹出框大小
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams((int) (PreferenceHelper.getInt("ScreenW", 0, true) * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
		// 加载布局文件
		LinearLayout dialogView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.move_finish_dialog_layout, null);
		// Width is 90% of the stored screen width, e.g. 1080 gives 972, and height wraps the
		// content.
		setContentView(dialogView, lp);
		initViews();
		initListeners();
	}

	/**
	 * 加载控件
	 */
	private void initViews() {
		ringTypeHintImage = (ImageView) findViewById(R.id.selected_ring_type_hint);
		closeHintView = (TextView) findViewById(R.id.selected_ring_type_close_hint);
		ringTypeIcon = (ImageView) findViewById(R.id.selected_ring_type_iv);
	}

	/**
	 * 初始化事件监听器
	 */
	private void initListeners() {
		// The close icon only gets the listener and is never kept in a field.
		findViewById(R.id.selected_ring_type_close).setOnClickListener(this);
		closeHintView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onDialogClick(v);
		}
		// Dismissal always follows the listener call, whichever view was clicked.
		this.dismiss();
	}

	public void setCloseHintText(String string) {
		closeHintView.setText(string);
	}

	public void setRingType(int type) {
		// Before the first show() both views are null and the call does nothing, so a type set
		// that early is not applied.
		if (ringTypeIcon != null && ringTypeHintImage != null) {
			// Types 1 to 8 each set a matching icon and hint image pair; any other value leaves
			// both images as they were.
			if (type == 1) {
				// 萌男铃声
				ringTypeIcon.setImageResource(R.drawable.boy);
				ringTypeHintImage.setImageResource(R.drawable.boy_hint);
			} else if (type == 2) {
				// 女神铃声
				ringTypeIcon.setImageResource(R.drawable.girl);
				ringTypeHintImage.setImageResource(R.drawable.girl_hint);
			} else if (type == 3) {
				// 卡通铃声
				ringTypeIcon.setImageResource(R.drawable.cartoon);
				ringTypeHintImage.setImageResource(R.drawable.cartoon_hint);
			} else if (type == 4) {
				// 神曲铃声
				ringTypeIcon.setImageResource(R.drawable.shenqu);
				ringTypeHintImage.setImageResource(R.drawable.shenqu_hint);
			} else if (type == 5) {
				// 小孩铃声
				ringTypeIcon.setImageResource(R.drawable.child);
				ringTypeHintImage.setImageResource(R.drawable.child_hint);
			} else if (type == 6) {
				// 搞笑铃声
				ringTypeIcon.setImageResource(R.drawable.funny);
				ringTypeHintImage.setImageResource(R.drawable.funny_hint);
			} else if (type == 7) {
				// 影视铃声
				ringTypeIcon.setImageResource(R.drawable.movie);
				ringTypeHintImage.setImageResource(R.drawable.movie_hint);
			} else if (type == 8) {
				// 音乐铃声
				ringTypeIcon.setImageResource(R.drawable.music);
				ringTypeHintImage.setImageResource(R.drawable.music_hint);
			}
		}
	}
}
