/*
 * Settings screen whose entries for cache clearing, password change, feedback, about and account
 * switching all go through onClick by view id. initListener shows the size of the root cache
 * folder and greys out the password entry unless login_type is "phone_num". Clearing the cache
 * deletes that folder recursively and calls initListener again to refresh the size. Change account
 * opens LoginActivity with from=change_account.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.FileStorage;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;

import java.io.File;

/**
 * 系统设置界面
 */
public class SystemSettingActivity extends BaseActivity {

    private RelativeLayout clearCacheLayout;
    private RelativeLayout changePasswordLayout;
    private RelativeLayout messageNotificationLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout changeAccountLayout;
    private TextView cacheSizeView;
    private ImageView titleLeftIcon;
    private TextView titleView;
    private TextView changePasswordView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_system_setting);
        titleLeftIcon = (ImageView) findViewById(R.id.title_left);
        titleLeftIcon.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.system_setting);
        cacheSizeView = (TextView) findViewById(R.id.setting_clear_cache_size);
        // Shows 0 until initListener computes the real folder size.
        cacheSizeView.setText(mContext.getString(R.string.cache_size,"0"));
        changePasswordView = (TextView) findViewById(R.id.change_password_tv);
        // Fake bold thickens the glyphs of the five entry titles through their TextPaint, without
        // changing the typeface.
        TextPaint paint = ((TextView) findViewById(R.id.setting_clear_cache_title)).getPaint();
        paint.setFakeBoldText(true);

        paint = ((TextView) findViewById(R.id.change_password_tv)).getPaint();
        paint.setFakeBoldText(true);
        paint = ((TextView) findViewById(R.id.feedback_title)).getPaint();
        paint.setFakeBoldText(true);
        paint = ((TextView) findViewById(R.id.about_title)).getPaint();
        paint.setFakeBoldText(true);
        paint = ((TextView) findViewById(R.id.rb_layout_change_account_title)).getPaint();
        paint.setFakeBoldText(true);
    }

    @Override
    public void initData() {
        titleLeftIcon.setOnClickListener(this);
        findViewById(R.id.setting_clear_cache).setOnClickListener(this);
        findViewById(R.id.change_password).setOnClickListener(this);
        findViewById(R.id.message_notification).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
        findViewById(R.id.rb_layout_change_account).setOnClickListener(this);
    }

    @Override
    public void initListener() {
        // Measures the root cache folder, formats the size and puts it into the cache_size text.
        String sizeStr = FileStorage.getInstance().formatSize(FileStorage.getInstance().getFolderSize(new File(FileStorage.getInstance().getRootCacheDir(mContext))));
        cacheSizeView.setText(mContext.getString(R.string.cache_size, sizeStr));
        String type = PreferenceHelper.getString("login_type", "", true);
        // Any login_type other than phone_num, including the empty default, greys out the password
        // entry and makes it unclickable.
        if (!"phone_num".equals(type)) {
            changePasswordView.setTextColor(Color.parseColor("#AAAAAA"));
            findViewById(R.id.change_password).setClickable(false);
        }
    }

    @Override
    public void onUserChanged() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_clear_cache:
                //清理缓存，做完刷新缓存文件大小并提示
                FileStorage.getInstance().deleteFilesRecursive(new File(FileStorage.getInstance().getRootCacheDir(mContext)));
                // Running initListener again recomputes the folder size after the delete and
                // applies the login_type check again.
                initListener();
                Utils.showShortToast(mContext, R.string.had_cleared_cache);
                break;
            case R.id.change_password:
                String type = PreferenceHelper.getString("login_type", "", true);
                // setOnClickListener makes a view clickable, so the setClickable(false) in
                // initListener may not hold. Checking login_type again here keeps the password
                // screen limited to phone_num logins.
                if ("phone_num".equals(type)) {
                    startActivity(new Intent(mContext, ChangePasswordActivity.class));
                }
                break;
            case R.id.feedback:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.about:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.rb_layout_change_account:
                Intent intent=new Intent(mContext, LoginActivity.class);
                intent.putExtra("from","change_account");
                startActivity(intent);
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }
}
