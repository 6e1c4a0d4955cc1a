/*
 * Fills a related-goods row from an ItemBo: image, name, price, commission, and a sale-type label
 * whose text and visibility depend on the item's category. It also sets a share button whose text
 * depends on whether the current account is a seller. setItemBo and whole-object notifications
 * from the item set dirty bit 0x1, invalidateAll sets 0x2, and executeBindings turns those bits
 * into view updates. The item views refresh on either bit, but the share text is rewritten only on
 * 0x2. Further bits are set on a local copy during the pass to record which branch was taken.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.utils.DBUtils;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;

public class YjMarketVideoRelatedGoodsItemBindingImpl extends YjMarketVideoRelatedGoodsItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids 7 to 12 belong to views with no binding values. Slots 0 to 6 are the root and the
        // six bound views, whose tags the constructor resets.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cutline, 7);
        sViewsWithIds.put(R.id.container_goods_name, 8);
        sViewsWithIds.put(R.id.tv_divide, 9);
        sViewsWithIds.put(R.id.tv_earn_str, 10);
        sViewsWithIds.put(R.id.tv_detail, 11);
        sViewsWithIds.put(R.id.tv_buy, 12);
    }

    public YjMarketVideoRelatedGoodsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots, indices 0 through 12.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public YjMarketVideoRelatedGoodsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, is reserved for the item. The casts follow the
        // superclass parameter order, and a wrong index fails with ClassCastException.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[8]
            , (View) bindings[7]
            , (ImageView) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[0]
            );
        this.itemImage.setTag(null);
        this.tvEarn.setTag(null);
        this.itemNameText.setTag(null);
        this.priceText.setTag(null);
        this.tvSell.setTag(null);
        this.saleTypeText.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. It refreshes both the item views (mask 0x3) and the
                // share text (mask 0x2).
                mDirtyFlags = 0x2L;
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
        // Only itemBo is accepted; any other id returns false.
        if (BR.itemBo == variableId) {
            setItemBo((ItemBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemBo(@Nullable ItemBo ItemBo) {
        // Observes the new item in local slot 0, so its change notifications reach onFieldChange
        // and then onItemBoChanged.
        updateRegistration(0, ItemBo);
        this.mItemBo = ItemBo;
        synchronized(this) {
            // Bit 0x1 refreshes the item views but not the share text, which needs bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemBo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onItemBoChanged((ItemBo) object, fieldId);
        }
        return false;
    }
    public final boolean onItemBoChanged(ItemBo ItemBo, int fieldId) {
        // Only BR._all marks the item dirty. A single-property notification returns false and
        // leaves the views unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so bits set during the pass wait for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBo itemBo = mItemBo;
        if ((dirtyFlags & 0x2L) != 0) {
            // Records on the local flags whether the account is a seller (0x80) or not (0x40).
            dirtyFlags |= Authentication.getInstance().isSeller() ? 0x80L : 0x40L;
        }
        java.lang.String itemBoItemName = null;
        java.lang.String itemBoItemImgSmall = null;
        java.lang.String priceString = null;
        java.lang.String commissionString = null;
        java.lang.String saleTypeString = null;
        int itemBoItemCategory = 0;
        boolean categoryOne = false;
        int saleTypeVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // For a null item these stay 0, so the row shows the money_symbol string followed by
            // 0.0, with a commission of 0.0.
            double itemBoItemPrice = 0;
            double itemBoMinCommission = 0;
            if (itemBo != null) {
                // read ItemBo.itemPrice
                itemBoItemPrice = itemBo.getItemPrice();
                // read ItemBo.itemName
                itemBoItemName = itemBo.getItemName();
                // read ItemBo.itemImgSmall
                itemBoItemImgSmall = itemBo.getItemImgSmall();
                // read ItemBo.minCommission
                itemBoMinCommission = itemBo.getMinCommission();
                // read ItemBo.itemCategory
                itemBoItemCategory = itemBo.getItemCategory();
            }
            // Boxing a double and passing it through safeUnbox returns the same value.
            double itemPriceValue = ViewDataBinding.safeUnbox(Double.valueOf(itemBoItemPrice));
            double minCommissionValue = ViewDataBinding.safeUnbox(Double.valueOf(itemBoMinCommission));

            // read ItemBo.itemCategory == 1
            categoryOne = itemBoItemCategory == 1;
            // Bit 0x200 records category 1 and 0x100 records any other category. The 0x100 bit is
            // what the category-3 check below reads.
            if((dirtyFlags & 0x3L) != 0) {
                if(categoryOne) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // Java's default double formatting is used, so a price of 10 yields the money_symbol
            // string, a space, then 10.0, and 12.5 yields 12.5.
            priceString = this.priceText.getResources().getString(R.string.money_symbol) + " " + itemPriceValue;
            commissionString = "" + minCommissionValue;
            boolean categoryOneValue = ViewDataBinding.safeUnbox(Boolean.valueOf(categoryOne));
            if((dirtyFlags & 0x3L) != 0) {
                if(categoryOneValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // Category 1 gets the yj_market_sale text. Every other category, including 0 for a
            // null item, gets yj_market_earnest.
            saleTypeString = categoryOneValue
                    ? this.saleTypeText.getResources().getString(R.string.yj_market_sale)
                    : this.saleTypeText.getResources().getString(R.string.yj_market_earnest);
        }

        // category 3 only counts when the item is not category 1
        boolean categoryThree = (dirtyFlags & 0x100L) != 0 && itemBoItemCategory == 3;
        // For example, category 3 sets 0x100, so categoryThree is true and the label is visible
        // with the earnest text. Category 2 also gets the earnest text but is hidden. Category 1
        // shows the sale text.
        if ((dirtyFlags & 0x3L) != 0) {
            // the sale type label is shown for category 1 and category 3 items
            boolean showSaleType = ViewDataBinding.safeUnbox(Boolean.valueOf(categoryOne ? true : categoryThree));
            if((dirtyFlags & 0x3L) != 0) {
                if(showSaleType) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            // GONE rather than INVISIBLE, so a hidden label takes no space in the row.
            saleTypeVisibility = showSaleType ? View.VISIBLE : View.GONE;
        }
        // All item-driven views are written together whenever bit 0x1 or 0x2 is set, with null or
        // zero-based values when the item is null.
        if ((dirtyFlags & 0x3L) != 0) {

            DBUtils.bindImage(this.itemImage, itemBoItemImgSmall);
            TextViewBindingAdapter.setText(this.tvEarn, commissionString);
            TextViewBindingAdapter.setText(this.itemNameText, itemBoItemName);
            TextViewBindingAdapter.setText(this.priceText, priceString);
            TextViewBindingAdapter.setText(this.saleTypeText, saleTypeString);
            this.saleTypeText.setVisibility(saleTypeVisibility);
        }
        // Only a full rebind rewrites this text. setItemBo alone never changes it, so it reflects
        // the seller state as of construction or the last invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            // Sellers see the yj_market_share_earn string; everyone else sees a fixed literal that
            // is not taken from resources.
            TextViewBindingAdapter.setText(this.tvSell,
                    Authentication.getInstance().isSeller()
                            ? this.tvSell.getResources().getString(R.string.yj_market_share_earn)
                            : "\u5206\u4eab");
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
