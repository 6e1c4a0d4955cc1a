/*
 * Binds one product row of a list into a recycled ViewHolder and wires its three actions. The
 * constructor looks up the row's views once. bindView then fills the image, title, labels, price,
 * commission and stock state, and installs listeners for the row tap, the buy button and the share
 * button. The row tap and the buy button report the item to reportCallback with a position shifted
 * by positionOffset, then open the item detail. The share listener copies the item into a
 * ShopItemBo, shows a WeChatPopuWindow and reports the chosen share channel, while popupShowing
 * keeps a second popup from opening. The image size and flag fields are read inside bindView, so
 * they must be set before it is called.
 */
package com.prirarix.obleto.activity.itemlist.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.utils.EmptyUtils;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.activity.itemlist.ItemListModel;
import com.prirarix.obleto.bo.FirstCategoryLevelBo;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.ShowUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.itemlist.ItemSelectedCallBack;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.report.IReportItemCallback;
import com.obleto.prirarix.personalized.utils.MarkFlagUtil;
import com.obleto.report.behavior.news.YJPID;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * item的view数据
 */

public class CommItemView {

    public Activity activity;
    public ItemListModel model;
    public ViewHolder holder;
    public int position;
    public TextView stockText;
    public TextView taxText;
    public TextView activityText;
    public ImageView activityImage;
    public TextView productText;
    public ImageView soldOutImage;
    public int imageHeight;
    public int imageWidth;
    public TextView subheadText;
    public LinearLayout bottomLayout;
    public LinearLayout containerLayout;
    public TextView buyText;
    public TextView sellText;

    public boolean enableSelection = false;
    public boolean hideLine = false;
    public boolean lineVisible = true;
    public boolean expanded = false;
    public ItemSelectedCallBack itemSelectedCallBack;
    /**
     * When true, each share click stores the item through MainAppPreference before the popup is
     * shown.
     */
    public boolean saveShareEnabled = true;
    /**
     * Flipped to true when a share popup is shown and back when it is dismissed; while true,
     * further share clicks do nothing.
     */
    public boolean popupShowing;//分享蒙层是否显示
    /**
     * When non-null, a share is also reported with a category id built from the category-prefix
     * key plus getParentLevelId().
     */
    public FirstCategoryLevelBo categoryLevel;//一级分类bo
    /**
     * Only the value 1 is checked: it makes a share also report with the activity-prefix key plus
     * activityId.
     */
    public int fromType = 0;//来源类型
    public int activityId;//如果来源是活动 活动id
    public int itemIndex;
    /**
     * Called on a row tap or a buy tap with the item id as a string, the shifted click position
     * and an empty string.
     */
    public IReportItemCallback reportCallback;

    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType {
    }

    public void setItemSelectedCallBack(ItemSelectedCallBack itemSelectedCallBack) {
        this.itemSelectedCallBack = itemSelectedCallBack;
    }

    /**
     * 上报位置的偏移方式：0 减一，1 加一
     */
    public int positionOffset = 0;

    /**
     * 是否显示标记
     */
    public boolean showMarkFlag = false;


    /**
     * Uses the defaults: selection off, itemIndex 0 and the divider line not forced hidden.
     */
    public CommItemView(Activity activity, ViewHolder holder, ItemListModel model) {
        this(activity, holder, model, false, 0, false);
    }

    /**
     * Resolves every child view from the holder once, so bindView can reuse the references for
     * each item bound into the same row.
     */
    public CommItemView(Activity activity, ViewHolder holder, ItemListModel model, boolean enableSelection, int itemIndex, boolean hideLine) {
        this.activity = activity;
        this.model = model;
        this.holder = holder;
        this.itemIndex = itemIndex;
        stockText = holder.getView(R.id.tv_kucun);
        taxText = holder.getView(R.id.tv_tax);
        activityText = holder.getView(R.id.tv_activite);
        activityImage = holder.getView(R.id.iv_activity);
        productText = holder.getView(R.id.tv_product);
        soldOutImage = holder.getView(R.id.img_over);
        subheadText = holder.getView(R.id.special_item_subhead);
        // lineView is declared further down but is assigned here with the other views.
        lineView = holder.getView(R.id.item_line);
        bottomLayout = holder.getView(R.id.item_bottom_layout);
        containerLayout = holder.getView(R.id.item_container);
        this.enableSelection = enableSelection;
        this.hideLine = hideLine;
        buyText = holder.getView(R.id.tv_buy);
        sellText = holder.getView(R.id.tv_sell);
    }

    public View lineView;


    /**
     * showImageSmall 0 loads getItemImg and any other value loads getItemImgSmall; position is the
     * adapter position before the offset is applied.
     */
    public void bindView(final ItemBo shopItemBo, int position, int showImageSmall) {
        this.position = position;
        // hideLine overrides lineVisible: with hideLine true the line is always GONE, otherwise
        // lineVisible decides.
        if (hideLine) {
            lineView.setVisibility(View.GONE);
        } else {
            lineView.setVisibility(lineVisible ? View.VISIBLE : View.GONE);
        }
        String imgUrl;
        if (showImageSmall == 0) {
            imgUrl = shopItemBo.getItemImg();
        } else {
            imgUrl = shopItemBo.getItemImgSmall();
        }
        // An empty or null URL shows the square placeholder and skips the loader.
        if (TextUtils.isEmpty(imgUrl)) holder.setImageResource(R.id.img, R.drawable.placeholde_square);
        else {
            ((ImageView) holder.getView(R.id.img)).setTag(R.id.glide_code, imgUrl);
            // Loads with the width and height given to setImageWidth and setImageHeight; both stay
            // 0 unless those setters were called first.
            ImageLoaderUtils.setImageDefaultWithConfig565(imgUrl, (ImageView) holder.getView(R.id.img), R.drawable.placeholde_square, imageWidth, imageHeight);
        }

        TextView moreline = holder.getView(R.id.tv_desc);
        // Title line setup uses the category and subtitle and is applied before the name text is
        // set.
        MarkFlagUtil.setLinesForTitle(shopItemBo.getItemCategory(), shopItemBo.getSubtitle(), moreline, subheadText);
        moreline.setText(shopItemBo.getItemName());
        // The extra label rule runs only when showMarkFlag was set before binding.
        if (showMarkFlag) MarkFlagUtil.bindLabelRule(shopItemBo, moreline);
        MarkFlagUtil.bindPriceLabels(shopItemBo, activityText, taxText, productText, activityImage);
        String strMoney = CommonTools.formatDecimal(shopItemBo.getItemPrice());
        String makeMoney = CommonTools.formatDecimal(shopItemBo.getMathCommission());
        // The price is the rmb string resource followed by the formatted price; the commission in
        // tv_make has no prefix.
        String moneyStr = activity.getString(R.string.rmb) + strMoney;
        holder.setText(R.id.tv_money, moneyStr);
        holder.<TextView>getView(R.id.tv_make).setText(makeMoney);
        setSoldOut(shopItemBo);

        //分享
        sellText.setOnClickListener(new ItemShareOnClickListener(shopItemBo));

        YjLog.appInfoLog("CommItemView","选品item position="+position);
        // Offset 0 reports one less, offset 1 one more, and any other value leaves the position
        // unchanged; for example, position 5 with offset 0 reports 4.
        if(positionOffset == 0)position--;
        else if(1 == positionOffset)position++;
        // Copied into a final local so both click listeners capture the shifted value.
        final int clickPosition = position;
        //点击跳转详情
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopItemBo == null) {
                    return;
                }
                if (reportCallback != null) {
                    reportCallback.onReportItem(shopItemBo.getItemId() + "", clickPosition, "");
                }
                // Any exception from launching the detail screen is printed and not rethrown, so
                // the tap just does nothing.
                try {
                    int itemID = shopItemBo.getItemId();
                    int spikeActivityId = shopItemBo.getSpikeActivityId();
                    ACT_ItemDetail.launchItemDetail(activity, itemID,0,0,spikeActivityId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Set through CommonTools.setClickListener with an RxJava Consumer instead of a plain
        // OnClickListener.
        CommonTools.setClickListener(this.buyText, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (reportCallback != null) {
                    reportCallback.onReportItem(shopItemBo.getItemId() + "", clickPosition, "");
                }
                if (shopItemBo != null) {
                    int itemId = shopItemBo.getItemId();
                    List<String> bigImgList = shopItemBo.getBigImgList();
                    // Passes the first big image, or an empty string when the list is null or
                    // empty.
                    String imgUrl = EmptyUtils.isNotEmpty(bigImgList) ? bigImgList.get(0) : "";
                    ACTLaunch.getInstance().openItemDetailWithUrlWenan(itemId, imgUrl, true);
                }
            }
        });
    }

    /**
     * The image is made visible first and then hidden again only for an item with disabled 0 and
     * stock above 0. Disabled 0 with stock 0 or less shows the shape_over_50 image, and any other
     * disabled value shows the shape_soldout_50 image.
     */
    public final void setSoldOut(ItemBo itemBo) {
        soldOutImage.setVisibility(View.VISIBLE);
        if (itemBo.getDisabled() == 0) {
            if (itemBo.getStock() > 0) {//普通商品
                soldOutImage.setVisibility(View.GONE);
            } else soldOutImage.setImageResource(R.drawable.shape_over_50);//售罄图片
        } else soldOutImage.setImageResource(R.drawable.shape_soldout_50);//下架图片


        stockText.setTextColor(activity.getResources().getColor(R.color.text_9a9a9a));
        // With stock 3 the text is show_stock formatted with "3"; with stock 0 or less it is the
        // specail_getgood text.
        stockText.setText(itemBo.getStock() > 0 ? ShowUtils.getFormattedString(activity, R.string.show_stock, itemBo.getStock() + "") : activity.getResources().getText(R.string.specail_getgood));
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    /**
     * Reads the enclosing row's popupShowing, categoryLevel, fromType, activityId and
     * saveShareEnabled at click time, not when the listener is created.
     */
    public class ItemShareOnClickListener implements View.OnClickListener {

        public ItemBo itemBo;

        public ItemShareOnClickListener(ItemBo itemBo) {
            this.itemBo = itemBo;
        }

        @Override
        public void onClick(View v) {
            if (itemBo == null) {
                return;
            }
            if (!popupShowing) {
                ShopItemBo shopItemBo = new ShopItemBo();
                shopItemBo.setSubtitle(itemBo.getSubtitle());
                shopItemBo.setItemId(itemBo.getItemId());
                shopItemBo.setItemName(itemBo.getItemName());
                shopItemBo.setItemMainImg(itemBo.getItemImgSmall());
                shopItemBo.setBigImgList(itemBo.getBigImgList());
                shopItemBo.setPrice(itemBo.getItemPrice());
                // The shop id comes from the shop summary held by BoHelp, not from the item.
                shopItemBo.setShopId(BoHelp.getInstance().getShopSummaryBo().getShopId());


                WeChatPopuWindow popuWindow = new WeChatPopuWindow(activity);
                // Icon choice: getQrImg, else the first big image, else getItemImg.
                String icon = itemBo.getQrImg();
                if (StringUtils.isNullOrEmpty(icon)) {
                    if (itemBo.getBigImgList() != null && itemBo.getBigImgList().size() > 0) {
                        icon = itemBo.getBigImgList().get(0);
                    } else {
                        icon = itemBo.getItemImg();
                    }
                }
                shopItemBo.setShareProfit(CommonTools.formatDecimal(itemBo.getMathCommission()));
                shopItemBo.setShopPrice(itemBo.getItemVipPrice());
                shopItemBo.setStartTime(itemBo.getStartTime());
                shopItemBo.setTaxPrice(itemBo.getTaxPrice());
                shopItemBo.setItemChannel(itemBo.getItemChannel());
                shopItemBo.setItemCategory(itemBo.getItemCategory());
                shopItemBo.setActualPrice(itemBo.getActualPrice());
                shopItemBo.setLimitActivityId(itemBo.getLimitActivityId());
                shopItemBo.setSpikeActivityId(itemBo.getSpikeActivityId());
                shopItemBo.setUrlParams(itemBo.getUrlParams());
                // Share type 2 is passed along with the item's isNeedShare flag.
                popuWindow.showShopShareWithType(shopItemBo, icon, 2, itemBo.isNeedShare());
                final int itemId = itemBo.getItemId();
                popuWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                    @Override
                    public void callBack(int choose) {
                        String shareType = WeChatPopuWindow.getShareTypeName(choose);
                        if(categoryLevel != null){
                            String cid =  YJPID.PREFIX_CAT.getKey() + categoryLevel.getParentLevelId();
                            // The category and activity reports are independent, so one share can
                            // be reported twice.
                            YJReportTrack.trackItemShareForPage(YJReportTrack.getPageSource(), "", itemId+"", shareType, cid);
                        }
                        if(fromType == 1){
                            String activity = YJPID.PREFIX_ACT.getKey() + activityId;
                            YJReportTrack.trackItemShareForPage(YJReportTrack.getPageSource(), "", itemBo.getItemId()+"", shareType, activity);
                        }
                    }
                });
                if (saveShareEnabled) {
                    MainAppPreference.getInstance2().saveShareItem(itemBo);
                }
                popuWindow.show(v);
                // Set only after the popup is shown; the dismiss listener flips it back.
                popupShowing = !popupShowing;
                popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        popuWindow.popuwindowDismiss();
                        popupShowing = !popupShowing;
                    }
                });
            }
        }
    }

    /**
     * Static copy from a ShopItemBo into a new ItemBo; both the large and the small image come
     * from getItemMainImg.
     */
    public static ItemBo toItemBo(ShopItemBo itemBo) {
        ItemBo item = new ItemBo();
        item.setMinDepositPrice(itemBo.getMinDepositPrice());
        item.setMinDiscountPrice(itemBo.getMinDiscountPrice());
        item.setItemId(itemBo.getItemId());
        item.setSellPersons(itemBo.getSellPersons());
        item.setCommissionPoint(itemBo.getCommissPoint());
        item.setsCommission(itemBo.getsCommission());
        item.setItemName(itemBo.getItemName());
        item.setItemImg(itemBo.getItemMainImg());
        item.setItemImgSmall(itemBo.getItemMainImg());
        List<String> imgList = new ArrayList<>();
        // The big-image list holds the QR image when there is one, and is empty otherwise.
        if (!TextUtils.isEmpty(itemBo.getQrImg())) {
            imgList.add(itemBo.getQrImg());
        }
        item.setBigImgList(imgList);
        item.setTotalStock(itemBo.getTotalStock());
        item.setStock(itemBo.getStock());
        item.setItemCategory(itemBo.getItemCategory());
        item.setItemChannel(itemBo.getItemChannel());
        item.setItemPrice(itemBo.getPrice());
        item.setItemVipPrice(itemBo.getItemVipPrice());
        item.setStartTime(itemBo.getStartTime());
        item.setEndTime(itemBo.getEndTime());
        item.setCurrentTime(itemBo.getCurrentTime());
        item.setTaxPrice(itemBo.getTaxPrice());
        item.setRestockStatus(itemBo.getRestockStatus());
        item.setRestockTotal(itemBo.getRestockTotal());
        item.setQrImg(itemBo.getQrImg());
        item.setItemType(itemBo.getItemType());
        item.setHasMarkFlag(itemBo.getMarkFlag());
        item.setFullMinusFlag(itemBo.getFullMinusFlag());
        item.setFeedbackMark(itemBo.isFeedbackMark());
        item.setMinCommission(itemBo.getMinCommission());
        item.setDepositText(itemBo.getDepositText());
        item.setSubtitle(itemBo.getSubtitle());
        item.setOptional(itemBo.getOptional());
        item.setMark(itemBo.getMark());
        return item;
    }
}
