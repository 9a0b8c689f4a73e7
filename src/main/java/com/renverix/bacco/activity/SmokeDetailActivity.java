/*
 * Shows one brand's details and a paged list of user reviews on two tabs: a detail tab and a
 * review tab. onCreate reads the "tab" and "brandId" extras and builds the basic-info URL.
 * loadData then fills brand and, through loadComments, brandManager. initData and bindRatings read
 * both fields without null checks, so they depend on loadData having set them first. pageIndex and
 * brandManager persist across refreshes, so each later loadComments call fetches the next page of
 * reviews and appends it to the same list the review adapter shows.
 */
package com.renverix.bacco.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renverix.bacco.R;
import com.renverix.bacco.activity.base.BaseSimpleToolbarActivity;
import com.renverix.bacco.entity.BaseManager;
import com.renverix.bacco.entity.SaleBrand;
import com.renverix.bacco.entity.UsBrand;
import com.renverix.bacco.entity.UserLogin;
import com.renverix.bacco.service.PlaceholderFormatter;
import com.renverix.bacco.util.DensityUtils;
import com.renverix.bacco.util.ImageLoader;
import com.renverix.bacco.util.JsonParser;
import com.renverix.bacco.util.LogUtil;
import com.renverix.bacco.util.SharedPreferencesUtil;
import com.renverix.bacco.util.StringUtil;
import com.renverix.bacco.util.ToastUtils;
import com.renverix.bacco.util.URLConnectionUtil;
import com.renverix.bacco.util.adapter.base.BaseListAdapter;
import com.renverix.bacco.util.popup.PicturePopup;
import com.renverix.bacco.util.pull.PullToRefreshListView;

import java.io.IOException;
import java.util.List;

/**
 * 产品详情
 */
public class SmokeDetailActivity extends BaseSimpleToolbarActivity {

    /**
     * Only the value "2" changes the start-up state: initViews then shows the review layout and
     * hides the detail layout; any other value, or null, leaves both as the layout defines them.
     */
    private String tab; // 选项卡
    Button detailButton; // 产品详情按钮
    Button commentButton; // 用户点评按钮
    private Button backButton; // 返回按钮
    private Button commentOnButton; // 我要点评按钮
    LinearLayout detailLayout; // 产品详情布局
    private LinearLayout productPicLayout; // 产品相册图片布局
    private LinearLayout productPicAllLayout; // 产品相册图片全显布局
    
    private GridView productPicGrid; // 产品相册图片网格
    RelativeLayout mainLayout; // 主体布局
    RelativeLayout commentLayout; // 用户点评布局

    private ImageView magnifyImage; // 放大镜
    private ImageView brandImage; // 品牌图片
    PicturePopup picturePopup;
    ScrollView scrollView; // 滚动视图
    private View commentHeaderView; // 点评头部
    PullToRefreshListView commentListView; // 点评列表视图
    private ListView commentList; // 点评列表
    
    private ProductPicAdapter productPicAdapter; // 产品相册图片适配器
    CommentAdapter commentAdapter; // 点评适配器
    
    private TextView brandNameView; // 品牌名称
    private TextView supplierNameView; // 供应商名称
    private TextView qtyTarView; // 焦油
    private TextView nicotineQtyView; // 烟碱
    private TextView retailPriceView; // 零售价
    private TextView totalFeatureView; // 综合特征

    private RatingBar packageRatingBar; // 包装评分
    private RatingBar tasteRatingBar; // 口感评分
    private RatingBar priceRatingBar; // 价格评分
    private RatingBar easyRatingBar; // 便捷度评分
    private TextView commentCountView; // 点评数量
    
    /**
     * Set by loadData from the "items" node of the basic-info response; it stays null when parsing
     * yields nothing.
     */
    UsBrand brand; // 品牌
    /**
     * Created on the first loadComments call and kept afterwards, so review pages build up in its
     * list across pull-to-refresh calls.
     */
    BaseManager brandManager; // 点评数据
    String brandId; // 品牌ID
    /**
     * Starts at -1 because loadComments increments before use, so the first request asks for page
     * 0.
     */
    private int pageIndex = -1; // 页面索引
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        // layoutResId, requestUrl and autoLoad are all assigned before super.onCreate, so they are
        // already in place when the base class's onCreate runs.
        layoutResId = R.layout.smoke_detail;
        tab = getIntent().getStringExtra("tab");
        // The same id fills the single placeholder here and the first placeholder of every
        // review-page URL.
        brandId = getIntent().getStringExtra("brandId");
        // 设置请求URL
        requestUrl = PlaceholderFormatter.formatTemplate("http://service.example:9087/ussWebservice/ws/rs/moblieConsumer/getBrandBasic/brandId/$", brandId);
        // 初始化标题栏
        autoLoad = true;
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void initViews() {
        
        detailButton = (Button)findViewById(R.id.btnDetail);
        commentButton = (Button)findViewById(R.id.btnComment);
        backButton = (Button)findViewById(R.id.btnBack);
        detailLayout = (LinearLayout)findViewById(R.id.layDetail);
        scrollView = (ScrollView)findViewById(R.id.svDetail);
        mainLayout = (RelativeLayout)findViewById(R.id.layMain);
        commentLayout = (RelativeLayout)findViewById(R.id.layComment);

        productPicLayout = (LinearLayout)findViewById(R.id.layProductPic);
        productPicAllLayout = (LinearLayout)findViewById(R.id.layProductPicAll);
        productPicAllLayout.setVisibility(View.GONE);
        productPicGrid = (GridView)findViewById(R.id.gvProductPic);
        magnifyImage = (ImageView)findViewById(R.id.imgMagnify);
        brandImage = (ImageView)findViewById(R.id.imgY);
        brandNameView = (TextView)findViewById(R.id.tvBrandName);
        supplierNameView = (TextView)findViewById(R.id.tvSupplierName);
        qtyTarView = (TextView)findViewById(R.id.tvQtyTarShow);
        nicotineQtyView = (TextView)findViewById(R.id.tvQtyNicotineShow);
        retailPriceView = (TextView)findViewById(R.id.tvRetailPriceShow);
        totalFeatureView = (TextView)findViewById(R.id.tvTotalFeatureShow);
        
        // The header is inflated without a parent and added to the list, so the rating summary and
        // the review button scroll together with the reviews. It is added here, before initData
        // calls setAdapter, the order that older ListView versions require.
        commentHeaderView = LayoutInflater.from(this).inflate(R.layout.smoke_detail_comment_header, null);
        packageRatingBar = (RatingBar)commentHeaderView.findViewById(R.id.rbPackage);
        tasteRatingBar = (RatingBar)commentHeaderView.findViewById(R.id.rbTaste);
        priceRatingBar = (RatingBar)commentHeaderView.findViewById(R.id.rbPrice);
        easyRatingBar = (RatingBar)commentHeaderView.findViewById(R.id.rbEasy);
        commentCountView = (TextView)commentHeaderView.findViewById(R.id.tvCommentCount);
        commentOnButton = (Button)commentHeaderView.findViewById(R.id.btnCommentOn);

        commentListView = (PullToRefreshListView)findViewById(R.id.lvUserComment);
        commentList = commentListView.getRefreshableView();
        commentList.addHeaderView(commentHeaderView);

        // Opening on the review tab swaps the two tab backgrounds and text colours and shows the
        // review layout in place of the details.
        if(StringUtil.equals2(tab, "2")){
            detailButton.setBackgroundResource(R.drawable.tab1_2);
            commentButton.setBackgroundResource(R.drawable.tab1_1);
            detailButton.setTextColor(getResources().getColor(R.color.white));
            commentButton.setTextColor(getResources().getColor(R.color.black));
            commentLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListeners() {
        // Each listener gets the activity itself; several views are package-visible fields so
        // these listener classes can reach them.
        backButton.setOnClickListener(new SmokeDetailBackListener(this));
        detailButton.setOnClickListener(new SmokeDetailInfoTabListener(this));
        commentButton.setOnClickListener(new SmokeDetailCommentTabListener(this));
        commentOnButton.setOnClickListener(new SmokeDetailCommentListener(this));
        commentListView.setOnRefreshListener(new SmokeDetailRefreshListener(this));
    }

    @Override
    protected void initData() {
        // The image URL is the asset host prefix followed by the brand's relative image path.
        new ImageLoader().load(brandImage, "http://service.example:18000/assets/" + brand.getImgUrl(), 0);
        titleView.setText(brand.getBrandName());
        supplierNameView.setText(brand.getSupplierNameShow());
        brandNameView.setText(brand.getBrandName());
        qtyTarView.setText(brand.getQtyTarShow());
        nicotineQtyView.setText(brand.getQtyNicotineShow());
        retailPriceView.setText(brand.getRetailPriceShow());
        // The feature text is parsed as HTML and prefixed with eight spaces as a first-line
        // indent; when it is empty or null, the view keeps its layout text.
        if(!StringUtil.isEmpty(brand.getTotalFeatureShow())){
            totalFeatureView.setText(new StringBuffer("        ").append(Html.fromHtml(brand.getTotalFeatureShow())));
        }
        //根据相册图片数量调整相册布局的宽度
        productPicLayout.getLayoutParams().width = DensityUtils.dip2px(this, brand.getCulturePicList().size() * 78);
        productPicAdapter = new ProductPicAdapter(this, brand.getCulturePicList());
        productPicGrid.setAdapter(productPicAdapter);        

        // The header ratings and the review adapter both read brandManager, which loadComments has
        // filled by this point.
        bindRatings();
        commentAdapter = new CommentAdapter(this, brandManager.gettList());
        commentList.setAdapter(commentAdapter);
        
        // 添加全局焦点变化监听器
        scrollView.getViewTreeObserver().addOnGlobalFocusChangeListener(new SmokeDetailFocusListener(this));
    }

    @Override
    protected int loadData(String url) throws IOException{ 
        // The brand is parsed first, but loadComments runs even when it comes back null, so the
        // first review page is requested either way.
        brand = JsonParser.parseObject(UsBrand.class, url, "items");
        loadComments();
        // A result of 1 reports that the brand was found and 0 that it was not; the outcome of the
        // review request does not affect it.
        return brand == null ? 0 : 1;
    }

    /**
     * Each score arrives as a string on the SaleBrand held by brandManager (reached by a cast) and
     * is converted with StringUtil.toFloat. The count shows how many reviews have been loaded so
     * far, not a server total.
     */
    final void bindRatings(){
        packageRatingBar.setRating(StringUtil.toFloat(((SaleBrand)brandManager.getM()).getPackageScore()));
        tasteRatingBar.setRating(StringUtil.toFloat(((SaleBrand)brandManager.getM()).getTasteScore()));
        priceRatingBar.setRating(StringUtil.toFloat(((SaleBrand)brandManager.getM()).getPriceScore()));
        easyRatingBar.setRating(StringUtil.toFloat(((SaleBrand)brandManager.getM()).getEasyScore()));
        commentCountView.setText("点评：" + brandManager.gettList().size());
    }
    
    /**
     * Requests the next window of ten reviews and merges it into brandManager. Paging is 10 per
     * page: pageIndex 0 asks for startPage 1 and endPage 11, and pageIndex 1 asks for 11 and 21.
     * The caller's user id comes from the "logininfo" object saved in SharedPreferences.
     */
    final void loadComments(){
        pageIndex ++;
        int startPage = pageIndex * 10 + 1;
        int endPage = (pageIndex + 1) * 10 + 1;        
        UserLogin user = (UserLogin)(SharedPreferencesUtil.getInstance().getObject("logininfo", UserLogin.class));
        String url = PlaceholderFormatter.formatTemplate("http://service.example:9087/inteOrder/ws/rs/order/getSurverCont/brandId/$/userId/$/startPage/$/endPage/$", brandId, user.getId(), String.valueOf(startPage), String.valueOf(endPage));
        try{
            // brandManager is created before the network call, so after the first call it exists
            // with an empty SaleBrand even if the request fails, and bindRatings then has an
            // object to cast.
            if(brandManager == null){
                brandManager = new BaseManager();
                brandManager.setM(new SaleBrand());
            }
            BaseManager manager = JsonParser.parseManager("items", SaleBrand.class, SaleBrand.class, null, URLConnectionUtil.doGet(url));
            if(manager != null){
                // The summary object is replaced with the newest page's, but the reviews are
                // appended, so the list grows page by page.
                brandManager.setM(manager.getM());
                brandManager.gettList().addAll(manager.gettList());
            }
        }catch(IOException e){
            // Rolling the index back means the next attempt asks for the same page again instead
            // of skipping it.
            pageIndex --;
            LogUtil.error(logTag, e.getMessage(), e);
            // The toast is posted through runOnUiThread so it appears on the main thread,
            // whichever thread calls this method.
            runOnUiThread(new Runnable() {
                public void run() {
                    ToastUtils.show(SmokeDetailActivity.this, R.string.timeout);
                }
            });
        }
    }
    
    /**
     * 产品相册图片适配器
     */
    class ProductPicAdapter extends BaseListAdapter{
        final SmokeDetailActivity activity = SmokeDetailActivity.this;

        public ProductPicAdapter(Context context, List items) {
            super(context, items);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ProductPicHolder holder = null;
            if(convertView == null){
                holder = new ProductPicHolder();
                convertView = inflater.inflate(R.layout.smoke_detail_productpic_ele, null);
                holder.image = (ImageView)convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            }else{
                holder = (ProductPicHolder)convertView.getTag();
            } 

            // The image is tagged with its URL and reset to the placeholder frame before loading
            // starts. This keeps a recycled cell from showing the previous picture; the grid is
            // passed to the loader as well.
            holder.image.setTag("http://service.example:18000/assets/" + items.get(position));
            holder.image.setImageResource(R.drawable.y_frame);
            new ImageLoader().load(holder.image, "http://service.example:18000/assets/" + items.get(position), 0, productPicGrid);
            // The listener receives the adapter and the tapped position, and the adapter carries
            // the picture list.
            holder.image.setOnClickListener(new SmokeDetailPicClickListener(this, position));
            return convertView;
        }
        
        public final class ProductPicHolder{
            public ImageView image;
        }
    }
    
    /**
     * 点评适配器
     */
    class CommentAdapter extends BaseListAdapter{

        public CommentAdapter(Context context, List items) {
            super(context, items);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CommentHolder holder = null;
            // Each item is cast to SaleBrand; the list is brandManager's, so rows appended by
            // loadComments appear here.
            SaleBrand comment = (SaleBrand)items.get(position);
            if(convertView == null){
                holder = new CommentHolder();
                convertView = inflater.inflate(R.layout.smoke_detail_comment_ele, null);
                holder.commentText = (TextView)convertView.findViewById(R.id.tvUserComment);
                holder.packageBar = (RatingBar)convertView.findViewById(R.id.rbPackage);
                holder.tasteBar = (RatingBar)convertView.findViewById(R.id.rbTaste);
                holder.priceBar = (RatingBar)convertView.findViewById(R.id.rbPrice);
                holder.easyBar = (RatingBar)convertView.findViewById(R.id.rbEasy);
                convertView.setTag(holder);
            }else{
                holder = (CommentHolder)convertView.getTag();
            }

            // Shows the reviewer's phone number, a full-width colon and the review text, for
            // example "phone：text".
            holder.commentText.setText(new StringBuffer(comment.getMobilphone()).append("：").append(comment.getValue()));
            holder.packageBar.setRating(StringUtil.toFloat(comment.getPackageScore()));
            holder.tasteBar.setRating(StringUtil.toFloat(comment.getTasteScore()));
            holder.priceBar.setRating(StringUtil.toFloat(comment.getPriceScore()));
            holder.easyBar.setRating(StringUtil.toFloat(comment.getEasyScore()));
            return convertView;
        }

        public final class CommentHolder{
            public TextView commentText;
            private RatingBar packageBar;
            private RatingBar tasteBar;
            private RatingBar priceBar;
            private RatingBar easyBar;
        }
    }
}
