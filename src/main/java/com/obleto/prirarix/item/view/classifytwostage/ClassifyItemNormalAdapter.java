/*
 * Binds each ClassifyNormalItemBo into a single-column list row through an anonymous
 * CommonGuideItemView. That view inflates an extra shop-and-leaderboard layout, wires the
 * enter-shop, share and close views, and hands item clicks to reportItemClick, which opens the
 * item detail and then sends a click report. Every report reads the same adapter state: sourceType
 * picks the page and point ids, and sourceTab and sourcePage fill the tab fields. The seller flag
 * is read once when the adapter is built, and spanCount is passed on as the sales plan type.
 */
package com.obleto.prirarix.item.view.classifytwostage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ClassifyNormalItemBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils;
import com.obleto.prirarix.personalized.view.CommonGuideItemView;
import com.obleto.prirarix.personalized.view.SimpleCallback;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public class ClassifyItemNormalAdapter extends BaseLinearAdapter<ClassifyNormalItemBo> {
    public int sourceType;
    public String sourcePage;
    /**
     * Default of 3. In the code shown it is only used as the argument to setSalesPlanType on each
     * bind.
     */
    public int spanCount = 3;
    public String sourceTab;
    /**
     * Passed as the last argument to bindEnterShopClick on every bind, so a change only affects
     * rows bound after it.
     */
    public boolean showEnterShopBtn = true;
    /**
     * The seller status is read once per adapter instance, at field initialisation, so later
     * changes to it are not seen by this adapter.
     */
    public boolean loggedIn = Authentication.getInstance().isSeller();


    public ClassifyItemNormalAdapter(@NonNull Context context, @NonNull List<ClassifyNormalItemBo> data, int sourceType, String sourcePage, String sourceTab) {
        // LinearLayoutHelper lays the rows out one per line, and every row uses the single layout
        // that CommonGuideItemView supplies.
        super(context, new LinearLayoutHelper(), data, CommonGuideItemView.getClassifySingleLayout());
        this.sourceType = sourceType;
        this.sourcePage = sourcePage;
        this.sourceTab = sourceTab;
    }


    @Override
    public void convert(ViewHolder holder, ClassifyNormalItemBo item, int position) {
        // A fresh anonymous view is built on every convert call, so its overrides and the click
        // callback capture this call's holder, item and position.
        new CommonGuideItemView(holder) {
            @Override
            public void bindCustomLayout(@NotNull ConstraintLayout constraintLayout, @NotNull ItemBo itemBo) {
                ViewModifyUtils.setRightMarginWithFlags(constraintLayout, 0, false);
                // The enter-shop and close-button bindings run after this inflation, so their view
                // lookups happen once the custom layout is in place.
                getHolderWrapper().inflateLayout(constraintLayout, R.layout.yj_item_classify_shop_and_leaderboard);
                bindEnterShop(holder, item, position);
                updateCloseButtonVisibility(holder, item, position);
            }

            @Override
            public void onBindComplete() {
                // The share click is wired in onBindComplete, after the base view has finished its
                // own binding.
                bindShareClick(this, R.id.ivShare, item, position);
                ViewModifyUtils.setVisibility(getHolderWrapper().getExtraView());
                View showLayoutV = getHolderWrapper().getShowLayoutView();
                // The show-layout view can be null, and then the background is left unchanged.
                if (showLayoutV != null) {
                    showLayoutV.setBackgroundResource(R.drawable.yj_item_shape_icon_background);
                }
            }
        }.setDouble(false)
                .setSeller(loggedIn)
                .setFromType(1)
                .setAdapterScreen(true)
                .setMarkAdapter(true)
                .setPosition(position)
                .setSalesPlanType(spanCount)
                .setCallback(new SimpleCallback() {
                    @Override
                    public boolean onItemClick(@NotNull View view, @NotNull ItemBo itemBo) {
                        // The callback returns reportItemClick's result, which is always true.
                        return reportItemClick(item, position);
                    }
                }).bindItem(item, position);
    }

    /**
     * Navigation happens before the report, and any exception from building or sending the report
     * is caught and printed, so a failed report never stops the detail page from opening. For
     * example, sourceType 1 sends page 80484 and point 24470, while any other value (0 included)
     * sends 80485 and 24473. Position 0 is sent as index "0".
     */
    public final Boolean reportItemClick(ClassifyNormalItemBo bo, int position) {
        ACTLaunch.getInstance().openItemDetailPlain(bo, bo.getItemImgSmall(), false);

        try {
            YjReportEvent.clickList()
                    .withPageId(sourceType == 1 ? "80484" : "80485")
                    .withPointId(sourceType == 1 ? "24470" : "24473")
                    .withTabId(sourceTab)
                    .withTabName(sourcePage)
                    .withContentType("商品")
                    .withContentId("ITM_" + bo.getItemId())
                    .withReactFlag(bo.getShopFollow() + "")
                    .withIndex(position + "")
                    .withItemTrackData(bo.getItemTrackData())
                    .send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 绑定入店事件
     */
    public void bindEnterShop(ViewHolder holder, ClassifyNormalItemBo item, int position) {
        // The callback reports the store as "STORE_" plus its store code, with the follow flag
        // from the bound item, and always returns false. showEnterShopBtn goes to the helper along
        // with it.
        ItemBindDataUtils.bindEnterShopClick(holder, R.id.enter_shop_btn, item, position, new Function2<ItemBo, Integer, Boolean>() {
            @Override
            public Boolean invoke(ItemBo itemBo, Integer integer) {
                YjReportEvent.clickList()
                        .withPageId(sourceType == 1 ? "80484" : "80485")
                        .withPointId(sourceType == 1 ? "24653" : "24655")
                        .withContentId("STORE_" + item.getStoreCode())
                        .withContentType("店铺")
                        .withTabId(sourceTab)
                        .withTabName(sourcePage)
                        .withReactFlag(item.getShopFollow() + "")
                        .send();
                return false;
            }
        },showEnterShopBtn);
    }

    /**
     * 绑定分享事件
     */
    public void bindShareClick(CommonGuideItemView guideItemView, int id, ClassifyNormalItemBo item, int position) {
        // The null arguments are passed straight through to the helper. Only the Function2
        // callback is given.
        ItemBindDataUtils.bindShareClick(guideItemView.viewHolder, id, item, position, null, null,
                new Function2<ItemBo, Integer, Unit>() {
                    @Override
                    public Unit invoke(ItemBo itemBo, Integer integer) {
                        // The content id comes from the ItemBo the helper passes in, while the
                        // follow flag comes from the item captured at bind time.
                        YjReportEvent.clickList()
                                .withPageId(sourceType == 1 ? "80484" : "80485")
                                .withPointId(sourceType == 1 ? "24652" : "24654")
                                .withContentId("ITM_" + itemBo.getItemId())
                                .withContentType("商品")
                                .withTabId(sourceTab)
                                .withTabName(sourcePage)
                                .withReactFlag(item.getShopFollow() + "")
                                .send();
                        // Returning null satisfies the Unit return type of the Kotlin function.
                        return null;
                    }
                }, null);
    }

    /**
     * Rows whose layout has no close button are left alone. Otherwise the button is shown only
     * when the store name is non-empty and shopFollow equals 1, so an empty name with follow 1, or
     * a name with follow 0, hides it.
     */
    public final void updateCloseButtonVisibility(ViewHolder holder, ClassifyNormalItemBo item, int position) {
        View closeButton = holder.getView(R.id.tv_play_close);
        if(closeButton == null){
            return;
        }
        if(!TextUtils.isEmpty(item.getStoreName()) && item.getShopFollow() == 1){
            CommonTools.showView(closeButton);
        }else{
            CommonTools.hideView(closeButton);
        }
    }
}
