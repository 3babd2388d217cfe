/*
 * Shows an update download's progress as a bar and a "更新 n%" label, at 90% of the stored screen
 * width and content height. The bar and label are only looked up in onCreate, so updateProgress
 * works only once the dialog has been created, normally by showing it.
 */
package cn.cydelin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty_face.R;
import cn.cydelin.util.PreferenceHelper;

public class DownloadProgressDialog extends Dialog {
	private String url;
	private ProgressBar progressBar;
	private TextView progressText;
	private Context context;
	public DownloadProgressDialog(Context context, int theme) {
		super(context,theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.down_load_progress_layout, null);
		int screenW = PreferenceHelper.getInt("ScreenW", 0, true);
		// The width comes from the "ScreenW" preference, so 1080 gives (int)(1080*0.9f) = 972 px;
		// if the preference was never stored, the default 0 gives width 0.
		setContentView(root,new ViewGroup.LayoutParams((int)(screenW*0.9f), ViewGroup.LayoutParams.WRAP_CONTENT));
		progressBar = (ProgressBar) root.findViewById(R.id.loading_update_progressbar);
		progressText = (TextView) root.findViewById(R.id.show_load_progress);
	}

	//更新进度
	public void updateProgress(int progress){
		// A progress of 0 or below leaves the bar and label as they were, so the display cannot be
		// reset to 0 through this method.
		if(progress > 0){
			progressBar.setProgress(progress);
			progressText.setText("更新 "+progress+"%");
		}
	}
	public void setUrl(String url){
		this.url = url;
	}
}
