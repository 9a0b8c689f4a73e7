/*
 * Password-recovery form that takes an account name and a phone number. The back button is
 * relabelled as login, and the back and OK clicks go to separate listener classes. validateInput
 * is package-private, so other classes in this package can call it before acting on the input.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleTitleActivity;
import com.renverix.bacco.entity.SystemMsg;
import com.renverix.bacco.util.PhoneValidator;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;

/**
 * ActivityName: ForgetPwdActivity
 * ActivityDescription：忘记密码界面
 */
public class ForgetPwdActivity extends BaseSimpleTitleActivity {

	private Button loginButton, okButton;
	EditText accountEdit, phoneEdit;
	SystemMsg systemMsg;
	
	/*==== 设置从登录界面跳转过来时的初始画面 ====*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutResId = R.layout.forget_pwd;
		titleResId = R.string.strPwdBack;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		loginButton = (Button)this.findViewById(R.id.btnBack);
		// The button uses the back id but shows the login text.
		loginButton.setText(R.string.strLogin);
		accountEdit = (EditText)this.findViewById(R.id.editLoginname);
		phoneEdit = (EditText)this.findViewById(R.id.editMobilePhone);
		okButton = (Button)this.findViewById(R.id.btnOk);
	}

	@Override
	protected void bindListeners() {
		loginButton.setOnClickListener(new ForgetPwdBackListener(this));
		okButton.setOnClickListener(new ForgetPwdVerifyListener(this));
	}

	@Override
	protected void initData() {

	}

	/**
	 * 验证手机号码和账号
	 */
	final boolean validateInput() {

		String accountStr = accountEdit.getText().toString();
		String phoneStr = phoneEdit.getText().toString();

		// Checks run in order (account, then phone, then phone format), and only the first failure
		// is shown as a toast. For example, an empty account is reported even when the phone is
		// also empty.
		if (StringUtil.isEmpty(accountStr)) {
			ToastUtils.show(this, "账号不能为空");
		} else if (StringUtil.isEmpty(phoneStr)) {
			ToastUtils.show(this, "手机号码不能为空");
		} else if (!PhoneValidator.isMobileNumber(phoneStr)) {
			ToastUtils.show(this, "应该输入正确的手机号码");
		}else{
			return true;
		}
		return false;
	}
}
