/*
 * Shows the prize the user has just won, passed in as an Ernie under the "Ernie" extra. The screen
 * shows a congratulation text, the prize image from the asset server, and a prompt to complete
 * personal details. The layout, toolbar mode and title are assigned before the base class's
 * onCreate runs, and initViews, bindListeners and initData override its hooks. onResume rechecks
 * the saved login each time, so the prompt hides once both phone and address are filled in.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseCodeToolbarActivity;
import com.renverix.bacco.entity.Ernie;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;

/**
 * 中奖确认页面
 */
public class SuccessResult extends BaseCodeToolbarActivity {

	private TextView updateInfoText;
	private TextView statusText;
	private TextView tipText;
	private TextView tipText2;
	private Button backButton;
	private Ernie prize;
	private ImageView prizeImage;

	private UserLogin userLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These base-class fields are set before super.onCreate runs.
		layoutResId = R.layout.successresult;
		 toolbarMode=2;
		super.titleText="获奖情况";
		// Read before super.onCreate, since initViews and initData dereference prize; a launch
		// without extras throws here.
		prize = (Ernie) this.getIntent().getExtras().getSerializable("Ernie");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		userLogin = (UserLogin) SharedPreferencesUtil.getInstance().getObject("logininfo", UserLogin.class);
		// Rechecked on every resume, so coming back to this screen after the details are filled
		// hides the prompt. It stays visible while either the phone or the address is empty.
		if(StringUtil.isEmpty(userLogin.getMobilephone())||StringUtil.isEmpty(userLogin.getUserAddr())){
			updateInfoText.setVisibility(View.VISIBLE);
		}else{
			updateInfoText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initViews() {
		updateInfoText = (TextView) findViewById(R.id.tv_pb);
		statusText = (TextView) findViewById(R.id.tv_st);
		tipText = (TextView) findViewById(R.id.ss_tip);
		tipText2 = (TextView) findViewById(R.id.ss_tip2);
		prizeImage = (ImageView) findViewById(R.id.zj_image);
		backButton = (Button) findViewById(R.id.btnBack); 
		// The leading spaces indent the paragraph, and the prize text from the Ernie is inserted
		// into the sentence.
		tipText.setText("       恭喜你获得"+prize.getContext()+",同时获得相应消费积分!");
		tipText2.setText("       为了确保奖品及时到达您的手上,请确保您的个人信息无误 。");
	}

	@Override
	protected void bindListeners() {
		// The prompt text itself acts as the link; the back button has its own listener.
		updateInfoText.setOnClickListener(new SuccessGoUserInfoListener(this));
		backButton.setOnClickListener(new SuccessGoCaptureListener(this));
	}

	@Override
	protected void initData() {
		ImageLoader loader= new ImageLoader();
		// The gift image name is appended to the asset base path, so "a.png" gives
		// .../assets/a.png. R.drawable.phone1 is passed to the loader with it.
		loader.load(prizeImage, "http://service.example:18000/assets/"+prize.getGiftImage() ,R.drawable.phone1);
	}


}
