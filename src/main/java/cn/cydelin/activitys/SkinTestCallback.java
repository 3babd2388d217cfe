/*
 * Handles the retest request in SkinTestActivity and returns the screen from the result view to
 * the questionnaire. On code zero it resets the title, question index, testMode and collected
 * answers. It then rebuilds the questions from the long-lived cache, or calls onUserChanged when
 * nothing is cached. Code 11001 opens the login hint dialog, other codes toast the server message,
 * and a transport failure toasts the load-failed text.
 */
package cn.cydelin.activitys;

import android.util.Log;
import android.view.View;

import cn.cydelin.beauty.bean.QuestionTestBean;
import cn.cydelin.beauty_face.R;
import cn.cydelin.dialog.LoginHintDialog;
import cn.cydelin.fragments.RecordFragment;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.Utils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

class SkinTestCallback extends RequestCallBack<String>
{
  final SkinTestActivity activity;

  SkinTestCallback(SkinTestActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    Utils.showShortToast(this.activity.mContext, R.string.load_failed);
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    Log.d(this.activity.className, "重测接口返回结果为：" + responseInfo.result);
    int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
    String message = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
    if (code == 0)
    {
      // The result and the right title are hidden and the question panel is shown.
      this.activity.rightTitleView.setVisibility(View.GONE);
      this.activity.questionLayout.setVisibility(View.VISIBLE);
      this.activity.resultLayout.setVisibility(View.GONE);
      this.activity.titleView.setText(R.string.question_test);
      this.activity.nextQuestionView.setText(R.string.click_to_next_question);
      // Index 0 matches the first question shown below.
      this.activity.currentIndex = 0;
      // 重测后不再是结果模式：问题照常缓存，onUserChanged不会再次重置
      this.activity.testMode = false;
      // Answers and adapter selection are cleared before the refill, so no choice from the
      // previous run survives.
      this.activity.answersMap.clear();
      this.activity.answerAdapter.clearSelection();
      String cache = CacheUtils.readCache(activity.mContext, ApiUrls.questionnaireUrl, CacheUtils.CacheModel.CONFIG_CACHE_MODEL_LONG);
      // Without a cached questionnaire, the activity loads it through onUserChanged instead.
      if (cache == null) {
    	  this.activity.onUserChanged();
      } else {
    	  activity.questionBean = JsonHelper.getInstance().fromJson(cache, QuestionTestBean.class);
    	  // With an empty question list, nothing is shown and answersMap stays empty.
    	  if (activity.questionBean.data.size() > 0) {
    		  for (int i = 0; i < activity.questionBean.data.size(); i++) {
    			  QuestionTestBean.Data data = activity.questionBean.data.get(i);
    			  // Each question id maps to a fresh empty list; if an id repeats, only the last
    			  // list put remains.
    			  activity.answersMap.put(data.questionId, new ArrayList<String>());
    		  }
    		  this.activity.showQuestion(this.activity.questionBean.data.get(0));
    	  }
      }
      // The static flag is set on every zero-code response, whether or not questions were shown.
      RecordFragment.pendingRefresh = true;
    }
    else if (code == 11001)
    {
      LoginHintDialog dialog = new LoginHintDialog(this.activity.mContext, R.style.customDialog);
      Utils.showLoginOnOtherDeviceHint(this.activity.mContext, dialog);
    }
    else
    {
        Utils.showShortToast(this.activity.mContext, message);
    }
  }
}
