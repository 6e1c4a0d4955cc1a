/*
 * Builds a brand share long image inside a given parent. Three inflated layouts (brand info, goods
 * grid, QR code) become header views of a RecyclerView whose own adapter holds an empty list, and
 * that RecyclerView is added to the parent. Callers fill it through setBrandInfoData,
 * setItemListData and setQrCodeImg, each refreshing its adapter, and can render a view to a Bitmap
 * with getLongImgBitmap. Grid cells use calculateImgSize so three columns plus 7dp gaps span the
 * screen width, and getTotalHeight estimates the full pixel height from the item count.
 */
package com.obleto.prirarix.item.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.BrandsBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.BitmapTools;

import java.util.ArrayList;
import java.util.List;

public class BrandLongImgView {
    private Context context;
    private View topView; //品牌信息顶部布局
    private View longImgView; //长图View
    private View qrCodeView; //二维码View

    private ImageView ivBrandInfoBg; //头图
    private View vMongolianlayer; //蒙层

    private ImageView ivBrandLogo; //品牌Logo
    private TextView tvBrandName; //品牌名称
    private TextView tvAuthorization; //品牌是否授权

    private LinearLayout llCountryLayout; //国家Layout
    private ImageView ivCountryIcon; //国家Logo
    private TextView tvCountryName; //国家名称

    private TextView tvSellGoodsNumber; //在售商品数
    private TextView tvSellGoodsNumberHint;
    private TextView tvThisWeekNumber; //本周上新数
    private TextView tvThisWeekNumberHint;

    private ViewGroup fatherView; //长图父view
    private RecyclerView rlItemList; //商品RecyclerView
    private List<ItemBo> itemDatas = new ArrayList<>(); //商品列表数据
    private ItemAdapter itemAdapter; //商品适配器

    private ImageView ivQrCode; //二维码Image

    private HeaderAndFooterRecyclerViewAdapter baseAdapter;

    /**
     * Layouts are inflated with attachToRoot false because they are attached only as adapter
     * headers; the parent supplies layout params and receives the RecyclerView at the end.
     */
    public BrandLongImgView(ViewGroup parent){
        context = parent.getContext();
        fatherView = parent;
        topView = LayoutInflater.from(context).inflate(R.layout.yj_item_brand_long_img_top_view,fatherView,false);
        longImgView = LayoutInflater.from(context).inflate(R.layout.yj_item_brand_long_img_view,fatherView,false);
        qrCodeView = LayoutInflater.from(context).inflate(R.layout.yj_item_brand_long_img_qrcode_view,fatherView,false);


        ivBrandInfoBg = topView.findViewById(R.id.iv_brand_info_bg);
        vMongolianlayer = topView.findViewById(R.id.v_mongolian_layer);

        ivBrandLogo = topView.findViewById(R.id.iv_brand_logo);
        tvBrandName = topView.findViewById(R.id.tv_brand_name);
        tvAuthorization = topView.findViewById(R.id.tv_authorization);

        llCountryLayout = topView.findViewById(R.id.ll_country_layout);
        ivCountryIcon = topView.findViewById(R.id.iv_country_icon);
        tvCountryName = topView.findViewById(R.id.tv_country_name);

        tvSellGoodsNumber = topView.findViewById(R.id.tv_sell_goods_number);
        tvSellGoodsNumberHint = topView.findViewById(R.id.tv_sell_goods_number_hint);
        tvThisWeekNumber = topView.findViewById(R.id.tv_this_week_number);
        tvThisWeekNumberHint = topView.findViewById(R.id.tv_this_week_number_hint);

        rlItemList = longImgView.findViewById(R.id.rl_item_list);
        ivQrCode = qrCodeView.findViewById(R.id.iv_qr_code);

        // The same LayoutParams object is set on both the header image and the overlay, so both
        // get screen width and the 375:115 height, and a later change to one also changes the
        // other.
        ViewGroup.LayoutParams layoutParams = ivBrandInfoBg.getLayoutParams();
        layoutParams.width = PhoneUtils.getScreenWidth(context);
        layoutParams.height = getBrandInfoLayoutHeight();
        ivBrandInfoBg.setLayoutParams(layoutParams);
        vMongolianlayer.setLayoutParams(layoutParams);

        itemAdapter = new ItemAdapter(itemDatas);
        // Three-column goods grid; MarginItemDecoration adds the 7dp gaps that calculateImgSize
        // leaves room for.
        rlItemList.setLayoutManager(new GridLayoutManager(context, 3));
        rlItemList.addItemDecoration(new MarginItemDecoration(PhoneUtils.dpToPx(context, 7.0F)));
        rlItemList.setAdapter(itemAdapter);

        // Outer vertical list that stacks the three headers; it is never given data of its own.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        //设置空的Adapter接入到HeaderAndFooter
        CommonAdapter commonAdapter = new CommonAdapter<String>(context, R.layout.dialog_special_rv_item, new ArrayList()) {
            @Override
            public void convert(ViewHolder holder, String item, int position) {

            }
        };
        baseAdapter = new HeaderAndFooterRecyclerViewAdapter(commonAdapter);
        recyclerView.setAdapter(baseAdapter);

        // Header order sets the top-to-bottom order of the image: brand info, goods grid, then QR
        // code.
        baseAdapter.addHeaderView(topView);
        baseAdapter.addHeaderView(longImgView);
        baseAdapter.addHeaderView(qrCodeView);

        fatherView.addView(recyclerView);
    }

    /**
     * Example: a 1080 px wide screen gives 1080 / 375 * 115 = 331.2, truncated to 331 px.
     */
    private int getBrandInfoLayoutHeight(){
        // 头图宽高比 375:115
        float height = PhoneUtils.getScreenWidth(context) / 375.0F * 115.0F;
        return (int) (double) height;
    }

    /**
     * Subtracts four 7dp gaps (two outer edges, two between columns) and splits the rest three
     * ways; at 3x density 28dp is 84 px, so a 1080 px screen gives (1080 - 84) / 3 = 332 px.
     */
    public int calculateImgSize(){
        int singleImgSize = (PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(context, 28.0F)) / 3;
        return singleImgSize;

    }

    /**
     * Returns null for a null view; otherwise the view is rendered by
     * BitmapTools.viewConversionBitmap.
     */
    public Bitmap getLongImgBitmap(View view){

        Bitmap bitmap =  view == null ? null : BitmapTools.viewConversionBitmap(view,true);

        return bitmap;
    }

    /**
     * Rows are the item count divided by 3 rounded up, e.g. 7 items give 2 + 1 = 3 rows. Height is
     * the header height, a fixed 300dp allowance, and per row one square image plus one 7dp gap;
     * text heights inside cells are not measured.
     */
    public int getTotalHeight(){
        int itemRows = itemAdapter.getDatas().size() / 3;
        int extraNum = itemAdapter.getDatas().size() % 3;
        if(extraNum > 0){
            itemRows += 1;
        }
        int imgHeight = itemRows * calculateImgSize();
        int marginHeight = itemRows * PhoneUtils.dpToPx(context, 7.0F);
        int height = getBrandInfoLayoutHeight() + PhoneUtils.dpToPx(context, 300.0F) + imgHeight + marginHeight;
        return height;
    }

    /**
     * Fills the brand info header; brandBo is read without a null check. Ends by refreshing the
     * outer adapter so the header is rebound.
     */
    public void setBrandInfoData(BrandsBo.DataBean.BrandInfoBean brandBo){
        if(longImgView == null) return;
        //设置头图
        ImageLoaderUtils.setImage(brandBo.getBrandHeadImg(),ivBrandInfoBg);
        //设置品牌Logo
        ImageLoaderUtils.setImageRound(3.0F,brandBo.getBrandLogoImg(),ivBrandLogo,R.drawable.placeholde_square);
        //设置品牌名称
        tvBrandName.setText("" + brandBo.getBrandName());
        //设置品牌是否可授权
        tvAuthorization.setVisibility(brandBo.getContractButton() == 0 ? View.GONE : View.VISIBLE);
        //是否显示国家信息
        if(!TextUtils.isEmpty(brandBo.getCountryName())){
            // The country row and its icon appear only when a country name is present; otherwise
            // the whole row is removed from layout.
            llCountryLayout.setVisibility(View.VISIBLE);
            //设置国家Logo
            ImageLoaderUtils.setImage(brandBo.getCountryImg(),ivCountryIcon);
            //设置国家名称
            tvCountryName.setText(brandBo.getCountryName());
        }else{
            llCountryLayout.setVisibility(View.GONE);
        }

        //在售商品数量
        if(brandBo.getOnlineItemNum() > 0){
            // A count of zero or less hides both the number and its label together.
            tvSellGoodsNumber.setText("" + brandBo.getOnlineItemNum());
            tvSellGoodsNumber.setVisibility(View.VISIBLE);
            tvSellGoodsNumberHint.setVisibility(View.VISIBLE);
        }else{
            tvSellGoodsNumber.setVisibility(View.GONE);
            tvSellGoodsNumberHint.setVisibility(View.GONE);
        }

        //本周上新数量
        if(brandBo.getWeekOnlineNum() > 0){
            tvThisWeekNumber.setText("" + brandBo.getWeekOnlineNum());
            tvThisWeekNumber.setVisibility(View.VISIBLE);
            tvThisWeekNumberHint.setVisibility(View.VISIBLE);
        }else{
            tvThisWeekNumber.setVisibility(View.GONE);
            tvThisWeekNumberHint.setVisibility(View.GONE);
        }

        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Clears and refills the list handed to ItemAdapter at construction, then notifies it;
     * itemList must be non-null, and getTotalHeight reflects the new count afterwards.
     */
    public void setItemListData(List<ItemBo> itemList){
        if(longImgView == null) return;
        itemDatas.clear();
        itemDatas.addAll(itemList);
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Only the outer adapter is refreshed, since the QR code lives in a header view.
     */
    public void setQrCodeImg(Bitmap bitmap){
        if(longImgView == null) return;
        ivQrCode.setImageBitmap(bitmap);
        baseAdapter.notifyDataSetChanged();
    }

    /**
     * Binds one goods cell of the three-column grid from an ItemBo.
     */
    public class ItemAdapter extends CommonAdapter<ItemBo>{

        public ItemAdapter(List<ItemBo> data) {
            super(BrandLongImgView.this.context, R.layout.yj_item_brand_long_img_item_view, data);
        }

        @Override
        public void convert(ViewHolder holder, ItemBo itemBo, int position) {

            ImageView ivItemImg = holder.getConvertView().findViewById(R.id.iv_item_img);
            TextView tvItemName = holder.getConvertView().findViewById(R.id.tv_item_name);
            TextView tvItemPrice = holder.getConvertView().findViewById(R.id.tv_item_price);
            TextView tvItemProfit = holder.getConvertView().findViewById(R.id.tv_item_profit);

            // Each cell image is forced square at the computed column width and stretched with
            // FIT_XY to fill it.
            int imgSize = calculateImgSize();
            ViewGroup.LayoutParams layoutParams = ivItemImg.getLayoutParams();
            layoutParams.width = imgSize;
            layoutParams.height = imgSize;
            ivItemImg.setLayoutParams(layoutParams);
            ivItemImg.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageLoaderUtils.setImageDefault(itemBo.getItemImgSmall(),ivItemImg,R.drawable.placeholde_square);
            tvItemName.setText("" + itemBo.getItemName());
            tvItemPrice.setText("¥" + CommonTools.formatMoney(itemBo.getItemPrice()));
            // When commission is hidden the view is made INVISIBLE rather than GONE, so it still
            // keeps its space in the cell.
            if(itemBo.isShowCommission()){
                String profit = CommonTools.formatMoney(itemBo.getMathCommission());
                tvItemProfit.setText(itemBo.getProfitTxt() + profit);
                tvItemProfit.setVisibility(View.VISIBLE);
            }else{
                tvItemProfit.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * RecyclerView  ItemView  的上下左右距离
     */
    public class MarginItemDecoration extends RecyclerView.ItemDecoration{
        private int spacing;

        public MarginItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every cell gets top spacing. The four gaps per row that calculateImgSize subtracts
            // are split so each column loses the same width. No bottom spacing is added.
            //一行显示3个
            int column = parent.getChildLayoutPosition(view) % 3;
            // Example with spacing 21 px: column 0 gets left 21 and right 7, column 1 gets 14 and
            // 14, column 2 gets 7 and 21; each column loses 28 px and the row loses 84 px,
            // matching four gaps.
            outRect.left = spacing - column * spacing / 3;
            outRect.top = spacing;
            outRect.right = (column + 1) * spacing / 3;
        }
    }

}
