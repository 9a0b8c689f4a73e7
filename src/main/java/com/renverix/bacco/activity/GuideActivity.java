/*
 * First-run guide that pages through one full-screen image per entry in featureImages. If the
 * "nofirst" preference is already set, it starts LoginActivity right away, and the pager is still
 * built afterwards. Swiping past the last page four times opens LoginActivity, sets "nofirst" and
 * closes the guide. onClick and scrollToPage jump to the page index stored in a view's tag.
 */
package com.renverix.bacco.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renverix.bacco.R;
import com.renverix.bacco.application.ManageApplication;
import com.renverix.bacco.util.ActivityUtil;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.adapter.PagerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName: GuideActivity
 * ClassDescription：应用引导页
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	private ViewPager viewPager;
	private PagerViewAdapter pagerAdapter;

	private List pages;

	/** 当前页面滑动偏移量 */
	private float pageOffset;

	/**
	 * pages holds one ImageView per featureImages entry, so the pager has four pages.
	 */
	private final int guideCount = 3;

	/** 引导页面图片id数组*/
	public static final int[] featureImages = new int[] {
			R.drawable.feature_guide_0, 
			R.drawable.feature_guide_1,
			R.drawable.feature_guide_2,
			R.drawable.feature_guide_3 };
    
    /** 引导页面滑动计数 */
	private int swipeCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ManageApplication.getInstance().addActivity(this);
		boolean notFirst = SharedPreferencesUtil.getInstance().getBoolean("nofirst");
		if(notFirst){
			ActivityUtil.startActivity(this, LoginActivity.class, true);
		}
		setContentView(R.layout.guide);
		getIntent().getExtras();
        pages = new ArrayList();
        // Each page fills the pager, and FIT_XY stretches the image to fit.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        for(int i = 0; i < featureImages.length; i ++){
        	ImageView view = new ImageView(this);
        	view.setLayoutParams(params);
        	view.setScaleType(ImageView.ScaleType.FIT_XY);
        	view.setImageResource(featureImages[i]);
        	pages.add(view);
        }
        viewPager = (ViewPager)findViewById(R.id.view_pager);
        pagerAdapter = new PagerViewAdapter(pages);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(this);

		initExtras();
	}

	private void initExtras() {

	}

	private void scrollToPage(int position) {

		if (position >= 0 && position < featureImages.length) {
			viewPager.setCurrentItem(position);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// The check fires only when the pager sits exactly on the last page. pageOffset still
		// holds the offset from the previous call, so a swipe counts only if that offset was also
		// 0. Arriving from the page before (for example 0.98, then 0) does not count; pushing past
		// the end (0, then 0) does.
		if (position == (featureImages.length-1) && positionOffset == 0 && positionOffsetPixels == 0) {
			if (pageOffset - positionOffset == 0){
				swipeCount++;
			}
			// 在最后一页继续滑动数次后进入登录页
			if (swipeCount == 4) {
				Intent intent = new Intent(GuideActivity.this,
						LoginActivity.class);
				startActivity(intent);
				SharedPreferencesUtil.getInstance().putBoolean("nofirst", true);
				finish();
			}

		}
		// Saves this call's offset for the comparison on the next call.
		pageOffset = positionOffset;
	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onClick(View view) {
		// The tag must be an Integer; scrollToPage ignores any index outside 0 to 3.
		int position = (Integer)view.getTag();
		scrollToPage(position);
	}

}
