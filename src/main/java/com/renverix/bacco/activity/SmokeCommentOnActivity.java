/*
 * Rating form for one brand: it takes brandId and brandName from the launching intent, shows the
 * name as the title, and offers four rating bars and a comment field. Back and submit clicks go to
 * separate listener classes. A SmokeCommentHandler is built with this activity when the activity
 * object is created.
 */
package com.renverix.bacco.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleActivity;
import com.renverix.bacco.entity.SystemMsg;

public class SmokeCommentOnActivity extends BaseSimpleActivity {
   private Button backButton;
   private Button submitButton;

   private TextView titleText;
   /**
    * Package-private, so the same-package listener and handler classes that receive this activity
    * can read the ratings, the comment and brandId.
    */
   RatingBar packageRating;
   RatingBar tasteRating;
   RatingBar priceRating;
   RatingBar easeRating;
   EditText commentEdit;

   String brandId;
   private String brandName;

   SystemMsg systemMsg;

   /**
    * Created when the activity object is constructed, before onCreate runs.
    */
   final Handler handler = new SmokeCommentHandler(this);

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      layoutResId = R.layout.smoke_commenton;
      Intent intent = getIntent();
      // Read before super.onCreate, so brandName is already set when initViews puts it in the
      // title, as long as the base class calls initViews from onCreate.
      brandId = intent.getStringExtra("brandId");    // 品牌id
      brandName = intent.getStringExtra("brandName");
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void initViews() {
      backButton = (Button)findViewById(R.id.btnBack);
      submitButton= (Button)findViewById(R.id.btnOk);
      submitButton.setText("提交");

      titleText = (TextView) findViewById(R.id.tvTitle);
      titleText.setText(brandName);
      packageRating = (RatingBar) findViewById(R.id.rbPackage);
      tasteRating = (RatingBar) findViewById(R.id.rbTaste);
      priceRating = (RatingBar) findViewById(R.id.rbPrice);
      easeRating = (RatingBar) findViewById(R.id.rbEasy);
      commentEdit = (EditText) findViewById(R.id.editSurverCont);
   }

   @Override
   protected void bindListeners() {
      backButton.setOnClickListener(new SmokeCommentBackListener(this));
      submitButton.setOnClickListener(new SmokeCommentSubmitListener(this));
   }

   @Override
   protected void initData() {
   }
}
