/*
 * Shows the product album full screen in a gallery, with a row of radio-button indicators that
 * follows the selected image. The relative image paths come from the "imgUrlList" extra. initData
 * rewrites them into full URLs, adds one indicator per image, and sets up the gallery adapter.
 * onItemSelected then checks the indicator whose index matches the selected position.
 */
package com.renverix.bacco.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.util.adapter.GalleryFlow;
import com.renverix.bacco.util.adapter.ImageUrlGalleryAdapter;

import java.util.List;

/**
 * 香烟大图页面
 */
public class SmokePicMagnifyActivity extends BaseSimpleToolbarActivity implements AdapterView.OnItemSelectedListener{

    private Button backButton; // 返回按钮
    private GalleryFlow gallery;
    RadioGroup indicatorGroup; // 指示器组
    /**
     * The list is rewritten in place by initData, so after that it holds full URLs, not the paths
     * passed in.
     */
    private List imageUrls; // 产品相册图片集合
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutResId = R.layout.smoke_pic_magnify;
        titleText = "产品相册";
        imageUrls = getIntent().getStringArrayListExtra("imgUrlList");
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void initViews() {
        // 查找控件
        backButton = (Button)findViewById(R.id.btnBack);
        gallery = (GalleryFlow) findViewById(R.id.gallery);
        indicatorGroup = (RadioGroup)findViewById(R.id.rgChange);
    }

    @Override
    protected void bindListeners() {
        
        backButton.setOnClickListener(new SmokePicMagnifyBackListener(this));
        gallery.setOnItemSelectedListener(this);
    }

    @Override
    protected void initData() {
        RadioButton button;
        for(int i=0; i<imageUrls.size(); i++){
            // The asset host prefix is added to each entry in place, so the adapter below receives
            // complete URLs.
            imageUrls.set(i, "http://service.example:18000/assets/" + imageUrls.get(i));
            button = (RadioButton)LayoutInflater.from(this).inflate(R.layout.linearimage_sign, null);
            // 设置RadioButton的id
            button.setId(i);
            indicatorGroup.addView(button);
        }
        ImageUrlGalleryAdapter imageAdapter = new ImageUrlGalleryAdapter(this, imageUrls);
        imageAdapter.loadImages();
        gallery.setFadingEdgeLength(0);
        // A spacing of -1 makes neighbouring images overlap by one pixel instead of leaving a gap.
        gallery.setSpacing(-1);
        gallery.setAdapter(imageAdapter);
        // The gallery starts on the first image.
        gallery.setSelection(0);
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The null check skips positions without a matching indicator. toggle on a RadioButton
        // only checks it, and the group then unchecks the previously selected indicator.
        if(indicatorGroup.getChildAt(position) != null){
            ((RadioButton)indicatorGroup.getChildAt(position)).toggle();
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
    
    
}
