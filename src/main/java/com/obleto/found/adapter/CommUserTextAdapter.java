/*
 * Shows a list of user posts and picks one of two card layouts by each item's recommendation type:
 * 0 gets the standard card and 1 gets the long-picture card. Callers set display options through
 * the setters before binding. Each bind wraps the recycled holder in a new item view and copies
 * those options into it. headCount shifts item indexes into list positions. The constructor
 * registers the adapter with the MarketEventManager singleton, and only unregisterListener removes
 * it; in between, market events update matching items and refresh their rows.
 */
package com.obleto.found.adapter;

import android.content.Context;
import android.os.Bundle;

import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.MultiItemTypeAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.found.R;
import com.obleto.found.callback.MatterUploadCallback;
import com.obleto.found.view.LongPicTextItemView;
import com.obleto.found.view.NewUserMatterItemView;
import com.obleto.found.view.YJShopCirleLikeView;
import com.obleto.prirarix.personalized.bo.ShopItemBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;
import com.obleto.prirarix.personalized.utils.IMarketEventListener;
import com.obleto.prirarix.personalized.utils.MarketEventBo;
import com.obleto.prirarix.personalized.utils.MarketEventManager;
import com.obleto.prirarix.personalized.utils.MarketUtils;

import java.util.List;

public class CommUserTextAdapter extends MultiItemTypeAdapter<UserTextBo> implements IMarketEventListener<MarketEventBo> {

    /**
     * The public display fields below are read only inside the delegates' convert methods, so a
     * change reaches a row only when that row is bound again.
     */
    public boolean isHorizontal;
    public int selectedIndex;
    public ShopItemBo shopItem;
    public boolean showPraise;
    public int contentType;
    public String subPageId = "";
    public boolean isPreview;
    public int sceneType;
    public boolean isFeatured;
    public boolean isExpanded;
    public boolean isHighlighted;
    public int columnCount;
    public int cardStyle;
    /**
     * Passed only to the long-picture card, as its source flag.
     */
    public int scrollOffset = 0;
    public String pageSource;
    public int maxCount;
    public int pageType;
    public int fontSize;
    /**
     * Header rows the wrapping list shows above these items, so item positions can be told apart
     * from list positions.
     */
    public int headCount;

    public int getHeadCount() {
        return headCount;
    }

    /**
     * There is no range check here or in removeHeadCount, so removing more than was added leaves a
     * negative count.
     */
    public void addHeadCount(int count) {
        headCount += count;
    }

    public void removeHeadCount(int count) {
        headCount -= count;
    }
    public boolean showDivider;
    public MatterUploadCallback uploadCallback;
    public int listWidth;
    /**
     * Fixed at construction and passed to every bindItem and bindData call.
     */
    public final int viewMode;

    public CommUserTextAdapter(Context context, List<UserTextBo> datas, int viewMode){
        super(context, datas);
        this.viewMode = viewMode;
        this.mDatas = datas;
        // The adapter receives events as soon as it is built, before any data is bound.
        MarketEventManager.getInstance().addListener(this);
        // Only recommendation types 0 and 1 match a delegate, so items with any other type get
        // neither card.
        addItemViewDelegate(new NewMatterItemViewDelegate());
        addItemViewDelegate(new LongPictureItemViewDelegate());
    }

    public void unregisterListener(){
        MarketEventManager.getInstance().removeListener(this);
    }

    public class NewMatterItemViewDelegate implements ItemViewDelegate<UserTextBo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_user_center_item;
        }

        @Override
        public boolean isForViewType(UserTextBo item, int position) {
            return item.getRecommendationType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, final UserTextBo item, final int position) {
            // A null item leaves the recycled row as it was.
            if(item == null) {
                return;
            }
            item.setSubPageId(subPageId);
            // With a shop item set, price, profit and item id are always overwritten, but the QR
            // image and pictures are filled in only when the post has none of its own.
            if (shopItem != null) {
                item.setBizPrice(shopItem.getPrice());
                // A null or non-numeric share profit throws inside parseDouble; the exception is
                // caught and minProfit keeps its earlier value.
                try {
                    item.setMinProfit(Double.parseDouble(shopItem.getShareProfit()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                item.setItemId(shopItem.getItemId());
                if (StringUtils.isNullOrEmpty(item.getQrImg())) {
                    item.setQrImg(shopItem.getQrImg());
                }
                if (StringUtils.isNullOrEmpty(item.getItemImgSmall())) {
                    item.setItemImgSmall(shopItem.getItemMainImg());
                }
                if (StringUtils.isNullOrEmpty(item.getImgs())) {
                    item.setImgs(shopItem.getItemMainImg());
                }
            }
            // A new view object wraps the recycled holder on each bind, so no view state carries
            // over between binds except through the holder.
            NewUserMatterItemView view = new NewUserMatterItemView(mContext, holder);
            // Several adapter fields feed view setters with other names, for example isHorizontal
            // goes to setFromRecruitPackage and listWidth to setQueryChannel.
            view.setFromRecruitPackage(isHorizontal);
            view.setFromItemMatter(isHighlighted);
            view.setQueryChannel(listWidth);
            view.setVersion(cardStyle);
            view.setLabelId(selectedIndex);
            view.setIsFoundAttention(isFeatured);
            if(uploadCallback != null){
                view.setUploadCallback(uploadCallback);
            }
            view.setRefreshFlag(showPraise);
            view.setDisplayMode(columnCount);
            view.setFromPage(contentType);
            // content types 109, 110 and 111 show the text without rich-text labels
            view.setRichTextMode(contentType != 111 && contentType != 109 && contentType != 110);
            view.setTabName(pageSource);
            view.setConsumerId(sceneType);
            view.setIsUserCenter(isPreview);
            view.setListMode(pageType);
            view.setSelectMatter(isExpanded);
            view.setAlbumId(maxCount);
            view.setCommunityId(fontSize);
            // Example with headCount 2 and position 5: the report position is 5 + 1 - 2 = 4 and
            // the stored position is 2 + 5 = 7.
            item.setReportPosition(position + 1 - getHeadCount());
            item.setPosition(getHeadCount() + position);
            item.setHeadCount(getHeadCount());
            // A nonzero selectedIndex is passed along with a true flag; zero sends 0 and false.
            if(selectedIndex!=0) {
                view.bindItem(item, selectedIndex, position, getHeadCount(), true, viewMode);
            }else {
                view.bindItem(item, 0, position, getHeadCount(), false, viewMode);
            }
            // The divider flag is applied after bindItem has run.
            view.setItemDetailSelection(showDivider);
        }

    }

    public class LongPictureItemViewDelegate implements ItemViewDelegate<UserTextBo>, YJShopCirleLikeView.OnPraiseListener {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.yj_market_long_picture_text_item_layout;
        }

        @Override
        public boolean isForViewType(UserTextBo item, int position) {
            return item.getRecommendationType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, final UserTextBo item, final int position) {
            item.setSubPageId(subPageId);
            LongPicTextItemView view = new LongPicTextItemView(mContext, holder);
            // This delegate receives praise taps from the card so it can refresh the row.
            view.setOnPraiseListener(this);
            view.setFoundAttention(isFeatured);
            view.setConsumerId(sceneType);
            view.setUploadCallback(uploadCallback);
            view.setSelfView(isPreview);
            view.setSourceType(pageType);
            view.setTabName(pageSource);
            view.setFromPage(contentType);
            view.setAlbumId(maxCount);
            view.setSourceFlag(scrollOffset);
            // Featured takes priority over preview: with both set the type is 2, and with neither
            // it falls back to contentType.
            if(isFeatured) {
                view.setFromType(2);
            }else if(isPreview) {
                view.setFromType(1);
            }else {
                view.setFromType(contentType);
            }

            // This clears the labels on the shared data item itself, so any later reader of this
            // item sees no labels either.
            item.setLabelList(null);
            // Unlike the standard card, the stored position subtracts headCount; with headCount 2
            // and position 5 it is 3. onPraise later refreshes this index.
            item.setPosition(position - getHeadCount());
            view.setPreview(showPraise);
            view.bindData(item, position, getHeadCount(), viewMode);
        }

        @Override
        public void onPraise(final UserTextBo item) {
            Bundle bundle = new Bundle();
            bundle.putInt("praise", item.getPraise());
            // After a delay of 600 ms, the row at the item's stored position is refreshed. The
            // position is read when the task runs.
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyItemChanged(item.getPosition());
                }
            }, 600);
        }
    }

    public void setScrollOffset(int scrollOffset){
        this.scrollOffset = scrollOffset;
    }
    public void setCardStyle(int cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setShowPraise(boolean showPraise) {
        this.showPraise = showPraise;
    }

    public void setShopItem(ShopItemBo shopItem) {
        this.shopItem = shopItem;
    }

    public void setHighlighted(boolean highlighted) {
        isHighlighted = highlighted;
    }

    public void setSubPageId(String subPageId) {
        this.subPageId = subPageId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    @Override
    public void onMarketEvent(MarketEventBo bo) {
        // A null event or an empty list is ignored.
        if (bo == null || CollectionUtils.isEmpty(mDatas)) {
            return;
        }
        // Praise refreshes sent from this same context are skipped, because the praise tap already
        // refreshed the row here.
        if (bo.isRefreshPraise() && bo.getFrom() == mContext.hashCode()) {
            return;
        }
        // Every item is checked, so each match is updated, and one item can be refreshed twice
        // when both checks match.
        for (int i = 0; i < mDatas.size(); i++) {
            UserTextBo resDetailBo = mDatas.get(i);
            // Items with the same recommendation id get the event's state copied in before their
            // row is redrawn.
            if (bo.getRecId() == resDetailBo.getRecId()) {
                new MarketUtils().syncEventState(mDatas.get(i), bo);
                notifyItemChanged(i);
            }
            // Only items touched by an attention refresh for their consumer are flagged; all other
            // items have the flag cleared, so the flag marks the latest event alone.
            if (bo.getConsumerId() == mDatas.get(i).getConsumerId() && bo.isRefreshAttention()) {
                resDetailBo.setIsFocused(bo.getIsFocused());
                resDetailBo.setEventBusBrushAttention(true);
                notifyItemChanged(i);
            } else {
                resDetailBo.setEventBusBrushAttention(false);
            }
        }
    }

    public void setIsPreview(boolean preview) {
        isPreview = preview;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setFeatured(boolean isFeatured) {
        this.isFeatured = isFeatured;
    }

    public void setExpanded(boolean expand) {
        isExpanded = expand;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public void setUploadCallback(MatterUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void setListWidth(int width) {
        this.listWidth = width;
    }
}
