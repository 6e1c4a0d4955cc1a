package com.obleto.prirarix.item.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prirarix.utils.Cxt;
import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.selfshop.ItempolymerBo;
import com.obleto.prirarix.item.bo.selfshop.SelfShopLiveBo;
import com.obleto.prirarix.item.generated.callback.OnClickListener;
import com.obleto.prirarix.item.utils.DataBindingUtil;

import java.util.List;

/**
 * Flag bits in mDirtyFlags: 0x1 means liveBo was replaced or all of its fields changed, 0x2 means
 * only remainingStr changed, and 0x4 means a full rebind. Higher bits are only set on a local copy
 * in executeBindings, to choose which branches to evaluate.
 */
public class SelfShopLiveBindingImpl extends SelfShopLiveBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views indexed 25 and 26 have ids but no binding expressions. They sit after the 0..24
        // slots in the bindings array.
        sViewsWithIds.put(R.id.live_count_down_cl, 25);
        sViewsWithIds.put(R.id.living_guideline, 26);
    }
    /**
     * Starts as all-ones until the constructor's invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView onlineCountView;
    @NonNull
    public final TextView nickNameView;
    @NonNull
    public final ConstraintLayout countDownLayout;
    @NonNull
    public final ImageView itemImageView;
    @NonNull
    public final TextView itemPriceView;
    @NonNull
    public final ImageView secondItemImageView;
    @NonNull
    public final TextView secondItemPriceView;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback23;
    @Nullable
    public final View.OnClickListener mCallback22;

    public SelfShopLiveBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the total number of view slots, 0 through 26, that mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    public SelfShopLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count and matches the single observed field, liveBo, registered
        // as field 0.
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[17]
            , (FrameLayout) bindings[20]
            , (TextView) bindings[23]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[25]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[1]
            , (ConstraintLayout) bindings[8]
            , (ImageView) bindings[2]
            , (ImageView) bindings[11]
            , (Guideline) bindings[26]
            , (ImageView) bindings[13]
            , (ImageView) bindings[9]
            , (CardView) bindings[7]
            , (TextView) bindings[12]
            , (TextView) bindings[15]
            , (TextView) bindings[24]
            );
        this.areaIdField.setTag(null);
        this.clearRecommend.setTag(null);
        this.itemCountView.setTag(null);
        this.titleView.setTag(null);
        this.remainingView.setTag(null);
        this.watchLiveView.setTag(null);
        this.countDownLabelView.setTag(null);
        this.preheatLayout.setTag(null);
        this.livingLayout.setTag(null);
        this.preheatCoverView.setTag(null);
        this.livingIconView.setTag(null);
        this.headImageView.setTag(null);
        this.livingCoverView.setTag(null);
        this.livingCardView.setTag(null);
        this.livingTitleView.setTag(null);
        this.livingEntryView.setTag(null);
        this.viewLiveView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.onlineCountView = (TextView) bindings[10];
        this.onlineCountView.setTag(null);
        this.nickNameView = (TextView) bindings[14];
        this.nickNameView.setTag(null);
        this.countDownLayout = (ConstraintLayout) bindings[16];
        this.countDownLayout.setTag(null);
        this.itemImageView = (ImageView) bindings[18];
        this.itemImageView.setTag(null);
        this.itemPriceView = (TextView) bindings[19];
        this.itemPriceView.setTag(null);
        this.secondItemImageView = (ImageView) bindings[21];
        this.secondItemImageView.setTag(null);
        this.secondItemPriceView = (TextView) bindings[22];
        this.secondItemPriceView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new OnClickListener(this, 2);
        mCallback22 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Flags are written by setters and by change callbacks, so every access holds this lock.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than liveBo are not handled, and false is returned for them.
        if (BR.liveBo == variableId) {
            setLiveBo((SelfShopLiveBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLiveBo(@Nullable SelfShopLiveBo LiveBo) {
        // Registers liveBo as local field 0, so its property notifications reach onFieldChange
        // case 0.
        updateRegistration(0, LiveBo);
        this.mPresenter = LiveBo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.liveBo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onLiveBoChanged((SelfShopLiveBo) object, fieldId);
        }
        return false;
    }
    public final boolean onLiveBoChanged(SelfShopLiveBo LiveBo, int fieldId) {
        // A whole-object notification needs the full liveBo pass. A remainingStr notification only
        // sets 0x2, which rebinds only remainingView.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.remainingStr) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear in one step, so a change arriving during binding marks a new pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SelfShopLiveBo LiveBo = mPresenter;
        int colorCee2523;
        int color4D000000;
        int colorCeE2532;
        String viewLiveText;
        int drawableLiving;
        int colorBgF7f7f7;
        int colorEE2532;
        int colorWhite;
        // Resources and click listeners are bound only on a full rebind. The zeros in the else
        // branch never reach a view, because their only use at the end is guarded by the same 0x4
        // bit.
        if ((dirtyFlags & 0x4L) != 0L) {
            colorBgF7f7f7 = R.color.bg_f7f7f7;
            int viewLiveRes = R.string.yj_item_view_live;
            colorWhite = R.color.white;
            colorEE2532 = R.color.c_EE2532;
            color4D000000 = R.color.bg_4D000000;
            colorCeE2532 = R.color.color_EE2532;
            drawableLiving = R.drawable.self_shop_living_icon;
            colorCee2523 = R.color.c_ee2523;
            viewLiveText = Cxt.getStr(viewLiveRes);
        } else {
            colorBgF7f7f7 = 0;
            viewLiveText = null;
            drawableLiving = 0;
            colorWhite = 0;
            colorEE2532 = 0;
            color4D000000 = 0;
            colorCeE2532 = 0;
            colorCee2523 = 0;
        }
        String liveStatus;
        String itemCount;
        boolean hasLiveStatus;
        boolean noItems;
        boolean hasItems;
        boolean hasOnlineCount;
        String headUrl;
        String nickName;
        List<ItempolymerBo> itemBos;
        String onlineViewerCount;
        String remainingStr;
        String title;
        String coverUrl;
        // 0x7 includes the remainingStr-only bit. In that case only getRemainingStr is re-read
        // below.
        if ((dirtyFlags & 0x7L) != 0L) {
            // 0x5 means liveBo was replaced or a full rebind is pending. Every liveBo-derived view
            // is rebound only under this mask.
            long liveBoDirty = dirtyFlags & 0x5L;
            if (liveBoDirty != 0L) {
                if (LiveBo != null) {
                    liveStatus = LiveBo.getLiveStatus();
                    headUrl = LiveBo.getHeadUrl();
                    title = LiveBo.getTitle();
                    itemCount = LiveBo.getItemCount();
                    coverUrl = LiveBo.getCoverUrl();
                    itemBos = LiveBo.getItemBos();
                    onlineViewerCount = LiveBo.getOnlineViewerCount();
                    nickName = LiveBo.getNickName();
                } else {
                    liveStatus = null;
                    headUrl = null;
                    title = null;
                    itemCount = null;
                    coverUrl = null;
                    itemBos = null;
                    onlineViewerCount = null;
                    nickName = null;
                }
                hasLiveStatus = liveStatus != null;
                noItems = itemBos == null;
                hasItems = itemBos != null;
                boolean onlineCountEmpty = TextUtils.isEmpty(onlineViewerCount);
                // Each branch marks a flag that is tested later, so later steps evaluate only what
                // their condition needs. For example, the list size is read only when the list is
                // non-null.
                if (liveBoDirty != 0L) {
                    if (hasLiveStatus) {
                        dirtyFlags = dirtyFlags | 0x100L | 0x10000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80L | 0x8000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0L) {
                    if (noItems) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
                if ((dirtyFlags & 0x5L) != 0L) {
                    if (hasItems) {
                        dirtyFlags = dirtyFlags | 0x4000L | 0x40000L | 0x100000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x20000L | 0x80000000L;
                    }
                }
                // The online count counts as present only when it is neither null nor empty.
                hasOnlineCount = ViewDataBinding.safeUnbox(Boolean.valueOf(!onlineCountEmpty));
                if ((dirtyFlags & 0x5L) != 0L) {
                    if (hasOnlineCount) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            } else {
                hasOnlineCount = false;
                liveStatus = null;
                headUrl = null;
                title = null;
                itemCount = null;
                coverUrl = null;
                itemBos = null;
                onlineViewerCount = null;
                nickName = null;
                hasLiveStatus = false;
                noItems = false;
                hasItems = false;
            }
            if (LiveBo != null) {
                remainingStr = LiveBo.getRemainingStr();
            } else {
                remainingStr = null;
            }
        } else {
            remainingStr = null;
            hasOnlineCount = false;
            liveStatus = null;
            itemCount = null;
            onlineViewerCount = null;
            hasLiveStatus = false;
            noItems = false;
            hasItems = false;
            headUrl = null;
            title = null;
            coverUrl = null;
            itemBos = null;
            nickName = null;
        }
        long liveBoChanged = dirtyFlags & 0x5L;
        String itemCountText = liveBoChanged != 0L ? Cxt.getStr(R.string.yj_item_items, itemCount) : null;
        boolean hasAnyItem;
        boolean hasFirstItem;
        boolean noItemsListed;
        boolean hasSecondItem;
        // The mask combines the four bits set above for a non-null list. The size is therefore
        // read only when itemBos != null, and a null list counts as size 0.
        if ((dirtyFlags & 0x120044000L) != 0L) {
            int size;
            if (itemBos != null) {
                size = itemBos.size();
            } else {
                size = 0;
            }
            // With 0 items only noItemsListed is true. With 1 item, hasAnyItem and hasFirstItem
            // are true. With 2 or more items, hasSecondItem is also true.
            hasAnyItem = (dirtyFlags & 0x100000000L) != 0L && size > 0;
            hasFirstItem = (dirtyFlags & 0x40000L) != 0L && size >= 1;
            hasSecondItem = (dirtyFlags & 0x4000L) != 0L && size >= 2;
            noItemsListed = (dirtyFlags & 0x20000000L) != 0L && size == 0;
        } else {
            noItemsListed = false;
            hasSecondItem = false;
            hasFirstItem = false;
            hasAnyItem = false;
        }
        boolean isLiving;
        boolean isPreheating;
        // The bits 0x100 and 0x10000 are only set when liveStatus is non-null, so parseInt never
        // gets null here. The status must still be a decimal integer string, or parseInt throws
        // NumberFormatException.
        if ((dirtyFlags & 0x10100L) != 0L) {
            int status = Integer.parseInt(liveStatus);
            // Status 0 shows the living card and status 2 shows the preheat layout. Any other
            // value shows neither.
            isLiving = (dirtyFlags & 0x10000L) != 0L && status == 0;
            isPreheating = (dirtyFlags & 0x100L) != 0L && status == 2;
        } else {
            isPreheating = false;
            isLiving = false;
        }
        // Resolved only when the online count is empty, which is the only case where it is used.
        String livingText = (dirtyFlags & 0x20L) != 0L ? Cxt.getStr(R.string.yj_item_living) : null;
        boolean showSecondItem;
        boolean showFirstItem;
        int preheatVisibility;
        int livingVisibility;
        int itemCountVisibility;
        int secondItemVisibility;
        int firstItemVisibility;
        int noItemsVisibility;
        if (liveBoChanged != 0L) {
            // without an online count the "living" text is shown instead
            if (!hasOnlineCount) {
                onlineViewerCount = livingText;
            }
            boolean showPreheat = ViewDataBinding.safeUnbox(Boolean.valueOf(hasLiveStatus && isPreheating));
            showSecondItem = ViewDataBinding.safeUnbox(Boolean.valueOf(hasItems && hasSecondItem));
            boolean showLiving = ViewDataBinding.safeUnbox(Boolean.valueOf(hasLiveStatus && isLiving));
            showFirstItem = ViewDataBinding.safeUnbox(Boolean.valueOf(hasItems && hasFirstItem));
            // The "view live" view shows when the list is null or empty.
            boolean showNoItems = ViewDataBinding.safeUnbox(Boolean.valueOf(noItems || noItemsListed));
            boolean showItemCount = ViewDataBinding.safeUnbox(Boolean.valueOf(hasItems && hasAnyItem));
            if (liveBoChanged != 0L) {
                dirtyFlags |= showPreheat ? 0x400000000L : 0x200000000L;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                if (showSecondItem) {
                    dirtyFlags = dirtyFlags | 0x400000L | 0x1000000L | 0x1000000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x200000L | 0x800000L | 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= showLiving ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                if (showFirstItem) {
                    dirtyFlags = dirtyFlags | 0x10L | 0x100000L | 0x10000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8L | 0x80000L | 0x8000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= showNoItems ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= showItemCount ? 0x4000000L : 0x2000000L;
            }
            // 0 and 8 are View.VISIBLE and View.GONE.
            preheatVisibility = showPreheat ? 0 : 8;
            livingVisibility = showLiving ? 0 : 8;
            itemCountVisibility = showItemCount ? 0 : 8;
            secondItemVisibility = showSecondItem ? 0 : 8;
            firstItemVisibility = showFirstItem ? 0 : 8;
            noItemsVisibility = showNoItems ? 0 : 8;
        } else {
            // These defaults are never applied, because the views are only set under the same
            // liveBo bits.
            noItemsVisibility = 0;
            preheatVisibility = 0;
            showSecondItem = false;
            livingVisibility = 0;
            firstItemVisibility = 0;
            onlineViewerCount = null;
            itemCountVisibility = 0;
            secondItemVisibility = 0;
            showFirstItem = false;
        }
        String firstItemPrice;
        String itemBos0ItemImgSmall;
        // get(0) runs only when showFirstItem set 0x10 or 0x100000, which requires at least one
        // item.
        if ((dirtyFlags & 0x100010L) != 0L) {
            ItempolymerBo itemBos0;
            if (itemBos != null) {
                itemBos0 = itemBos.get(0);
            } else {
                itemBos0 = null;
            }
            if ((dirtyFlags & 0x10L) != 0L && itemBos0 != null) {
                itemBos0ItemImgSmall = itemBos0.getItemImgSmall();
            } else {
                itemBos0ItemImgSmall = null;
            }
            if ((dirtyFlags & 0x100000L) != 0L) {
                String itemBos0ItemPrice;
                if (itemBos0 != null) {
                    itemBos0ItemPrice = itemBos0.getItemPrice();
                } else {
                    itemBos0ItemPrice = null;
                }
                // The price is shown with a leading yuan sign, so "19.9" becomes "¥19.9".
                firstItemPrice = "\u00a5" + itemBos0ItemPrice;
            } else {
                firstItemPrice = null;
            }
        } else {
            firstItemPrice = null;
            itemBos0ItemImgSmall = null;
        }
        String itemBos1ItemImgSmall;
        String secondItemPrice;
        // get(1) runs only when showSecondItem set these bits, which requires at least two items.
        if ((dirtyFlags & 0x1000400000L) != 0L) {
            ItempolymerBo itempolymerBo1;
            if (itemBos != null) {
                itempolymerBo1 = itemBos.get(1);
            } else {
                itempolymerBo1 = null;
            }
            itemBos1ItemImgSmall = (dirtyFlags & 0x1000000000L) != 0L && itempolymerBo1 != null ? itempolymerBo1.getItemImgSmall() : null;
            if ((dirtyFlags & 0x400000L) != 0L) {
                String itemBos1ItemPrice;
                if (itempolymerBo1 != null) {
                    itemBos1ItemPrice = itempolymerBo1.getItemPrice();
                } else {
                    itemBos1ItemPrice = null;
                }
                secondItemPrice = "\u00a5" + itemBos1ItemPrice;
            } else {
                secondItemPrice = null;
            }
        } else {
            secondItemPrice = null;
            itemBos1ItemImgSmall = null;
        }
        long liveBoBound = dirtyFlags & 0x5L;
        String firstItemImage;
        String secondItemPriceText;
        String secondItemImage;
        String firstItemPriceText;
        if (liveBoBound != 0L) {
            // Hidden item slots receive an empty image URL and empty price text rather than values
            // from an earlier bind.
            firstItemImage = showFirstItem ? itemBos0ItemImgSmall : "";
            secondItemPriceText = !showSecondItem ? "" : secondItemPrice;
            secondItemImage = showSecondItem ? itemBos1ItemImgSmall : "";
            firstItemPriceText = !showFirstItem ? "" : firstItemPrice;
        } else {
            firstItemPriceText = null;
            secondItemImage = null;
            firstItemImage = null;
            secondItemPriceText = null;
        }
        if (liveBoBound != 0L) {
            this.areaIdField.setVisibility(firstItemVisibility);
            this.clearRecommend.setVisibility(secondItemVisibility);
            TextViewBindingAdapter.setText(this.itemCountView, itemCountText);
            this.itemCountView.setVisibility(itemCountVisibility);
            TextViewBindingAdapter.setText(this.titleView, title);
            this.preheatLayout.setVisibility(preheatVisibility);
            DataBindingUtil.loadRoundImage(this.preheatCoverView, coverUrl, 2);
            DataBindingUtil.loadRoundImage(this.headImageView, headUrl, 10);
            DataBindingUtil.loadImage(this.livingCoverView, coverUrl);
            this.livingCardView.setVisibility(livingVisibility);
            TextViewBindingAdapter.setText(this.livingTitleView, title);
            this.viewLiveView.setVisibility(noItemsVisibility);
            TextViewBindingAdapter.setText(this.onlineCountView, onlineViewerCount);
            TextViewBindingAdapter.setText(this.nickNameView, nickName);
            // The count-down layout shares the item-count visibility, so it shows only when at
            // least one item exists.
            this.countDownLayout.setVisibility(itemCountVisibility);
            DataBindingUtil.loadRoundImage(this.itemImageView, firstItemImage, 2);
            TextViewBindingAdapter.setText(this.itemPriceView, firstItemPriceText);
            DataBindingUtil.loadRoundImage(this.secondItemImageView, secondItemImage, 2);
            TextViewBindingAdapter.setText(this.secondItemPriceView, secondItemPriceText);
        }
        if ((dirtyFlags & 0x4L) != 0L) {
            DataBindingUtil.setShape(this.itemCountView, 2, colorBgF7f7f7, false);
            this.watchLiveView.setOnClickListener(mCallback22);
            DataBindingUtil.setShape(this.watchLiveView, 15, colorCee2523, false);
            DataBindingUtil.setStrokeCorner(this.countDownLabelView, 1f, colorEE2532, 2);
            DataBindingUtil.setShape(this.preheatLayout, 4, colorWhite, false);
            DataBindingUtil.setShape(this.livingLayout, 4, colorWhite, false);
            DataBindingUtil.loadGif(this.livingIconView, drawableLiving);
            this.livingCardView.setOnClickListener(mCallback23);
            DataBindingUtil.setStrokeCorner(this.livingEntryView, 1f, colorEE2532, 2);
            TextViewBindingAdapter.setText(this.viewLiveView, viewLiveText);
            DataBindingUtil.setShape(this.viewLiveView, 15, colorCeE2532, false);
            DataBindingUtil.setShape(this.onlineCountView, 2, color4D000000, false);
        }
        // remainingView is the only view updated by a remainingStr-only change.
        if ((dirtyFlags & 0x7L) != 0L) {
            TextViewBindingAdapter.setText(this.remainingView, remainingStr);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                SelfShopLiveBo livingPresenter = mPresenter;
                boolean livingPresenterJavaLangObjectNull = false;

                // Clicks do nothing while no liveBo is bound.
                livingPresenterJavaLangObjectNull = (livingPresenter) != (null);
                if (livingPresenterJavaLangObjectNull) {

                    livingPresenter.jumpToLivePage(view);
                }
                break;
            }
            // The living card and the watch button lead to the same live page.
            case 2: {
                // localize variables for thread safety
                SelfShopLiveBo livingPresenter = mPresenter;
                boolean livingPresenterJavaLangObjectNull = false;

                livingPresenterJavaLangObjectNull = (livingPresenter) != (null);
                if (livingPresenterJavaLangObjectNull) {

                    livingPresenter.jumpToLivePage(view);
                }
                break;
            }
        }
    }
}
