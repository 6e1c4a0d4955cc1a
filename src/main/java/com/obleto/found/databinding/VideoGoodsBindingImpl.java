/*
 * Keeps a goods card's views in step with a VideoModel. setItem, or a whole-object change
 * notification from the item, marks the binding dirty and asks for a rebind. executeBindings later
 * reads the item's small image, name and price and pushes them to itemImage, itemNameTv and
 * priceTv. The dirty bits live in mDirtyFlags, which every reader and writer touches under the
 * object's lock. executeBindings copies and clears them in one step, so a change that arrives
 * during a pass schedules another pass instead of being lost.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.utils.DBUtils;
import com.obleto.prirarix.personalized.bo.VideoModel;

public class VideoGoodsBindingImpl extends VideoGoodsBinding
{

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Gives the views found by resource id fixed slots 4 to 9 in the bindings array that
     * mapBindings fills; slot 0 is the root and slots 1 to 3 are left to views mapBindings finds
     * by their binding tags.
     */
    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_container, 4);
        sViewsWithIds.put(R.id.item_name_tv, 5);
        sViewsWithIds.put(R.id.close_iv, 6);
        sViewsWithIds.put(R.id.bottom_container, 7);
        sViewsWithIds.put(R.id.goods_buy_btn, 8);
        sViewsWithIds.put(R.id.earn_tv, 9);
    }

    /**
     * Bit 0x1 means the item reference or its whole state changed, and bit 0x2 means a full rebind
     * was requested; starting at -1 sets every bit until the constructor's invalidateAll narrows
     * it to 0x2.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;

    public VideoGoodsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        // Ten slots cover the root plus the nine views, indices 0 to 9, that the second
        // constructor casts out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, sViewsWithIds));
    }


    public VideoGoodsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The 1 is the number of observed local fields; field 0 is the item registered in setItem
        // and executeBindings.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[7]
                , (AppCompatImageButton) bindings[6]
                , (TextView) bindings[9]
                , (ImageView) bindings[8]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[4]
        );
        // Clearing the tags removes the markers mapBindings used to find these views;
        // invalidateAll then schedules a first pass with bit 0x2 so the views are filled even if
        // setItem is never called.
        this.itemImage.setTag(null);
        this.itemNameTv.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Assigning rather than OR-ing drops any earlier bits, which loses nothing because 0x2
            // alone satisfies every mask executeBindings tests.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean variableSet = true;
        // Returns false for any other id so the caller can tell that the variable does not belong
        // to this layout.
        if (BR.item == variableId)
        {
            setItem((VideoModel) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable VideoModel Item)
    {
        // Moves the change listener for local field 0 from the previous item to this one, so later
        // notifications from the new item reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this)
        {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            case 0:
                return onItemChange((VideoModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only the BR._all notification sets bit 0x1 and returns true, which makes the base class
     * request a rebind; a notification for a single property returns false and the views stay as
     * they are until the next whole change or setItem.
     */
    public final boolean onItemChange(VideoModel Item, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags = 0;
        int item_item_imgSmall1 = 0;
        double item_item_price = 0.0;
        String item_item_imgSmall = null;
        String item_item_name = null;
        String formatDecimal = null;
        String item_item_priceCommonToolsFormatDecimalItem_item_priceJavaLangStringResourcesGetStringRItem_item_priceRetval = null;

        synchronized (this)
        {
            // Copy and clear under the lock: bits set by another thread after this point belong to
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoModel Item = item;
        // Mask 0x3 matches either a new item (0x1) or a full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0)
        {
            // placeholder shown while the image loads
            item_item_imgSmall1 = R.drawable.placeholde_square;

            // read item
            updateRegistration(0, Item);

            // With a null item the name and image stay null and the price stays 0.0, so priceTv
            // shows the money symbol followed by formatDecimal(0.0).
            if (Item != null)
            {
                // read item.itemImgSmall
                item_item_imgSmall = Item.getItemImgSmall();
                // read item.itemPrice
                item_item_price = Item.getItemPrice();
                // read item.itemName
                item_item_name = Item.getItemName();
            }
            formatDecimal = CommonTools.formatDecimal(safeUnbox(item_item_price));

            // The currency symbol comes from resources and is put in front; for example a price of
            // 12.5 becomes money_symbol followed by CommonTools.formatDecimal(12.5).
            item_item_priceCommonToolsFormatDecimalItem_item_priceJavaLangStringResourcesGetStringRItem_item_priceRetval = this.priceTv.getResources().getString(R.string.money_symbol) + formatDecimal;
        }
        if ((dirtyFlags & 0x3L) != 0)
        {
            DBUtils.bindRoundImage(this.itemImage, item_item_imgSmall, 0, item_item_imgSmall1);
            TextViewBindingAdapter.setText(this.itemNameTv, item_item_name);
            TextViewBindingAdapter.setText(this.priceTv, item_item_priceCommonToolsFormatDecimalItem_item_priceJavaLangStringResourcesGetStringRItem_item_priceRetval);
        }
    }
}
