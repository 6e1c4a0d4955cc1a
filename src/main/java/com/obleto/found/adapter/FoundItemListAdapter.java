/*
 * Shows a row of goods with image, name and styled price, and opens the item detail page on tap,
 * choosing the launch call and any tracking event from modeType. The ids given to the constructor
 * are used only by the click handler. The price style depends on showPrice, which is fixed at
 * construction, and on a per-item check of the shop's membership type against the item's page
 * type.
 */
package com.obleto.found.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoundItemListAdapter extends CommonBaseQuickAdapter<ItemBo, BaseViewHolder> {
    /**
     * sourceId, rowIndex and columnIndex are sent only with the tracking event for modeType 120;
     * contentId goes to every launch except the default branch.
     */
    public int sourceId;
    public int contentId;
    public int columnIndex;
    public int rowIndex;
    public int modeType;
    public boolean showPrice;//显示价格
    public FoundItemListAdapter(@Nullable List<ItemBo> data, int sourceId, int contentId, int columnIndex, int rowIndex, int modeType) {
        super(R.layout.relative_video_item_item_layout, data);
        this.sourceId = sourceId;
        this.contentId = contentId;
        this.columnIndex = columnIndex;
        this.rowIndex = rowIndex;
        this.modeType = modeType;
        // Computed once, so later changes to seller status or the config flag don't affect an
        // adapter that already exists.
        showPrice= Authentication.getInstance().isSeller()&& ConfigUtil.enabled;
    }

    @Override
    public void convertItem(BaseViewHolder helper, ItemBo item) {
        ImageView itemImg = helper.getView(R.id.mIvItemImage);
        TextView itemName = helper.getView(R.id.mTvItemName);
        TextView itemPrice = helper.getView(R.id.mTvItemPrice);
        itemName.setText(item.getItemName());
        bindPriceText(itemPrice, item, showPrice);
        ImageLoaderUtils.setImageDefault(item.getItemImgSmall(), itemImg, R.drawable.image_load_default1);
        CommonTools.setClickListener(helper.getView(R.id.root), new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Worked cases: 112 sends a click event and launches with 1001; 132 launches with
                // 1004 and no tracking; 120 sends a source event and launches with 1002; any other
                // value opens the detail page without a content id.
                if (modeType == 112) {
                    Map<String, String> map = new HashMap<>();
                    map.put("content_id", contentId + "");
                    map.put("item_id", item.getItemId() + "");
                    YJReportTrack.trackChannelClick("80240", "27250", "商品点击", map);
                    ACTLaunch.getInstance().openItemDetailWithNoti(item.getItemId(), 1001,  contentId, item.getPageType());
                } else if (modeType == 132) {
                    ACTLaunch.getInstance().openItemDetailWithNoti(item.getItemId(), 1004, contentId, item.getPageType());
                } else {
                    if (modeType == 120) {
                        YJReportTrack.trackOthersSource("22934", sourceId, item.getItemId(), contentId, rowIndex, columnIndex);
                        ACTLaunch.getInstance().openItemDetailWithNoti(item.getItemId(), 1002, contentId, item.getPageType());
                    } else {
                        ACTLaunch.getInstance().openItemDetailWithNoteId(item.getItemId(), item.getPageType());
                    }
                }
            }
        });
    }
    /**
     * Builds the price as a small currency sign followed by the formatted price, and in the dark
     * style can append a commission section.
     */
    public final void bindPriceText(TextView mTvItemPrice, ItemBo item, boolean showPrice) {
        SpannableStringBuilder priceSpbd;

        // The dark style is used unless showPrice is false or the item's page type is 1 while the
        // shop's member type is not 3; with showPrice true, member type 2 and page type 1, the
        // grey style is used.
        if(showPrice && !(BoHelp.getInstance().getShopSummaryBo().getSuperSupplyChainMemberType() != 3 && 1 == item.getPageType())){
            SpanUtils spanUtils = new SpanUtils().append("\uffe5").setFontSize(8, true).setForegroundColor(Color.parseColor("#151515"))
                    .append(CommonTools.formatDecimal(item.getItemPrice())).setFontSize(14, true).setForegroundColor(Color.parseColor("#151515"));

            // When commission is shown, a space, the profit text in red and the bold red
            // commission amount follow the price.
            if(item.isShowCommission()){
                spanUtils.append(" ").setFontSize(12, true).setForegroundColor(Color.parseColor("#151515"))
                        .append(item.getProfitTxt()).setFontSize(12, true).setForegroundColor(Color.parseColor("#F10D3B"))
                        .append(CommonTools.formatDecimal(item.getMathCommission())).setFontSize(14, true).setBold().setForegroundColor(Color.parseColor("#F10D3B"));
            }
            priceSpbd= spanUtils.create();
        }else{
            // The grey style shows the price alone, with no commission even when the item asks for
            // it.
            priceSpbd = new SpanUtils().append("\uffe5").setFontSize(8, true).setForegroundColor(Color.parseColor("#918B9B"))
                    .append(CommonTools.formatDecimal(item.getItemPrice())).setFontSize(14, true).setForegroundColor(Color.parseColor("#918B9B"))
                    .create();
        }
        mTvItemPrice.setText(priceSpbd);
    }
}
