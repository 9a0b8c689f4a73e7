/*
 * Collects feedback text and a chosen module and submits it. The signed-in user is read from
 * shared preferences in onCreate; loadData copies that user's details, the module fields and the
 * typed text into a CmappFeedback, posts it as XML and parses the reply into resultMsg.
 * FeedbackTask runs loadData with requestUrl and calls showResult on result 1, which shows a toast
 * and closes the screen.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.CmappFeedback;
import com.renverix.bacco.entity.SystemMsg;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.service.ObjectXmlBuilder;
import com.renverix.bacco.util.HttpUtils;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.task.ProgressTask;

public class BackAdviceActivity extends BaseSimpleToolbarActivity {
	private Button backButton;
	private Button submitButton;
	private Spinner modelSpinner;

	private ArrayAdapter modelAdapter;
	
	EditText feedbackInput;
	String moduleName;
	String moduleCode;

	private UsUserInfo userInfo;
	private SystemMsg resultMsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.layoutResId= R.layout.backadvice;
		super.toolbarMode= 3;
		super.titleResId= R.string.strTitleBackAdvice;

		// Read once per creation under the "userInfo" key; loadData dereferences it, so submitting
		// needs a stored user.
		userInfo = (UsUserInfo) SharedPreferencesUtil.getInstance().getObject("userInfo", UsUserInfo.class);
		// 初始隐藏软键盘,输入时平移界面
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		modelSpinner= (Spinner) findViewById(R.id.sp_choosemodel);
		submitButton= (Button) findViewById(R.id.btnOk);
		backButton= (Button) findViewById(R.id.btnBack);
		feedbackInput= (EditText) findViewById(R.id.et_feedcontent);
		// Spinner entries come from the model string-array resource.
		modelAdapter= ArrayAdapter.createFromResource(this, R.array.model, android.R.layout.simple_spinner_item);
		modelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		modelSpinner.setAdapter(modelAdapter);
		modelSpinner.setVisibility(View.VISIBLE);
	}

	@Override
	protected void bindListeners() {
		modelSpinner.setOnItemSelectedListener(new BackAdviceTypeListener(this));
		backButton.setOnClickListener(new BackAdviceCloseListener(this));
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
	}
	
	@Override
	protected void initData() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes this screen directly and consumes the key; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public void showResult() {
		// Code "1" means success; any other code shows the server's message. Both paths finish the
		// activity.
		if(StringUtil.equals2(resultMsg.getCode(), "1")) {
			ToastUtils.show(this, "感谢您的宝贵意见，提交成功!");
			finish();
		}else {
			ToastUtils.show(this, resultMsg.getMsg());
			finish();
		}
	}

	@Override
	protected int loadData(String url){
		CmappFeedback feedback = new CmappFeedback();
		feedback.setUserId(userInfo.getUserId());
		feedback.setUserCode(userInfo.getUserCode());
		feedback.setUserName(userInfo.getRealName());
		feedback.setMobileNumber(userInfo.getMobilphone());
		// moduleCode and moduleName are plain fields, read as they stand at submit time.
		feedback.setModuleCode(moduleCode);
		feedback.setModuleName(moduleName);
		feedback.setFeedContent(feedbackInput.getText().toString());
		
		// 转换成XML
		String xml= ObjectXmlBuilder.toXml(feedback);
		String result = null;
		// A failed post is only logged, leaving result null for the parser.
		try {
			result= HttpUtils.postBody(url, xml);
		} catch(Exception e) {
			e.printStackTrace();
		}
		// 解析返回结果
		resultMsg= JsonParser.parseObject(SystemMsg.class,result, null, "SystemMsg");
		// Returns 1 whatever the outcome, so FeedbackTask always reaches showResult, where the
		// success decision is made from resultMsg.
		return 1;
	}
	
	protected class FeedbackTask extends ProgressTask {
		public FeedbackTask(Context context) {
			super(context);
		}

		@Override
		protected int loadData() {
			return BackAdviceActivity.this.loadData(BackAdviceActivity.this.requestUrl);
		}

		@Override
		protected void onLoaded(int result) {
			if (result == 1){
				BackAdviceActivity.this.showResult();
			}
		}
	}
	
}
