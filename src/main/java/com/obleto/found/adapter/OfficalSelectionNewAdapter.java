/*
 * Binds a list of UserTextBo posts through a single item delegate, filling each post's price,
 * profit, item id and missing images from one shared ShopItemBo before handing it to
 * NewUserMatterItemView. Display options are public fields set through setters, and convert reads
 * them at bind time, so a setter called after binding only shows once rows are bound again. The
 * constructor registers the adapter with the MarketEventManager singleton and unregister removes
 * it, so callers pair the two. onMarketEvent walks dataList, updates matching posts and redraws
 * their rows.
 */
package com.obleto.found.adapter;

import android.app.Activity;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.view.NewUserMatterItemView;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;

import java.util.List;

public class OfficalSelectionNewAdapter extends MultiItemTypeAdapter<UserTextBo> implements IMarketEventListener<MarketEventBo> {
    /**
     * Display flags read in convert on every bind; all stay false until their setters run.
     */
    public boolean showAttention, showCheckbox, showTag, showPrice;
    public Activity activity;
    public final ShopItemBo shopItem;
    /**
     * Same list passed to the super constructor; onMarketEvent indexes it directly and notifies
     * rows by that same index.
     */
    public List<UserTextBo> dataList;
    public final int viewType;
    /**
     * Starts as an empty string, so every bound post gets a non-null sub page id unless
     * setSubPageId is given null.
     */
    public String subPageId = "";
    /**
     * All default to 0; an iconSize of 0 or below is replaced by 100 when a row is bound.
     */
    public int lineLimit, iconSize, spanCount, itemWidth;
    public String pageTitle;

    public OfficalSelectionNewAdapter(Activity activity, List<UserTextBo> data, ShopItemBo shopItem, int viewType) {
        super(activity, data);
        this.activity = activity;
        this.dataList = data;
        this.viewType = viewType;
        this.shopItem = shopItem;
        // Registration happens here and is only undone by unregister.
        MarketEventManager.getInstance().addListener(this);
        // The only delegate; its isForViewType returns true, so every row uses this layout.
        addItemViewDelegate(new LabelItemListView());
    }

    public void setSubPageId(String subPageId) {
        this.subPageId = subPageId;
    }

    public void setShowPrice(boolean isShow) {
        showPrice = isShow;
    }

    public void setShowCheckbox(boolean isShow) {
        showCheckbox = isShow;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public class LabelItemListView implements ItemViewDelegate<UserTextBo> {
        private LabelItemListView() {
        }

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
            // Posts are enriched only when a shop item exists; without one they keep their own
            // values and only get the sub page id.
            if (bo != null && shopItem != null) {
                bo.setPosition(position);
                bo.setBizPrice(shopItem.getPrice());
                // A share profit that is null or not a number throws here; the exception is
                // printed, min profit keeps its old value and binding goes on.
                try {
                    bo.setMinProfit(Double.parseDouble(shopItem.getShareProfit()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bo.setItemId(shopItem.getItemId());
                // Shop item images are fallbacks only: a post that already has a QR image, small
                // image or image list keeps it.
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
            if (bo != null) {
                bo.setSubPageId(subPageId);
            }
            // A fresh NewUserMatterItemView wraps the holder on each bind and is configured from
            // the adapter fields.
            NewUserMatterItemView userMatterItemView = new NewUserMatterItemView(activity, holder);
            userMatterItemView.setIsFoundAttention(showAttention);
            userMatterItemView.setWhite(showTag);
            userMatterItemView.setQueryChannel(spanCount);
            userMatterItemView.setVersion(itemWidth);
            userMatterItemView.setFromPage(iconSize);
            userMatterItemView.setRichTextMode(true);
            userMatterItemView.setFromRecruitPackage(showPrice);
            userMatterItemView.setDisplayMode(1);
            // An iconSize of 0 or less falls back to 100; the default 0 gives 100, while 48 passes
            // through as 48.
            userMatterItemView.setFromPage(iconSize > 0 ? iconSize : 100);
            userMatterItemView.setShowHot(lineLimit);
            userMatterItemView.setRichTextMode(true);
            userMatterItemView.setSelectMatter(showCheckbox);
            // The adapter's head count is passed along with the row position.
            userMatterItemView.bindItem(bo, 0, position, getHeadCount(), false, viewType);
            userMatterItemView.setItemDetailSelection(true);
        }
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setLineLimit(int lineLimit) {
        this.lineLimit = lineLimit;
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
    }


    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }


    public void setShowAttention(boolean showAttention) {
        this.showAttention = showAttention;
    }

    /**
     * Must be called when the adapter is no longer used, since the constructor's registration is
     * only removed here.
     */
    public void unregister() {
        MarketEventManager.getInstance().removeListener(this);
    }

    @Override
    public void onMarketEvent(MarketEventBo event) {
        // A null event or an empty list ends the handler with nothing changed.
        if (event != null && !CollectionUtils.isEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                UserTextBo data = dataList.get(i);
                // Posts are matched by recId; a match copies the event state onto the post through
                // MarketUtils and redraws that row.
                if (event.getRecId() == data.getRecId()) {
                    new MarketUtils().syncEventState(data, event);
                    notifyItemChanged(i);
                }
                // Attention updates match every post by the same consumer, so one event can redraw
                // several rows; every other post has its attention flag cleared, even when the
                // event is not an attention refresh.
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
}
