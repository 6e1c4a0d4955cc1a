/*
 * Binds one brand counter card in a list that holds a hot section and an all section. From the
 * card's position, bind picks the section title and a top, middle, bottom or only-one shadow
 * background. It then loads the images and text and sets the open button's label from payStatus. A
 * button click reports and opens the gift list web page, and a tap on the big image reports and
 * opens the counter details. Each bind overwrites the brandCounter and position fields, and the
 * button listener reads the field at click time.
 */
package com.obleto.prirarix.market.activity.brand.item;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.brand.ACT_BrandDetails;
import com.obleto.prirarix.market.activity.brand.ACT_BrandWeb;
import com.obleto.prirarix.personalized.bo.BrandCounterListBo;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.report.behavior.news.YJReportTrack;

/**
 * 品牌馆各专柜商品列表项
 */
public class HotBrandItemView {

    public BrandCounterListBo brandCounter;
    public RelativeLayout layout;
    public TextView titleText;
    public ImageView bigImage;
    public ImageView smallImage;
    public TextView nameText;
    public TextView descText;
    public TextView buttonText;

    public Activity activity;
    public int position;

    public HotBrandItemView(Activity activity, ViewHolder holder)
    {
        this.activity = activity;
        layout = (RelativeLayout) holder.getView(R.id.rl_hot_brand_layout);
        titleText = (TextView) holder.getView(R.id.tv_hot_brand_title);
        bigImage = (ImageView) holder.getView(R.id.iv_hot_brand_big_img);
        smallImage = (ImageView) holder.getView(R.id.iv_hot_brand_small_img);
        nameText = (TextView) holder.getView(R.id.tv_hot_brand_name);
        descText = (TextView) holder.getView(R.id.tv_hot_brand_desc);
        buttonText = (TextView) holder.getView(R.id.tv_hot_brand_button);
    }

    public void bind(final BrandCounterListBo brandCounter, int position, int itemCount, int startPosition, final boolean hot, boolean isHeadView) {
        this.position = position;
        this.brandCounter = brandCounter;
        // By Java precedence the count is joined only in the else branch: itemCount 12 gives
        // "热推专柜" when hot and "全部专柜·12" otherwise.
        String str = hot ? "热推专柜":"全部专柜" + "·" + itemCount;
        titleText.setText(str);
        if(hot)
        {
            // In the hot section positions start at 0. With itemCount 3, position 0 is top, 1 is
            // middle and 2 is bottom; with itemCount 1, position 0 gets the only-one background.
            titleText.setVisibility(position == 0?View.VISIBLE:View.GONE);
            if(position == 0)
            {
                if(itemCount == 1)
                {
                    layout.setBackgroundResource(R.drawable.yj_market_main_item_onlyone_shadow);
                }
                else
                {
                    layout.setBackgroundResource(R.drawable.yj_market_main_item_top_shadow);
                }
            }
            else if((position + 1) == itemCount)
            {
                layout.setBackgroundResource(R.drawable.yj_market_main_item_bottom_shadow);
            }
            else
            {
                layout.setBackgroundResource(R.drawable.yj_market_main_item_middle_shadow);
            }
        }
        else
        {
            // The setVisibility call three lines below runs afterwards, so it alone decides the
            // title's visibility.
            titleText.setVisibility(position == (startPosition + 1)?View.VISIBLE:View.GONE);
            // A header shifts the first card down by one. With startPosition 5, itemCount 4 and a
            // header, start is 6 and end is 9; without one, start is 5 and end is 8.
            int start = startPosition + (isHeadView?1:0);
            int end = startPosition + itemCount + (isHeadView?0:-1);
            titleText.setVisibility(position == start?View.VISIBLE:View.GONE);
            if(position == start)
            {
                if(itemCount == 1)
                {
                    layout.setBackgroundResource(R.drawable.yj_market_main_item_onlyone_shadow);
                }
                else
                {
                    layout.setBackgroundResource(R.drawable.yj_market_main_item_top_shadow);
                }
            }
            else if(position == end)
            {
                layout.setBackgroundResource(R.drawable.yj_market_main_item_bottom_shadow);
            }
            else
            {
                layout.setBackgroundResource(R.drawable.yj_market_main_item_middle_shadow);
            }
        }

        ImageLoaderUtils.setImageDefault(brandCounter.getPackageCoverImageNew(),bigImage,R.drawable.yj_market_brand_item_default_icon);
        ImageLoaderUtils.setImageDefault(brandCounter.getBrandLogo(),smallImage,R.drawable.brand_placeholder_120_120);
        nameText.setText(brandCounter.getBrandName());
        descText.setText(brandCounter.getBrandSlogan());
        // Only payStatus 0 or 1 sets the button text. Any other value keeps the text from the
        // previous bind and reports "0".
        String payPrice = "0";
        //开通状态
        if (brandCounter.getPayStatus() == 0){
            payPrice = CommonTools.formatDecimal(brandCounter.getSmallPackageItemPrice());
            String price = payPrice + "元开通专柜";
            buttonText.setText(price);
        }else if (brandCounter.getPayStatus() == 1){
            buttonText.setText("免费开通专柜");
            payPrice = "0";
        }
        // A final copy lets the anonymous click listener read the price chosen for this bind.
        final String reportPrice = payPrice;

        buttonText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The event code is "2" for the hot section and "4" otherwise; the counter id
                // comes from the field, so it is the one from the latest bind.
                YJReportTrack.trackApplyShoppeDefault(hot ? "2" : "4", "" + HotBrandItemView.this.brandCounter.getBrandCounterId(), "", reportPrice);
                ACT_BrandWeb.start(activity, BaseYJConstants.giftListUrl(HotBrandItemView.this.brandCounter.getBrandCounterId()));

            }
        });

        bigImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a 1-based position, then opens the details with the counter id, its
                // payStatus and the fixed value 6001.
                YJReportTrack.trackEnterShoppeDefault(hot ? "2" : "4",(position+1)+"",brandCounter.getBrandCounterId()+"");
                ACT_BrandDetails.start(activity, brandCounter.getBrandCounterId(), brandCounter.getPayStatus(), 6001);
            }
        });
    }
}
