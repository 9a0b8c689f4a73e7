/*
 * Registration screen: it collects a phone number, a password with confirmation, a birthday, an
 * optional email and a yard code, and requires the terms box to be ticked. initViews finds the
 * widgets and pre-fills the birthday. bindListeners sends the back, register, terms-link and
 * date-field clicks to separate listener classes that each receive this activity. doRegister runs
 * validateForm and starts a RegTask only when every check passes. saveLoginAndEnter stores the
 * login and userInfo under the "logininfo" and "userInfo" preference keys and then opens
 * SpecialmenuActivity.
 */
package com.renverix.bacco.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleTitleActivity;
import com.renverix.bacco.entity.SystemMsg;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.DateUtils;
import com.renverix.bacco.util.PhoneValidator;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;

/**
 * 注册页面
 */
public class RegActivity extends BaseSimpleTitleActivity {

   private Button backButton;
   private Button regButton;
   /**
    * Package-private, so the same-package listener and task classes that receive this activity can
    * read these fields.
    */
   EditText loginNameEdit;
   EditText passwordEdit;
   private EditText pwdConfirmEdit;
   EditText birthdayEdit;
   EditText emailEdit;
   EditText yardCodeEdit;
   private TextView clauseText;
   private CheckBox agreeBox;

   /**
    * saveLoginAndEnter reads this and treats null as having no user info.
    */
   UsUserInfo userInfo;
   SystemMsg systemMsg;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      layoutResId = R.layout.reg;
      titleResId = R.string.strReg;
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void initViews() {
      backButton = (Button) findViewById(R.id.btnBack);
      backButton.setText("登录");
      regButton = (Button) findViewById(R.id.btnReg);
      loginNameEdit = (EditText) findViewById(R.id.editLoginname);
      passwordEdit = (EditText) findViewById(R.id.editPassword);
      pwdConfirmEdit = (EditText) findViewById(R.id.editPwdConfig);
      emailEdit = (EditText) findViewById(R.id.editEmail);
      birthdayEdit = (EditText) findViewById(R.id.editDate);
      clauseText = (TextView) findViewById(R.id.tvClause);
      agreeBox = (CheckBox) findViewById(R.id.cbAgree);
      yardCodeEdit = (EditText) findViewById(R.id.editYard);
      // 出生日期默认为18年前的今天
      birthdayEdit.setText(DateUtils.formatDate("yyyy-MM-dd", DateUtils.addYears(DateUtils.now(), -18)));

   }

   @Override
   protected void bindListeners() {
      backButton.setOnClickListener(new RegFinishListener(this));
      regButton.setOnClickListener(new RegClickListener(this));
      clauseText.setOnClickListener(new RegClauseOpenListener(this));
      birthdayEdit.setOnClickListener(new RegDatePickListener(this));
   }

   /**
    * Handles the register button. Nothing is sent when validation fails, because each failed check
    * has already shown its own toast.
    */
   final void doRegister() {
      if (validateForm()) {
         new RegTask(this, this, "注册中", false).start();
      }
   }

   @Override
   protected void initData() {
   }

   /**
    * The checks run in a fixed order and stop at the first failure, with one toast for it: phone
    * empty, phone format, birthday empty, age under 18, password empty, passwords differ, email
    * malformed (only when an email is given), terms not ticked. Returns true only when every check
    * passes.
    */
   private boolean validateForm() {
      boolean valid = false;

      String loginName = loginNameEdit.getText().toString();
      String password = passwordEdit.getText().toString();
      String confirmPassword = pwdConfirmEdit.getText().toString();
      String date = birthdayEdit.getText().toString();
      String email = emailEdit.getText().toString();
      if (StringUtil.isEmpty(loginName)) {
         ToastUtils.show(this, "手机号不能为空");
      }
      else if (!PhoneValidator.isMobileNumber(loginName)) {
         ToastUtils.show(this, "应该输入正确的手机号码");
      }
      else if (StringUtil.isEmpty(date)) {
         ToastUtils.show(this, "请填写出生日期");
      }
      else {
         // The birthday is split on its dashes and expects the yyyy-MM-dd form that initViews
         // writes. The text before the first dash is the year, the text between the dashes is the
         // month, and the text after the second dash is the day; each is parsed as an int.
         String birthday = birthdayEdit.getText().toString();
         int year = Integer.parseInt(birthday.substring(0, birthday.indexOf("-")));
         String monthDay = birthday.substring(birthday.indexOf("-") + 1);
         int month = Integer.parseInt(monthDay.substring(0, monthDay.indexOf("-")));
         int day = Integer.parseInt(monthDay.substring(monthDay.indexOf("-") + 1));

         // This branch returns false directly instead of going through valid, and it uses
         // Toast.makeText rather than ToastUtils.
         if (!PhoneValidator.isAdult(year, month, day)) {
            Toast.makeText(this, "年龄小于18岁,不允许注册", Toast.LENGTH_SHORT).show();
            return false;
         }

         if (StringUtil.isEmpty(password)) {
            ToastUtils.show(this, "密码不能为空");
         }
         else if (!StringUtil.isEqual(password, confirmPassword)) {
            ToastUtils.show(this, "两次输入密码不一致");
         }
         else if (!StringUtil.isEmpty(email) && !PhoneValidator.isEmail(email)) {
            ToastUtils.show(this, "应该输入正确的邮箱格式");
         }
         else if (!agreeBox.isChecked()) {
            ToastUtils.show(this, "请先阅读服务条款");
         }
         else {
            valid = true;
         }
      }
      return valid;
   }

   /**
    * Auto-login is saved as "0". The id and user type fall back to "" when userInfo is null, and
    * userInfo itself is stored as it is. The true flag passed to ActivityUtil.startActivity
    * matches the one SettingActivity's back button passes when it enters the same screen.
    */
   final void saveLoginAndEnter() {
      UserLogin userLogin = new UserLogin();
      userLogin.setLoginname(loginNameEdit.getText().toString());
      userLogin.setPassword(passwordEdit.getText().toString());
      userLogin.setAutoLogin("0");

      userLogin.setId((userInfo == null ? "" : userInfo.getUserId()));
      userLogin.setUserType((userInfo == null ? "" : userInfo.getUserType()));
      SharedPreferencesUtil.getInstance().putObject("logininfo", userLogin);
      SharedPreferencesUtil.getInstance().putObject("userInfo", userInfo);
      ActivityUtil.startActivity(this, SpecialmenuActivity.class, true);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // requestCode is not checked, so any activity that returns RESULT_OK here ticks the agree
      // box.
      if (resultCode == RESULT_OK) {
         agreeBox.setChecked(true);
      }
   }

}
