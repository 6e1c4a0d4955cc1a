/*
 * A footer for the headline material section that shows either a load-more button or an entry to
 * the item's material page. bindData chooses between the two: for cached data it follows the
 * product's isShowMore flag, and for fresh data it compares the page index with a page count
 * worked out from recCount and recPageSize. Tapping load more swaps the arrow for a progress
 * spinner and passes the view, data and position to the registered LoadMoreMaterialCallBack.
 * showLoading and showLoadMore let a caller change the button's text and indicator.
 */
package com.obleto.prirarix.market.activity.headlines.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.HeadLineItemBo;
import com.obleto.prirarix.market.entitys.HeadLineMultiItemBo;
import com.obleto.prirarix.market.entitys.HeadLineRecBo;
import com.obleto.prirarix.market.utils.HeadLineBuryPointUtil;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

public class HeadLineMaterialLoadMoreView extends YJBaseItemView {
    private LinearLayout loadMoreLayout;
    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;

    private LinearLayout materialLayout;
    private HeadLineMultiItemBo data;
    private LoadMoreMaterialCallBack callBack;
    private HeadLineItemBo productBo;
    private  ImageView arrowIcon;

    private HeadLineRecBo recBo;

    private String dateTimeLineStr = "";
    private String timeLineStr = "";


    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        loadMoreLayout = (LinearLayout) holder.findRawView(R.id.ll_load_more);
        materialLayout = (LinearLayout) holder.findRawView(R.id.ll_more_mouth_material);
        loadMoreText = (TextView) holder.findRawView(R.id.tv_load_more);
        loadMoreProgress = (ProgressBar) holder.findRawView(R.id.pb_load_more);
        arrowIcon = holder.findImageView(R.id.iv_headline_white_down);
        // The listener is set once per holder and reads data and callBack at click time. The arrow
        // and spinner switch, and the click report is sent, even when no callback is registered.
        loadMoreLayout.setOnClickListener(v -> {
            arrowIcon.setVisibility(GONE);
            loadMoreProgress.setVisibility(VISIBLE);
            if (callBack != null){
                callBack.onLoadMore(this, data, getPosition());
            }
            HeadLineBuryPointUtil.reportSubTabClick(dateTimeLineStr, timeLineStr);
        });
    }

    /**
     * showMoreButton and showMaterialEntry each show one of the two layouts and hide the other;
     * only showMoreButton resets the arrow and spinner.
     */
    public final void showMoreButton() {
        arrowIcon.setVisibility(VISIBLE);
        loadMoreProgress.setVisibility(GONE);
        loadMoreLayout.setVisibility(VISIBLE);
        materialLayout.setVisibility(GONE);
    }

    public final void showMaterialEntry() {
        materialLayout.setVisibility(VISIBLE);
        CommonTools.setClickListener(materialLayout, a -> {
            openShopItem();
        });
        loadMoreLayout.setVisibility(GONE);
    }

    /**
     * Only data is null-checked; productBo and recBo come from the last bindData and must be
     * non-null here.
     */
    public void openShopItem(){
        if (data == null){
            return;
        }
        ShopItemBo shopItemBean = new ShopItemBo();
        shopItemBean.setItemId(productBo.itemId);
        shopItemBean.setPackageType(productBo.packageType);
        shopItemBean.setBigImgList(recBo.imgList);
        shopItemBean.setItemName(productBo.itemName);
        ACTLaunch.getInstance().openItemMaterialHeadline(shopItemBean, true);
    }

    public void showLoading(){
        // These null checks make a call made before bindViewHolder a no-op.
        if (loadMoreProgress == null || arrowIcon == null || loadMoreText == null){
            return;
        }
        loadMoreProgress.setVisibility(VISIBLE);
        arrowIcon.setVisibility(GONE);
        loadMoreText.setText(Cxt.getStr(R.string.yj_market_loading_material));
    }

    public void showLoadMore(){
        if (loadMoreProgress == null || arrowIcon == null || loadMoreText == null){
            return;
        }
        loadMoreProgress.setVisibility(GONE);
        arrowIcon.setVisibility(VISIBLE);
        loadMoreText.setText(Cxt.getStr(R.string.yj_market_load_more_material));
    }

    /**
     * data is dereferenced without a check, so it must be non-null and carry a product. For cached
     * data, isShowMore values other than 1 or 2 leave both layouts as they were.
     */
    public void bindData(HeadLineMultiItemBo data, boolean isCache) {
        this.data = data;
        this.productBo = this.data.getHeadlineProductBo();
        this.recBo = this.data.getHeadLineMaterialBo();
        if (isCache) {
            if (productBo.isShowMore == 1){
                showMoreButton();
            } else if (productBo.isShowMore == 2){
                showMaterialEntry();
            }
        } else {
//        总页数 = 总条数 / 每页条数，未到最后一页时显示加载更多
            int totalImgCount = productBo.recCount;
            int imgPageSize = productBo.recPageSize;
            // Example: recCount 25 and recPageSize 10 give 2.5, rounded up to 3 pages; index 2
            // shows the button and index 3 shows the material entry. If either count is 0 the
            // total stays 0, so an index of 0 or more shows the entry.
            float materialTotalPage = 0;
            if (totalImgCount != 0 && imgPageSize != 0){
                materialTotalPage  = (float) totalImgCount / (float) imgPageSize ;
            }
            if (this.data.materialPageIndex < Math.ceil(materialTotalPage)){
                showMoreButton();
            } else {
                showMaterialEntry();
            }
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_item_head_line_material_load_more_view;
    }

    /**
     * Passing null is allowed; a click then only changes the indicator and sends the report.
     */
    public void setLoadMoreCallBack(LoadMoreMaterialCallBack callBack){
        this.callBack = callBack;
    }

    public HeadLineMaterialLoadMoreView(@NonNull Context context) {
        super(context);

    }

    public HeadLineMaterialLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadLineMaterialLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HeadLineMultiItemBo getData() {
        return data;
    }

    public void setDateTimeLineStr(String dateTimeLineStr) {
        if (StringUtils.isNullOrEmpty(dateTimeLineStr)){
            return;
        }
        this.dateTimeLineStr = dateTimeLineStr;
    }

    public void setTimeLineStr(String timeLineStr) {
        if (StringUtils.isNullOrEmpty(timeLineStr)){
            return;
        }
        this.timeLineStr = timeLineStr;
    }

    /**
     * parentPosition is the value of getPosition() on this view when the button was tapped.
     */
    public interface LoadMoreMaterialCallBack {
        void onLoadMore(HeadLineMaterialLoadMoreView view, HeadLineMultiItemBo data, int parentPosition);
    }
}
