/*
 * Runs a skin questionnaire. It loads the questions from the cache or the server and shows them
 * one at a time, then posts the chosen answers and fetches and shows the skin result. answersMap,
 * keyed by questionId, collects the item ids picked for each question, and currentIndex tracks the
 * position. The final tap serializes the map and calls submitAnswers, whose success chains to
 * requestResult. With the isTest extra the screen starts on the result view and calls
 * requestResult, and the repeat button calls requestRepeatTest.
 */
package cn.cydelin.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.cydelin.beauty.adapter.QuestionGridViewAdapter;
import cn.cydelin.beauty.bean.QuestionTestBean;
import cn.cydelin.beauty.bean.QuestionTestResultBean;
import cn.cydelin.beauty_face.BaseActivity;
import cn.cydelin.beauty_face.R;
import cn.cydelin.util.ApiUrls;
import cn.cydelin.util.CacheUtils;
import cn.cydelin.util.JsonHelper;
import cn.cydelin.util.PreferenceHelper;
import cn.cydelin.util.Utils;
import cn.cydelin.views.FlowLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 皮肤检测activity
 */
public class SkinTestActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    TextView titleView;

    private TextView questionView;
    TextView nextQuestionView;
    private GridView answersGrid;
    RelativeLayout loadingLayout;

    ScrollView questionLayout;

    /**
     * 皮肤问卷结果展示
     */
    ScrollView resultLayout;
    private TextView resultSummaryView;
    private TextView resultView;

    /**
     * Parsed questionnaire. The order of its data list sets the question order, and showQuestion
     * reads its size for the position hint.
     */
    QuestionTestBean questionBean;
    QuestionTestResultBean resultBean;
    /**
     * Holds the current question's items and selected positions; onClick reads
     * getSelectedPositions when leaving a question.
     */
    QuestionGridViewAdapter answerAdapter;
    private ImageView titleLeftIcon;
    TextView rightTitleView;
    private TextView positionHint;
    /**
     * Read from the isTest extra. When true the screen opens on the result layout, fetches the
     * result directly, and the request onStart handlers skip the loading layout.
     */
    boolean testMode;
    /**
     * 标记当前在第几道题
     */
    int currentIndex = 0;
    /**
     * 用来存用户提交的答案
     * key : 问题的id , value : 答案列表(列表中以答案的item 的 id 去存储)
     */
    HashMap<String, ArrayList<String>> answersMap = new HashMap<>();
    private FlowLayout flowLayout;

    @Override
    public void initView() {
        testMode = getIntent().getBooleanExtra("isTest", false);
        setContentView(R.layout.activity_skin_test);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.question_test);
        titleLeftIcon = (ImageView) findViewById(R.id.title_left);
        titleLeftIcon.setVisibility(View.VISIBLE);
        rightTitleView = (TextView) findViewById(R.id.title_right_text);
        rightTitleView.setText(R.string.repeat_test);
        positionHint = (TextView) findViewById(R.id.question_position_hint);
        questionView = (TextView) findViewById(R.id.question);
        nextQuestionView = (TextView) findViewById(R.id.click_to_next_question);
        answersGrid = (GridView) findViewById(R.id.question_answers);
        questionLayout = (ScrollView) findViewById(R.id.question_layout);
        resultLayout = (ScrollView) findViewById(R.id.result_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.data_loading);
        answerAdapter = new QuestionGridViewAdapter(mContext);
        answersGrid.setAdapter(answerAdapter);
        resultSummaryView = (TextView) findViewById(R.id.skin_test_result_summary);
        resultView = (TextView) findViewById(R.id.skin_test_result);
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        // In test mode the result layout is visible from the start and the repeat button is shown,
        // while the question layout stays hidden.
        if (testMode) {
            rightTitleView.setVisibility(View.VISIBLE);
            questionLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            titleView.setText(R.string.test_result);
        }
    }

    @Override
    public void initData() {
        // All three click targets go to onClick, which switches on the view id; grid item taps go
        // to onItemClick.
        titleLeftIcon.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        nextQuestionView.setOnClickListener(this);
        answersGrid.setOnItemClickListener(this);
    }

    @Override
    public void initListener() {
        // Relies on the views found in initView. Test mode goes straight to the result request.
        // Otherwise a cached questionnaire is used when there is one, and the network is used,
        // through onUserChanged, only when the cache read returns null.
        if (testMode) {
            requestResult();
        } else {
            String localData = CacheUtils.readCache(mContext, ApiUrls.questionnaireUrl, null);
            if (localData == null) {
                onUserChanged();
            } else {
                questionBean = JsonHelper.getInstance().fromJson(localData, QuestionTestBean.class);
                // With an empty cached list, no question is shown and no request is made.
                if (questionBean.data.size() > 0) {
                    for (int i = 0; i < questionBean.data.size(); i++) {
                        QuestionTestBean.Data question = questionBean.data.get(i);
                        // Each question gets an empty answer list up front, so onClick can look it
                        // up by questionId and fill it.
                        answersMap.put(question.questionId, new ArrayList<String>());
                    }
                    showQuestion(questionBean.data.get(0));
                }
            }
        }
    }

    @Override
    public void onUserChanged() {
        // Token and secret default to empty strings when they are not stored; each request in this
        // class sends both as POST body fields.
        String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
        String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
        HttpUtils httpClient = Utils.getHttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("oauthToken", oauthToken);
        requestParams.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
        httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.questionnaireUrl, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The loading layout is shown only outside test mode; onSuccess and onFailure hide
                // it in both modes.
                if (!testMode) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Utils.showShortToast(mContext, R.string.load_failed);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loadingLayout.setVisibility(View.GONE);
                Log.d(className, responseInfo.result);
                String code = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code");
                if (Integer.valueOf(code) == 0) {
                    // Outside test mode the questionnaire is cached for the next initListener. In
                    // test mode it is not cached, and a reset request is also sent before the
                    // first question is shown.
                    if (!testMode) {
                        CacheUtils.writeCache(mContext, responseInfo.result, ApiUrls.questionnaireUrl);
                    } else {
                        requestRepeatTest();
                    }
                    questionBean = JsonHelper.getInstance().fromJson(responseInfo.result, QuestionTestBean.class);
                    for (int i = 0; i < questionBean.data.size(); i++) {
                        QuestionTestBean.Data question = questionBean.data.get(i);
                        answersMap.put(question.questionId, new ArrayList<String>());
                    }
                    // showQuestion also clears the adapter selection and disables the next button.
                    showQuestion(questionBean.data.get(0));
                } else if (Integer.valueOf(code) == 10005) {
                    Utils.showShortToast(mContext, R.string.account_not_exit);
                    finish();
                } else {
                    Utils.showShortToast(mContext, JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right_text:
                requestRepeatTest();
                break;
            case R.id.click_to_next_question:
                // Selected adapter positions are turned into the current question's item ids, in
                // the order the adapter returns them.
                ArrayList<Integer> selectedList = answerAdapter.getSelectedPositions();
                // Checks the tap again, although showQuestion and onItemClick already make the
                // button unclickable while nothing is selected.
                if (answerAdapter.getSelectedPositions().size() == 0) return;
                ArrayList<String> selectionList = answersMap.get(questionBean.data.get(currentIndex).questionId);
                // A second tap on the last question replaces its answers instead of adding them again.
                selectionList.clear();
                for (int i = 0; i < selectedList.size(); i++) {
                    // Example: positions [0, 2] on a question whose items have ids x, y, z store
                    // [x, z].
                    selectionList.add(questionBean.data.get(currentIndex).itemList.get(selectedList.get(i)).itemId);
                }
                // With 3 questions, taps at index 0 and 1 move to the next question, and the tap
                // at index 2 submits.
                if (currentIndex < questionBean.data.size() - 1) {
                    currentIndex++;
                    // The button text changes to "get result" when the index reaches the last
                    // question.
                    if (currentIndex == questionBean.data.size() - 1) {
                        nextQuestionView.setText(R.string.get_test_result);
                    }
                    showQuestion(questionBean.data.get(currentIndex));
                } else {
                    //已经是最后一题了
                    StringBuffer validAnswersBuffer = new StringBuffer();
                    // The keys come from a HashMap, so their order in the answer string follows
                    // the map's iteration order, not the question order.
                    Set<String> keySet = answersMap.keySet();
                    for (String key : keySet) {
                        validAnswersBuffer.append("|" + key + "=");
                        ArrayList<String> selectedAnswerList = answersMap.get(key);
                        for (String answer : selectedAnswerList) {
                            validAnswersBuffer.append(answer + ",");
                        }
                        // Removes the trailing comma after each key's answers.
                        validAnswersBuffer = validAnswersBuffer.deleteCharAt((validAnswersBuffer.length() - 1));
                    }
                    // Drops the leading "|". Example: {1=[a,b], 2=[c]} is "|1=a,b|2=c" after the
                    // loop and "1=a,b|2=c" after this step.
                    validAnswersBuffer = validAnswersBuffer.deleteCharAt(0);
                    Log.d(className, "获取结果的参数为：：："+validAnswersBuffer.toString());
                    submitAnswers(validAnswersBuffer.toString());
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QuestionTestBean.ItemList selectedItem = (QuestionTestBean.ItemList) answerAdapter.getItem(position);
        ArrayList<String> selectionList = answersMap.get(selectedItem.questionId);
        // The selection is toggled first, so the count below includes this tap; the next button is
        // enabled only while at least one answer is selected.
        answerAdapter.toggleSelection(position);
        if (answerAdapter.getSelectedPositions().size() == 0) {
            nextQuestionView.setSelected(false);
            nextQuestionView.setClickable(false);
        } else {
            nextQuestionView.setSelected(true);
            nextQuestionView.setClickable(true);
        }
    }

    /**
     * The parameter hides the questionBean field, so this.questionBean gives the total for the
     * hint. For example, questionId 3 with 10 questions shows "3/10".
     */
    void showQuestion(QuestionTestBean.Data questionBean) {
        positionHint.setText(questionBean.questionId + "/" + this.questionBean.data.size());
        questionView.setText(questionBean.questionTitle);
        // The selection is cleared before the new items are set, so choices from the previous
        // question do not carry over.
        answerAdapter.clearSelection();
        // The question's type string is parsed to an int and passed to the adapter as its
        // selection mode.
        answerAdapter.setSelectionMode(Integer.valueOf(questionBean.type));
        answerAdapter.setLabel(questionBean.questionId);
        answerAdapter.setItems((ArrayList<QuestionTestBean.ItemList>) questionBean.itemList);
        nextQuestionView.setSelected(false);
        nextQuestionView.setClickable(false);
    }

    /**
     * 显示问答结果
     */
    void showResult(QuestionTestResultBean data) {
        // Does nothing when the result or its data is null. Otherwise the flow layout is emptied
        // first, so showing a result again does not add a second set of buttons.
        if (data != null && data.data != null) {
            resultSummaryView.setText(data.data.skinType);
            resultView.setText(data.data.tips);
            flowLayout.removeAllViews();
            for (QuestionTestResultBean.ShikQuestion question : data.data.shikQuestion) {
                // One button per shikQuestion. The bean is stored as the view tag, and the click
                // listener reads it back from the clicked view.
                Button button = new Button(this);
                // The height is given in dp and converted with dpToPx; the text size 12 is in sp,
                // the default unit of setTextSize.
                button.setHeight(Utils.dpToPx(32));
                button.setTextSize(12);
                button.setTextColor(Color.WHITE);
                button.setBackgroundResource(R.drawable.flow_layout_btn_bg);
                button.setText(question.display);
                button.setTag(question);
                flowLayout.addView(button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QuestionTestResultBean.ShikQuestion question = (QuestionTestResultBean.ShikQuestion) view.getTag();
                        // Opens the bean's url in WebViewActivity, with its display text as the
                        // title.
                        Intent intent = new Intent(SkinTestActivity.this, WebViewActivity.class);
                        intent.putExtra(WebViewActivity.requestUrlKey, question.url);
                        intent.putExtra(WebViewActivity.titleKey, question.display);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * 提交皮肤检测试题的答案
     */
    public void submitAnswers(String answers) {
        String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
        String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
        HttpUtils httpClient = Utils.getHttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("oauthToken", oauthToken);
        requestParams.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
        requestParams.addBodyParameter("answers", answers);
        Log.d(className, "提交的答案为："+answers);
        // No loading layout is shown here. A failure only shows a toast, and code 0 chains to
        // requestResult to fetch the result for the answers just sent.
        httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.submitQuestionnaireAnswerUrl, requestParams, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Utils.showShortToast(mContext, R.string.load_failed);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("RegisterActivity", responseInfo.result);
                int code = Integer.valueOf(JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code"));
                String msg = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
                if (code == 0) {
                    requestResult();
                } else {
                    Utils.showShortToast(mContext, msg);
                }
            }
        });
    }

    /**
     * Fetches the stored result. On code 0 it caches the reply outside test mode, switches from
     * the question layout to the result layout, shows the repeat button and renders the parsed
     * bean with showResult.
     */
    public void requestResult(){
        String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
        String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
        HttpUtils httpClient = Utils.getHttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("oauthToken", oauthToken);
        requestParams.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
        httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.questionnaireResultUrl, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                if (!testMode) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Utils.showShortToast(mContext, R.string.load_failed);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loadingLayout.setVisibility(View.GONE);
                Log.d(className, responseInfo.result);
                String code = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "code");
                String msg = JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message");
                if (Integer.valueOf(code) == 0) {
                    // The result is cached on the same terms as the questionnaire: never in test
                    // mode.
                    if (!testMode) {
                        CacheUtils.writeCache(mContext, responseInfo.result, ApiUrls.questionnaireResultUrl);
                    }
                    questionLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.VISIBLE);
                    titleView.setText(R.string.test_result);
                    rightTitleView.setVisibility(View.VISIBLE);
                    resultBean = JsonHelper.getInstance().fromJson(responseInfo.result, QuestionTestResultBean.class);
                    showResult(resultBean);
                } else if (Integer.valueOf(code) == 10005) {
                    Utils.showShortToast(mContext, R.string.account_not_exit);
                    finish();
                } else {
                    Utils.showShortToast(mContext, JsonHelper.getInstance().getStringFromJson(responseInfo.result, "message"));
                }
            }
        });
    }


    /**
     * Asks the server to reset the stored result; SkinTestCallback then starts the questions again.
     */
    public void requestRepeatTest(){
        String oauthToken = PreferenceHelper.getString("oauthToken", "", false);
        String oauthTokenSecret = PreferenceHelper.getString("oauthTokenSecret", "", false);
        HttpUtils httpClient = Utils.getHttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("oauthToken", oauthToken);
        requestParams.addBodyParameter("oauthTokenSecret", oauthTokenSecret);
        httpClient.send(HttpRequest.HttpMethod.POST, ApiUrls.resetQuestionnaireResultUrl, requestParams, new SkinTestCallback(this));
    }
}
