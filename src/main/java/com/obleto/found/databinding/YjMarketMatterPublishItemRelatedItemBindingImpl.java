/*
 * Fills one related product row with an image, a name, a price prefixed by a money symbol, a
 * profit text, and a four-view commission block shown or hidden as a unit. setItem keeps the
 * ItemBo, observes it in slot 0 and ORs in bit 0x1. invalidateAll writes 0x2, and a whole-object
 * notice from the item ORs in 0x1 through onFieldChange. executeBindings takes and clears the
 * flags, reads the item and the user's VIP status, chooses the visibility and writes all views.
 * VIP status is not watched, so a change to it waits for the next pass.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.prirarix.personalized.bo.ItemBo;

public class YjMarketMatterPublishItemRelatedItemBindingImpl extends YjMarketMatterPublishItemRelatedItemBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 8 is the only view looked up by id. It binds no data, so no tag is cleared for it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.yj_market_related_item_price_iv_make, 8);
    }
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.ImageView commissionIcon;
    @NonNull
    public final androidx.legacy.widget.Space commissionSpace;
    @NonNull
    public final android.widget.TextView profitText;

    public YjMarketMatterPublishItemRelatedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root in slot 0, the tagged views in 1 to 7 and the id-found view in 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public YjMarketMatterPublishItemRelatedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; updateRegistration uses slot 0 for the item. The
        // casts follow the base constructor's parameter order, which puts slot 8 fourth and slot 7
        // fifth.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 4 to 6 are held by this class itself.
        this.commissionIcon = (android.widget.ImageView) bindings[4];
        this.commissionIcon.setTag(null);
        this.commissionSpace = (androidx.legacy.widget.Space) bindings[5];
        this.commissionSpace.setTag(null);
        this.profitText = (android.widget.TextView) bindings[6];
        this.profitText.setTag(null);
        this.itemImage.setTag(null);
        this.itemNameText.setTag(null);
        this.itemPriceText.setTag(null);
        this.commissionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.item == variableId) {
            setItem((ItemBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ItemBo Item) {
        // Registering first swaps the change listener from any previous item to this one. A null
        // item only drops the listener.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // 0x1 records a new item; 0x2 is left to invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is observed, so any other slot id returns false.
                return onItemFieldChange((ItemBo) object, fieldId);
        }
        return false;
    }
    public final boolean onItemFieldChange(ItemBo Item, int fieldId) {
        // Only BR._all, a notice that the whole object changed, dirties the row. A notice about a
        // single property returns false and triggers nothing.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isVip = false;
        boolean itemShowCommission = false;
        int itemIsShowCommissionViewGONEViewVISIBLE = 0;
        java.lang.String itemMinCommissionFormatDecimal = null;
        java.lang.String itemItemImg = null;
        java.lang.String itemItemName = null;
        com.obleto.prirarix.personalized.bo.ItemBo Item = mItem;
        double itemItemPrice = 0.0;
        java.lang.String itemProfitTxt = null;
        java.lang.String itemPriceWithMoneySymbol = null;
        double itemMinCommission = 0.0;
        java.lang.String itemItemPriceFormatDecimal = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // read Authentication.getInstance().isVip()
                isVip = com.obleto.prirarix.personalized.auth.Authentication.getInstance().isVip();
                // Re-registers slot 0 with the item in use for this pass.
                updateRegistration(0, Item);

                // A null item leaves the price and commission at 0.0 and the texts null. The price
                // text then becomes the symbol followed by the formatted zero.
                if (Item != null) {
                    // read Item.itemPrice
                    itemItemPrice = Item.getItemPrice();
                    // read Item.itemName
                    itemItemName = Item.getItemName();
                    // read Item.itemImg
                    itemItemImg = Item.getItemImg();
                    // read Item.minCommission
                    itemMinCommission = Item.getMinCommission();
                    // read Item.profitTxt
                    itemProfitTxt = Item.getProfitTxt();
                }
            // These bits are set only in the local snapshot. 0x10 stands for a non-VIP user and
            // enables the isShowCommission read below; 0x20 skips it.
            if(isVip) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }


                // read CommonTools.formatDecimal(Item.itemPrice)
                itemItemPriceFormatDecimal = com.prirarix.yunjicore.utils.CommonTools.formatDecimal(itemItemPrice);
                // read CommonTools.formatDecimal(Item.minCommission)
                itemMinCommissionFormatDecimal = com.prirarix.yunjicore.utils.CommonTools.formatDecimal(itemMinCommission);

                    // money symbol + " " + formatted price
                    itemPriceWithMoneySymbol = itemPriceText.getResources().getString(com.obleto.found.R.string.money_symbol) + " " + itemItemPriceFormatDecimal;
        }

        // When the user is VIP this is skipped and itemShowCommission stays false.
        if ((dirtyFlags & 0x10L) != 0) {
            if (Item != null) {
                // read Item.isShowCommission
                itemShowCommission = Item.isShowCommission();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // VIP users never see the commission; others only when the item shows it
            boolean hideCommission = isVip || !itemShowCommission;
            dirtyFlags |= hideCommission ? 0x8L : 0x4L;
            // Example: a non-VIP user with isShowCommission true gives hideCommission false, so
            // the block is VISIBLE. A non-VIP user with a null item has itemShowCommission false,
            // so the block is GONE.
            itemIsShowCommissionViewGONEViewVISIBLE = hideCommission ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four commission views share one visibility value, so they toggle together.
            this.commissionIcon.setVisibility(itemIsShowCommissionViewGONEViewVISIBLE);
            this.commissionSpace.setVisibility(itemIsShowCommissionViewGONEViewVISIBLE);
            this.profitText.setVisibility(itemIsShowCommissionViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.profitText, itemProfitTxt);
            // This row loads the full-size itemImg URL, which is null when there is no item.
            com.obleto.foundlib.utils.DBUtils.bindImage(this.itemImage, itemItemImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNameText, itemItemName);
            // Shows the money_symbol string, one space, then the formatted price.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemPriceText, itemPriceWithMoneySymbol);
            this.commissionText.setVisibility(itemIsShowCommissionViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commissionText, itemMinCommissionFormatDecimal);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
