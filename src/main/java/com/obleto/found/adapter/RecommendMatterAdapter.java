/*
 * Binds UserTextBo posts into a quick adapter with one layout, filling each post from a shared
 * ShopItemBo when one is given, configuring NewUserMatterItemView from the adapter's fields and
 * reporting an exposure on every bind. The layout flag fixed at construction picks display mode
 * and page number, while column count, gaps and margins come from setters read at bind time. The
 * constructor registers with MarketEventManager and unregister removes it; onMarketEvent updates
 * posts by recId and by consumer id and redraws the matching rows.
 */
package com.obleto.found.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.view.NewUserMatterItemView;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;
import java.util.Objects;

public class RecommendMatterAdapter extends CommonBaseQuickAdapter<UserTextBo, BaseViewHolder> implements IMarketEventListener<MarketEventBo> {
    /**
     * Both default to false; showAttention goes to setFromItemMatter and highlighted to
     * setSelectMatter.
     */
    public boolean showAttention, highlighted;

    /**
     * All default to 0 and are read on each bind; horizontalGap and verticalGap are set together
     * by setMargins.
     */
    public int columnCount, itemGap, pageSize, horizontalGap, verticalGap;

    public Activity activity;

    public final ShopItemBo shopItem;

    public List<UserTextBo> dataList;

    public final int viewType;

    public int lineLimit;

    /**
     * Fixed by the constructor; chooses between the two branches in convertItem.
     */
    public boolean useAltLayout;

    public String sourceTag;

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public RecommendMatterAdapter(Activity activity, List<UserTextBo> data, ShopItemBo shopItem, int viewType, boolean useAltLayout) {
        super(R.layout.yj_market_user_center_item, data);
        this.activity = activity;
        this.dataList = data;
        this.viewType = viewType;
        this.shopItem = shopItem;
        this.useAltLayout = useAltLayout;
        MarketEventManager.getInstance().addListener(this);
    }


    public void setLineLimit(int lineLimit) {
        this.lineLimit = lineLimit;
    }

    public void unregister() {
        MarketEventManager.getInstance().removeListener(this);
    }

    @Override
    public void convertItem(BaseViewHolder holder, UserTextBo bo) {
        // The holder's layout position is stored on the post and passed to bindItem and to the
        // exposure report.
        int position = holder.getLayoutPosition();
        if (bo != null && shopItem != null) {
            bo.setPosition(position);
            bo.setBizPrice(shopItem.getPrice());
            try {
                // A share profit that is null or not a number throws; the error is printed and min
                // profit keeps its old value.
                bo.setMinProfit(Double.parseDouble(shopItem.getShareProfit()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            bo.setItemId(shopItem.getItemId());
            // Shop item images are used only where the post has none of its own.
            if (StringUtils.isNullOrEmpty(bo.getQrImg())) {
                bo.setQrImg(shopItem.getQrImg());
            }
            if (StringUtils.isNullOrEmpty(bo.getItemImgSmall())) {
                bo.setItemImgSmall(shopItem.getItemMainImg());
            }
            if (StringUtils.isNullOrEmpty(bo.getImgs())) {
                bo.setImgs(shopItem.getItemMainImg());
            }
            bo.setCheckType(0);
        }
        // Runs whether or not a shop item exists; a null post throws NullPointerException here, so
        // every bound item must be non-null.
        Objects.requireNonNull(bo).setCheckType(0);
        bo.setPosition(position);
        NewUserMatterItemView userMatterItemView = new NewUserMatterItemView(activity, holder);
        userMatterItemView.setQueryChannel(columnCount);
        userMatterItemView.setVersion(itemGap);
        // horizontalGap and verticalGap reach the view together.
        userMatterItemView.setSourceIds(horizontalGap, verticalGap);
        userMatterItemView.setRichTextMode(true);
        userMatterItemView.setFromItemMatter(showAttention);
        // The alternate layout hides the related content and counts as page 126; the default
        // shows it and counts as page 125.
        if (useAltLayout) {
            userMatterItemView.setDisplayMode(1);
            userMatterItemView.setFromPage(126);
        } else {
            userMatterItemView.setDisplayMode(0);
            userMatterItemView.setFromPage(125);
        }
        userMatterItemView.setShowHot(lineLimit);
        userMatterItemView.setRichTextMode(true);
        userMatterItemView.setSelectMatter(highlighted);
        userMatterItemView.bindItem(bo, 0, position, 0, false, viewType);
        userMatterItemView.setItemDetailSelection(true);

        // Every bind reports an exposure, so a row bound again, for example after
        // notifyItemChanged, is reported again; horizontalGap is the last argument.
        YJReportTrack.trackItemExposure(bo.getRecType(), bo.getItemId(), bo.getRecId(), position, horizontalGap);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setItemGap(int itemGap) {
        this.itemGap = itemGap;
    }

    public void setShowAttention(boolean showAttention) {
        this.showAttention = showAttention;
    }

    @Override
    public void onMarketEvent(MarketEventBo event) {
        // A null event or an empty list ends the handler with nothing changed.
        if (event != null && !CollectionUtils.isEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                UserTextBo data = dataList.get(i);
                // A recId match copies the event state onto the post through MarketUtils and
                // redraws the row.
                if (event.getRecId() == data.getRecId()) {
                    new MarketUtils().syncEventState(data, event);
                    notifyItemChanged(i);
                }
                // Every post by the event's consumer takes the new focus state when the event
                // refreshes attention; the flag is cleared on all others, including for events
                // that are not attention refreshes.
                if (event.getConsumerId() == dataList.get(i).getConsumerId() && event.isRefreshAttention()) {
                    data.setIsFocused(event.getIsFocused());
                    data.setEventBusBrushAttention(true);
                    notifyItemChanged(i);
                } else {
                    data.setEventBusBrushAttention(false);
                }
            }
        }
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }


    public class LabelItemListView implements ItemViewDelegate<UserTextBo> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_user_center_item;
        }

        @Override
        public boolean isForViewType(UserTextBo item, int position) {
            return true;
        }

        @Override
        public void convert(ViewHolder holder, UserTextBo bo, int position) {

        }
    }

    /**
     * Sets both gaps at once; they reach the view and the exposure report on the next bind.
     */
    public void setMargins(int horizontalGap, int verticalGap) {
        this.horizontalGap = horizontalGap;
        this.verticalGap = verticalGap;
    }
}
