/*
 * Password-change screen that shows the user code passed in the launching Intent. It collects a
 * validation code and the new password twice, and wires its back and OK buttons to separate
 * listener classes. checkInput is the gate for submission: it checks the three fields in order and
 * reports the first problem as a toast.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleTitleActivity;
import com.renverix.bacco.entity.SystemMsg;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;

public class ValidateChangePwdActivity extends BaseSimpleTitleActivity {
	SystemMsg systemMsg;
	private Button backButton;
	private Button okButton;
	private TextView loginNameView;
	EditText validateCodeInput;
	EditText newPwdInput;
	private EditText surePwdInput;
	String userCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout, title and userCode are set before super.onCreate; initViews later writes
		// userCode into the login name view.
		layoutResId = R.layout.validate_change_pwd;
		titleResId = R.string.strPwdChange;
		userCode = getIntent().getStringExtra("userCode");
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initViews() {
		
		backButton = (Button) findViewById(R.id.btnBack);
		backButton.setText(R.string.strLogin);
		okButton = (Button) findViewById(R.id.btnOk);
		loginNameView = (TextView) findViewById(R.id.tvLoginname);
		loginNameView.setText(userCode);
		validateCodeInput = (EditText) findViewById(R.id.editValidate);
		newPwdInput = (EditText) findViewById(R.id.editNewPwd);
		surePwdInput = (EditText) findViewById(R.id.editSurePwd);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(new ValidatePwdBackListener(this));
		okButton.setOnClickListener(new ChangePwdSubmitListener(this));
	}
	/**
	 * Returns true only when the validation code is filled, the new password is filled and both
	 * password entries match per StringUtil.equals2. Otherwise it shows one toast naming the first
	 * failing check. For example, code "1234" with passwords "abc" and "abd" shows the mismatch
	 * message and returns false.
	 */
	final boolean checkInput(){
		String validateCode = validateCodeInput.getText().toString();
		String newPwd = newPwdInput.getText().toString();
		String surePwd = surePwdInput.getText().toString();
		if (StringUtil.isEmpty(validateCode)){
			ToastUtils.show(this, "验证码不能为空");
		}
		else if(StringUtil.isEmpty(newPwd)){
			ToastUtils.show(this,"密码不能为空");
		}
		else if(!StringUtil.equals2(newPwd, surePwd)){
			ToastUtils.show(this,"两次输入密码不一致");
		}
		else  return true;
		return false;
	}
}
