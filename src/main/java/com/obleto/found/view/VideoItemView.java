/*
 * Wraps a RecyclerView holder's item view for a shopping-bag product row; the class is not a View
 * itself. The constructor finds the root, image, name and price views once. bindItem then stores
 * the item and position, fills the views, and sets a click that tracks the item and opens its
 * detail page. bindPrice renders the price either in grey on its own or in dark text with an
 * optional red commission.
 */
package com.obleto.found.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class VideoItemView {
    public View rootView;
    public ImageView itemImage;
    public TextView itemNameText, itemPriceText;

    public Context context;
    public ItemBo itemBo;
    public RecyclerView.ViewHolder viewHolder;
    public int position;

    /**
     * findViews runs here, so the holder's itemView must already hold all four ids.
     */
    public VideoItemView(Context context, RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        this.context = context;
        findViews();
    }

    public final void findViews() {
        rootView = viewHolder.itemView.findViewById(R.id.mRootView);
        itemImage = (ImageView) viewHolder.itemView.findViewById(R.id.mIvItemImage);
        itemNameText = (TextView) viewHolder.itemView.findViewById(R.id.mTvItemName);
        itemPriceText = (TextView) viewHolder.itemView.findViewById(R.id.mTvItemPrice);
    }

    public void bindItem(ItemBo itemBo, int position, boolean isNeedBent) {
        this.itemBo = itemBo;
        this.position = position;
        // Loads the small image with 4 rounding and the default placeholder drawable from the
        // personalized module.
        ImageLoaderUtils.setImageRound(4, itemBo.getItemImgSmall(), itemImage, com.obleto.prirarix.personalized.R.drawable.image_load_default1);
        itemNameText.setText(itemBo.getItemName());
        bindPrice(itemBo, isNeedBent);

        // The click reads the itemBo field when it fires, not the captured argument, so a later
        // bindItem on the same wrapper changes the target. Each click sends content_id and item_id
        // in the tracking map before opening the item detail.
        CommonTools.setClickListenerWithId(rootView, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Throwable {
                Map<String, String> pointMap = new HashMap<>();
                pointMap.put("content_id", VideoItemView.this.itemBo.getContentId() + "");
                pointMap.put("item_id", VideoItemView.this.itemBo.getItemId() + "");
                YJReportTrack.trackChannelClick("10271", "27257", "购物袋商品点击", pointMap);
                ACTLaunch.getInstance().openItemDetailWithNoteId(VideoItemView.this.itemBo.getItemId(), VideoItemView.this.itemBo.getPageType());
            }
        });
    }

    //绑定价格
    public final void bindPrice(ItemBo itemBo, boolean isNeedBent) {
        SpannableStringBuilder spannableStringBuilder;
        // Grey is used when isNeedBent is false, or when the member type is not 3 and pageType is
        // 1. For example, isNeedBent true, member type 2 and pageType 1 gives grey, while member
        // type 3 gives the dark branch. getShopSummaryBo() must not return null.
        if (!isNeedBent || (BoHelp.getInstance().getShopSummaryBo().getSuperSupplyChainMemberType() != 3 && itemBo.getPageType() == 1)) {
            spannableStringBuilder = new SpanUtils()
                    .append("￥").setFontSize(10, true).setForegroundColor(Color.parseColor("#918B9B"))
                    .append(CommonTools.formatDecimal(itemBo.getItemPrice())).setFontSize(18, true).setForegroundColor(Color.parseColor("#918B9B"))
                    .create();
        } else {
            SpanUtils spanUtils = new SpanUtils()
                    .append("￥").setFontSize(10, true).setForegroundColor(Color.parseColor("#151515"))
                    .append(CommonTools.formatDecimal(itemBo.getItemPrice())).setFontSize(18, true).setForegroundColor(Color.parseColor("#151515"));

            // With commission shown, adds a space, the profit label in red, and then the formatted
            // commission in bold red at size 18.
            if (itemBo.isShowCommission()) {
                spanUtils.append(" ").setFontSize(14, true).setForegroundColor(Color.parseColor("#151515"))
                        .append(itemBo.getProfitTxt()).setFontSize(14, true).setForegroundColor(Color.parseColor("#F10D3B"))
                        .append(CommonTools.formatDecimal(itemBo.getMathCommission())).setFontSize(18, true).setBold().setForegroundColor(Color.parseColor("#F10D3B"));
            }
            spannableStringBuilder = spanUtils.create();
        }
        itemPriceText.setText(spannableStringBuilder);
    }
}
