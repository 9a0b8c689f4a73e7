/*
 * Shows a list of brands loaded by POSTing a UsBrand, passed as the "usBrand" extra and serialised
 * to XML. The optional "tag" extra switches three things together: the endpoint, the XML form of
 * the request body, and which image path each row shows. loadData fetches and parses the list,
 * initData wraps it in BrandListAdapter, and tapping a row hands that brand to
 * SmokeListBrandListener.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.UsBrand;
import com.renverix.bacco.service.ObjectXmlBuilder;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.HttpUtils;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * 香烟列表
 */
public class SmokeListActivity extends BaseSimpleToolbarActivity{

    private ListView brandList; // 品牌列表
    private Button backButton; // 返回按钮
    /**
     * Empty or null selects the brand-name query, while any other value selects the brand-info
     * query.
     */
    private String tag; // 标签
    /**
     * Filled by loadData; it stays null if the request or parsing throws.
     */
    private List brands; // 品牌列表
    private UsBrand usBrand; // 品牌
    private BrandListAdapter adapter; // 品牌列表适配器

    @Override
    protected void onCreate(Bundle savedInstanceState){
        layoutResId = R.layout.smoke_list;
        titleResId = R.string.strTitleDyjy;
        autoLoad = true;
        tag = getIntent().getStringExtra("tag");
        // 判断标签是否为空,确定请求URL
        if(StringUtil.isEmpty(tag)){
            // 为空,设置请求URL:查询品牌名称
            requestUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/queryBrandName"); 
        }else{
            // 非空,设置请求URL:查询品牌信息
            requestUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/consumerMgmt/queryBrandInfo"); 
        }
        // The brand is read before super.onCreate, so loadData can serialise it as the request
        // body.
        usBrand = getIntent().getParcelableExtra("usBrand");
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void initViews() {
        // 查找控件
        brandList = (ListView)findViewById(R.id.lvXpsf);
        backButton = (Button)findViewById(R.id.btnBack);
    }

    @Override
    protected void bindListeners() {
        // 注册事件处理器
        backButton.setOnClickListener(new SmokeListBackListener(this));
    }

    @Override
    protected void initData() {
        // 新建品牌列表适配器
        adapter = new BrandListAdapter(this, brands);
        brandList.setAdapter(adapter);
    }
    
    @Override
    protected int loadData(String url){
        String usBrandStr = null;
        // 判断标签是否为空,确定请求参数格式
        if(StringUtil.isEmpty(tag)){
            usBrandStr = ObjectXmlBuilder.toXml(usBrand);
        }else{
            usBrandStr = ObjectXmlBuilder.toXml("CmappInvitationCode", usBrand);
            System.out.println(usBrandStr);
        }
        
        try{
            // 发送HTTP请求
            String responseStr = HttpUtils.postBody(url, usBrandStr);
            System.out.println(responseStr);
            brands = JsonParser.parseList(UsBrand.class, responseStr, null, "items");
        }catch(Exception e){
            LogUtil.error(logTag, e.getMessage(), e);
        }
        
        // A missing list and an empty list both count as "no data" and return 0; one or more
        // brands returns 1.
        return brands == null || brands.size() == 0 ? 0 : 1;
    }

    /**
     * 品牌列表适配器
     */
    class BrandListAdapter extends BaseListAdapter{

        public BrandListAdapter(Context context, List items) {
            super(context, items);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BrandViewHolder holder = null;
            final UsBrand brand = (UsBrand)items.get(position);
            // 填充列表项
            if(convertView == null){
                holder = new BrandViewHolder();
                convertView = inflater.inflate(R.layout.smoke_list_ele, null);
                holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.laySmoke);
                holder.brandImage = (ImageView)convertView.findViewById(R.id.imgY);
                holder.nameView = (TextView)convertView.findViewById(R.id.tvName);
                holder.priceView = (TextView)convertView.findViewById(R.id.tvPrice);
                holder.packstyleView = (TextView)convertView.findViewById(R.id.tvBrandPackstyleName);
                holder.marketTimeView = (TextView)convertView.findViewById(R.id.tvMarketTime);
                convertView.setTag(holder);
            }else{
                holder = (BrandViewHolder)convertView.getTag();
            }
            // Every row is reset to the placeholder and tagged with its image URL before the load
            // starts, so a recycled row does not briefly show another brand's picture.
            holder.brandImage.setImageResource(R.drawable.y_frame);
            // The same tag test as in onCreate picks the image field: the extra URL for the
            // brand-name query, the picture URL for the brand-info query.
            if(StringUtil.isEmpty(tag)){
                holder.brandImage.setTag("http://service.example:18000/assets/" + brand.getExtraUrl());
                ImageLoader.getInstance().load(holder.brandImage, "http://service.example:18000/assets/" + brand.getExtraUrl(), 0, brandList);
            }else{
                holder.brandImage.setTag("http://service.example:18000/assets/" + brand.getPicUrl());
                ImageLoader.getInstance().load(holder.brandImage, "http://service.example:18000/assets/" + brand.getPicUrl(), 0, brandList);
            }
            holder.nameView.setText(brand.getBrandName());
            holder.priceView.setText(brand.getRetailPriceShow());
            holder.packstyleView.setText(brand.getBrandPackstyleNameShow());
            holder.marketTimeView.setText(brand.getMarketTimeShow());
            // A new listener is built for every bind, so a recycled row always opens the brand it
            // currently shows.
            holder.itemLayout.setOnClickListener(new SmokeListBrandListener(this, brand));
            return convertView;
        }

        public final class BrandViewHolder{
            public LinearLayout itemLayout;
            public ImageView brandImage;
            public TextView nameView;
            public TextView priceView;
            public TextView packstyleView;
            public TextView marketTimeView;
        }
    }
}
