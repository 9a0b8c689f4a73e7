/*
 * Minimal screen that loads the rjsz layout and sends its back button to RjszFinishListener;
 * initData does nothing.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleActivity;

public class RjszActivity extends BaseSimpleActivity {
   private Button backButton;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      layoutResId = R.layout.rjsz;
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void initViews() {
      backButton = (Button)findViewById(R.id.btnBack);
   }

   @Override
   protected void bindListeners() {
      backButton.setOnClickListener(new RjszFinishListener(this));
   }

   @Override
   protected void initData() {
   }
}
