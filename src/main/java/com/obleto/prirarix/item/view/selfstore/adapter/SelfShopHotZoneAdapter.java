/*
 * Stacks store hot-zone images into one rounded card, scaling each image to the page width while
 * keeping its aspect ratio. For each image, convert sizes it, picks its corner rounding from its
 * place in the list, and attaches clickable regions built from the item's hot areas. A tap on a
 * region goes to handleJump, which branches on jumpType to open an item detail, a category page, a
 * web page carrying the store code, or a voucher callback. storeCode, classifyFlag and
 * spikeEnabled are read only at tap time, so they must be set before any taps.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirarix.yunjicore.hotzone.HotZoneManager;
import com.prirarix.yunjicore.hotzone.HotZoneModel;
import com.prirarix.yunjicore.hotzone.HotZoneProcessor;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ShopHotBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.item.view.selfstore.ShopClassifyDetailActivity;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.MarsShopItemRouteUtils;
import com.obleto.prirarix.personalized.utils.TouchpointUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;

import java.util.List;

public class SelfShopHotZoneAdapter extends BaseLinearAdapter<ShopHotBo.DataBean> {
    /**
     * Read when a hot zone is tapped, then passed to the category page and to the web query for
     * jumpType 3.
     */
    private String storeCode;
    private boolean classifyFlag;
    /**
     * When true, item jumps go through MarsShopItemRouteUtils, and the flag is also passed to the
     * category page.
     */
    private boolean spikeEnabled;
    private OnVoucherClickListener voucherClickListener;

    public SelfShopHotZoneAdapter(@NonNull Context context, @NonNull List<ShopHotBo.DataBean> datas) {
        super(context, new LinearLayoutHelper(), datas, R.layout.yj_item_self_shop_hot_zone);
    }

    @Override
    public int getItemViewType(int position) {
        // Every hot-zone row reports the same view type, so their holders can be reused for one
        // another.
        return 3;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public void setClassifyFlag(boolean classifyFlag) {
        this.classifyFlag = classifyFlag;
    }

    public void setSpikeEnabled(boolean spikeEnabled) {
        this.spikeEnabled = spikeEnabled;
    }

    /**
     * 添加回调
     */
    public void setOnVoucherClickListener(OnVoucherClickListener voucherClickListener) {
        this.voucherClickListener = voucherClickListener;
    }

    @Override
    public void convert(ViewHolder holder, ShopHotBo.DataBean item, int position) {
        ImageView iv = holder.getView(R.id.iv_hot_zone);
        View vSpacing = holder.getView(R.id.v_spacing);

        // The page width is the screen width less 24 dp. For example, on a 1080-pixel screen where
        // 24 dp is 72 pixels, pageWidth is 1008.
        int pageWidth = PhoneUtils.getScreenWidth(context) - CommonTools.dpToPxWithContext(context, 24);
        int height = 0;
        // The height keeps the image's aspect ratio: a 750 by 375 image gives 1008 * 375 / 750 =
        // 504. A zero imgWidth leaves the height at 0 instead of dividing by zero.
        if (item.imgWidth != 0) {
            height = pageWidth * item.imgHeight / item.imgWidth;
        }
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = pageWidth;
        lp.height = height;
        iv.setLayoutParams(lp);

        UIUtils.setMargins2(iv, 12, 0, 12, 0);
        UIUtils.setSize(vSpacing, 375, 12);

        // The 12 spacing block is visible only under the last image, closing off the card stack.
        if (position == getItemCount() - 1) {
            vSpacing.setVisibility(View.VISIBLE);
        } else {
            vSpacing.setVisibility(View.GONE);
        }

        // A lone image gets all corners rounded with radius 8. With several images, the first
        // rounds its top, the last rounds its bottom and the middle ones stay square, so the list
        // reads as one card.
        if (getItemCount() < 2) {
            ImageLoaderUtils.setImageRandomRound2(item.imgUrl, iv, 8,
                    R.drawable.brand_placeholder_1053_363);
        } else {
            if (position == 0) {
                ImageLoaderUtils.loadWenanViewRoundTop(item.imgUrl, pageWidth, height, 8, iv,
                        R.drawable.brand_placeholder_1053_363, false);
            } else if (position == getItemCount() - 1) {
                ImageLoaderUtils.loadWenanViewRoundBottom(item.imgUrl, pageWidth, height, 8, iv,
                        R.drawable.brand_placeholder_1053_363, false);
            } else {
                ImageLoaderUtils.setImage(item.imgUrl, iv);
            }
        }

        // The area rectangles are handed over together with the image's own width and height; each
        // hot area becomes a zone that keeps its bean as data, so the click handler can read it
        // back.
        HotZoneModel hotZoneModel = HotZoneProcessor
                .of(item.imgWidth, item.imgHeight, item.hotAreaDetailBos)
                .setHandler(new HotZoneProcessor.OnDataHandleListener<ShopHotBo.DataBean.HotAreaInfoBean>() {
                    @Override
                    public HotZoneModel.HotZone<ShopHotBo.DataBean.HotAreaInfoBean> handle(ShopHotBo.DataBean.HotAreaInfoBean data) {
                        return new HotZoneModel.HotZone<>(data.areaXaxis, data.areaYaxis, data.areaWidth,
                                data.areaHeight, data);
                    }
                })
                .process();

        // When processing yields no model, the image gets no clickable zones.
        if (hotZoneModel != null) {
            HotZoneManager.create(iv, hotZoneModel)
                    .setListener(new HotZoneManager.OnHotZoneClickListener() {
                        @Override
                        public void onHotZoneClick(View view, HotZoneModel.HotZone hotZone, int position) {
                            ShopHotBo.DataBean.HotAreaInfoBean hotAreaInfoBean =
                                    (ShopHotBo.DataBean.HotAreaInfoBean) hotZone.getData();
                            // The position here is the one HotZoneManager reports for the tapped
                            // zone, not the adapter position.
                            handleJump(hotAreaInfoBean, position);
                        }

                        @Override
                        public void onClickBlack(View view) {

                        }
                    });
        }
    }

    private void handleJump(ShopHotBo.DataBean.HotAreaInfoBean hotAreaInfoBean, int position) {
        // Types 1 and 5 open an item detail page, and an empty jumpValue does nothing.
        if (hotAreaInfoBean.jumpType == 1 || hotAreaInfoBean.jumpType == 5) {// 商品详情
            if (TextUtils.isEmpty(hotAreaInfoBean.jumpValue)) {
                return;
            }
            int itemId = 0;
            int activityId = 0;
            try {
                // jumpValue is either "itemId" or "itemId,activityId": "123,45" gives item 123
                // with activity 45, while "123" leaves activityId at 0.
                if (hotAreaInfoBean.jumpValue.contains(",")) {
                    String[] array = hotAreaInfoBean.jumpValue.split(",");
                    itemId = Integer.parseInt(array[0]);
                    activityId = Integer.parseInt(array[1]);
                } else {
                    itemId = Integer.parseInt(hotAreaInfoBean.jumpValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            BaseItemBo bo = new BaseItemBo(itemId);
            bo.setSpikeActivityId(activityId);
            // Adds the consumer id taken from the context to the item's URL parameters before
            // opening.
            bo.setUrlParams(TouchpointUtils.appendLinkConsumerId(bo.getUrlParams(), context));
            // With spikeEnabled, routing is handed to MarsShopItemRouteUtils, with opening the
            // standard detail page supplied as the Runnable; otherwise the standard page opens
            // directly.
            if (spikeEnabled) {
                MarsShopItemRouteUtils.routeToMarsShopItem(itemId, new Runnable() {
                    @Override
                    public void run() {
                        ACTLaunch.getInstance().openItemDetailBo(bo);
                    }
                });
            } else {
                ACTLaunch.getInstance().openItemDetailBo(bo);
            }
        } else if (hotAreaInfoBean.jumpType == 2) {// 分类列表
            // jumpValue is a plain integer category id. Like the branch above, this parse is
            // inside a try, and a value that does not parse opens nothing.
            int classifyId;
            try {
                classifyId = Integer.parseInt(hotAreaInfoBean.jumpValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
            // Carries the store code and both flags into the category page, along with the area's
            // category name.
            ShopClassifyDetailActivity.launch(context, storeCode, hotAreaInfoBean.categoryName,
                    classifyId, classifyFlag, spikeEnabled);
        } else if (hotAreaInfoBean.jumpType == 3) {
            // Type 3 opens jumpValue in a sub web view, with a query built from the store code and
            // the consumer id taken from the context.
            String params = "storeCode=" + storeCode;
            String url = TouchpointUtils.buildDetailQuery(params, TouchpointUtils.getConsumerIdFromIntent(context));
            ACTLaunch.getInstance().openSubWebViewWithParam(hotAreaInfoBean.jumpValue, url);
        } else if (hotAreaInfoBean.jumpType == 4) {// 领券
            // Type 4 hands voucher taps to the listener, and with no listener set the tap does
            // nothing. jumpType values other than 1 to 6 fall through every branch and are
            // ignored.
            if (voucherClickListener != null) {
                voucherClickListener.onVoucherClick(position, hotAreaInfoBean);
            }
        } else if (hotAreaInfoBean.jumpType == 6) {// 跳转到网页
            ACTLaunch.getInstance().openWebUrl(hotAreaInfoBean.jumpValue);
        }
    }

    /**
     * 热区中优惠券点击回调
     */
    public interface OnVoucherClickListener {
        /**
         * index is the tapped zone's position as reported by HotZoneManager.
         */
        void onVoucherClick(int index, ShopHotBo.DataBean.HotAreaInfoBean info);
    }
}
