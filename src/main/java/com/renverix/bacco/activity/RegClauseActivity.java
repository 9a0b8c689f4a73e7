/*
 * Registration-agreement screen: it sets its layout and a literal title before calling
 * super.onCreate, relabels the back and OK buttons as 注册 and 关闭, and hands their clicks to
 * listener classes that receive this activity.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleTitleActivity;
import com.renverix.bacco.util.LogUtil;

public class RegClauseActivity extends BaseSimpleTitleActivity  {
   private Button backButton;
   private Button closeButton;

   private TextView topText;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      LogUtil.info(logTag,"LoginActivity onCreate......");

      layoutResId = R.layout.reg_clause;
      titleText = "注册协议书";
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void initViews() {
      backButton = (Button)findViewById(R.id.btnBack);
      backButton.setText("注册");
      closeButton = (Button)findViewById(R.id.btnOk);
      closeButton.setText("关闭");
      topText = (TextView) findViewById(R.id.tvTop);
      // An alpha of 150 out of 255 leaves the banner background about 59% opaque. The layout must
      // give tvTop a background, because getBackground is used without a null check.
      topText.getBackground().setAlpha(150);
   }

   @Override
   protected void bindListeners() {
      backButton.setOnClickListener(new RegClauseBackListener(this));
      closeButton.setOnClickListener(new RegClauseCloseListener(this));
   }

   @Override
   protected void initData() {
   }
}
