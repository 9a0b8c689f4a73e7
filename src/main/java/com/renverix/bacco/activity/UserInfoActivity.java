/*
 * Displays the signed-in user's profile. onCreate builds a request URL from the saved login name
 * and password and sets autoLoad so the base toolbar activity performs the load. loadData parses
 * the reply into a UsUserInfo, and initData copies its fields into the text views. A header block
 * repeats name, code and phone above the detailed sections, and bindListeners attaches a listener
 * to each of the two buttons.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.UsUserInfo;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.service.PlaceholderFormatter;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseSimpleToolbarActivity {
	
	/**
	 * Null until loadData parses a reply; initData reads it without a null check.
	 */
	private UsUserInfo userInfo;
	
	//1  
	private TextView realNameTop;//真实姓名：
	private TextView userCodeTop;//用户编号：
	private TextView mobilephoneTop;//手机号码：
	//2
	private TextView realName;//真实姓名：
	private TextView sex;//性别：
	private TextView birthday;//出生年月：
	private TextView mobilephone;//手机号码：
	private TextView address;//通讯地址：
	//3
	private TextView education;//学历：
	private TextView job;//职业：
	private TextView familyIncome;//家庭月收入（元）：
	//4
	private TextView smokeTaste;//吸烟口味：
	private TextView smokeAge;//吸烟年龄（岁）：
	private TextView buyPlace;//购买地点：
	private TextView buyReason;//购买原因:
	private TextView mainBrand;//主要购买品牌：
	private TextView likeBrand;//喜欢的品牌（可多选）：
	
	/**
	 * The daily consumption fields and merchant suggestion follow the fourth group in the layout.
	 */
	private TextView qtyDailyConsumption;//日消费量
	private TextView amtDailyConsumption;//日消费金额（元）：
	private TextView custSuggest;//商户意见和建议：
	
	/**
	 * Buttons for the password change and profile completion actions, wired in bindListeners.
	 */
	private Button changePwdButton;
	private Button xxwsButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout, title and autoLoad are base-class fields and are assigned before super.onCreate
		// runs.
		layoutResId = R.layout.userinfo;
		titleResId=R.string.strTitleUserInfo;
		autoLoad=true;
		UserLogin userLogin=(UserLogin) SharedPreferencesUtil.getInstance().getObject("logininfo", UserLogin.class);
		// Login name and password fill the two $ placeholders in that order. The password is
		// URL-encoded so characters such as "&" or "/" don't break the path; for example, "a b&c"
		// becomes "a+b%26c".
		requestUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/getMobileCheckIn/userCode/$/pwd/$",userLogin.getLoginname() ,URLEncoder.encode(userLogin.getPassword()));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		// View ids come from the userinfo layout set in onCreate.
		changePwdButton = (Button) findViewById(R.id.btnChangePwd);
		xxwsButton=(Button) findViewById(R.id.btnXxws);
		//1
		realNameTop = (TextView) findViewById(R.id.tvRealNameTop);
		userCodeTop = (TextView) findViewById(R.id.tvUserCodeTop);
		mobilephoneTop = (TextView) findViewById(R.id.tvMobilphoneTop);
		//2
		realName = (TextView) findViewById(R.id.tvRealName);
		sex = (TextView) findViewById(R.id.tvSex);
		birthday = (TextView) findViewById(R.id.tvBirthday);
		mobilephone = (TextView) findViewById(R.id.tvMobilephone);
		address = (TextView) findViewById(R.id.tvAddress);	
		//3
		education = (TextView) findViewById(R.id.tvEducation);		
		job = (TextView) findViewById(R.id.tvJob);		
		familyIncome = (TextView) findViewById(R.id.tvFamilyIncome);
		//4
		smokeTaste = (TextView) findViewById(R.id.tvSmokeTaste);			
		smokeAge = (TextView) findViewById(R.id.tvSmokeAge);
		buyPlace = (TextView) findViewById(R.id.tvBuyPlace);
		buyReason = (TextView) findViewById(R.id.tvBuyReason);
		mainBrand = (TextView) findViewById(R.id.tvMainBrand);
		likeBrand = (TextView) findViewById(R.id.tvLikeBrand);
		
		qtyDailyConsumption = (TextView) findViewById(R.id.tvQtyDailyConsumption);
		amtDailyConsumption = (TextView) findViewById(R.id.tvAmtDailyConsumption);
		custSuggest = (TextView) findViewById(R.id.tvCustSuggest);
	}

	@Override
	protected void bindListeners() {

		changePwdButton.setOnClickListener(new UserInfoEmptyListener(this));
		xxwsButton.setOnClickListener(new UserInfoGoUpdateListener(this));
	}

	@Override
	protected void initData() {
		// The header and the detail section both show real name and phone, so each of these is set
		// twice from the same getter.
		realNameTop.setText(userInfo.getRealName());
		userCodeTop.setText(userInfo.getUserCode());
		mobilephoneTop.setText(userInfo.getMobilphone());
		
		realName.setText(userInfo.getRealName());
		sex.setText(userInfo.getSexShow());
		birthday.setText(userInfo.getBirthday());
		mobilephone.setText(userInfo.getMobilphone());
		address.setText(userInfo.getAddress());
		education.setText(userInfo.getEducation());
		job.setText(userInfo.getJob());
		familyIncome.setText(userInfo.getFamilyIncome());
		smokeTaste.setText(userInfo.getSmokeTaste());
		smokeAge.setText(userInfo.getSmokeAge());
		buyPlace.setText(userInfo.getBuyPlace());
		buyReason.setText(userInfo.getBuyReason());
		mainBrand.setText(userInfo.getMainBrand());
		likeBrand.setText(userInfo.getLikeBrand());
		qtyDailyConsumption.setText(userInfo.getQtyDailyConsumption());
		amtDailyConsumption.setText(userInfo.getAmtDailyConsumption());
		custSuggest.setText(userInfo.getCustSuggest());
	}
	@Override
	protected int loadData(String url) throws IOException {
		// The outcome is reported as 0 when nothing was parsed and 1 otherwise; the parsed object
		// replaces any earlier userInfo.
		userInfo=JsonParser.parseObject(UsUserInfo.class, url, "UsUserInfo");
		return userInfo==null?0:1;
	}
}
