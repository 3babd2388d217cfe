/*
 * Displays a static rules screen: a titled header with a back button and seven images sized from
 * the screen width. Each image's layout params come from Utils.setLinearLayoutSize with
 * screenWidth and two factors. The three hint icons share one pair of factors, and the four rule
 * images share a first factor of 0.8 with a ratio specific to each. The back button is the only
 * listener, and it finishes the activity.
 */
package cn.cydelin.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.Utils;

public class GradeIntegralActivity extends BaseActivity implements View.OnClickListener {

	private ImageView gradeHintView,integralHintView,coinHintView;
	private ImageView gradeView,integralView,integralEverydayView;
	
	private ImageView coinView;
	@Override
	public void initView() {
		setContentView(R.layout.grade_integral_activity);
		
		ImageView backIV = (ImageView) findViewById(R.id.title_left);
		backIV.setVisibility(View.VISIBLE);
		// The click listener is attached here rather than in initData, which stays empty.
		backIV.setOnClickListener(this);
		TextView titleTV = (TextView) findViewById(R.id.title);
		titleTV.setVisibility(View.VISIBLE);
		titleTV.setText(getResources().getString(R.string._grade));
		gradeHintView = (ImageView) findViewById(R.id.grade_integeral_rule_grade_hint);
		// The same factor pair, 0.28125 and 0.2888889, is passed for all three hint icons, so the
		// three receive identical sizing inputs.
		gradeHintView.setLayoutParams(Utils.setLinearLayoutSize(gradeHintView, screenWidth, 0.28125, 0.2888889));
		integralHintView = (ImageView) findViewById(R.id.grade_integeral_rule_integeral_hint);
		integralHintView.setLayoutParams(Utils.setLinearLayoutSize(integralHintView, screenWidth, 0.28125, 0.2888889));
		coinHintView = (ImageView) findViewById(R.id.grade_integeral_rule_coin_hint);
		coinHintView.setLayoutParams(Utils.setLinearLayoutSize(coinHintView, screenWidth, 0.28125, 0.2888889));
		
		gradeView = (ImageView) findViewById(R.id.grade_integeral_rule_grade);
		// Each rule image keeps 0.8 as its first factor and differs only in the second, for
		// example 1.35738832 here against 0.51202749 for the coin rule.
		gradeView.setLayoutParams(Utils.setLinearLayoutSize(gradeView, screenWidth, 0.8, 1.35738832));
		integralView = (ImageView) findViewById(R.id.grade_integeral_rule_integeral);
		integralView.setLayoutParams(Utils.setLinearLayoutSize(integralView, screenWidth, 0.8, 0.83161512));
		integralEverydayView = (ImageView) findViewById(R.id.grade_integeral_rule_integeral_everyday);
		integralEverydayView.setLayoutParams(Utils.setLinearLayoutSize(integralEverydayView, screenWidth, 0.8, 1.16494845));
		coinView = (ImageView) findViewById(R.id.grade_integeral_rule_coin);
		coinView.setLayoutParams(Utils.setLinearLayoutSize(coinView, screenWidth, 0.8, 0.51202749));
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onUserChanged() {
		
	}
}
