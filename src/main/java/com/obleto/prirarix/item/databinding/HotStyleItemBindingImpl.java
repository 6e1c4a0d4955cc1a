/*
 * Binds a TodayHotStyleItemBo to an item layout: the item image, a subtitle, a "new item" mark, a
 * seller-status label with its own text colour, start drawable and background shape, and a
 * ViewFlipper of rolling texts. setItemBo or setVariable stores the object and sets dirty bit 0x1,
 * invalidateAll sets bit 0x2, and both request a rebind. executeBindings later copies and clears
 * mDirtyFlags under the instance lock and pushes derived values into the views. Inside
 * executeBindings, higher flag bits record which branch each condition took, so later steps
 * compute only the values those branches need. Stock, seller status and the rolling-text list
 * together decide visibility, colours and drawables.
 */
package com.obleto.prirarix.item.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.TodayHotStyleItemBo;
import com.obleto.prirarix.item.utils.DataBindingUtil;

import java.util.ArrayList;

public class HotStyleItemBindingImpl extends HotStyleItemBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression; R.id.img_iv_fl goes to slot 7 of the
     * 8-slot array that mapBindings fills, the same slot the constructor casts to FrameLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_iv_fl, 7);
    }
    /**
     * Root view of the layout, kept here because it sits in slot 0 and is not passed to the
     * superclass.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Image in slot 2 that is shown only while stock equals zero and hidden otherwise.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;

    public HotStyleItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree into an array of 8 views, and the private
        // constructor below consumes that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HotStyleItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ViewFlipper) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Tags are cleared on every bound view before setRootTag marks the root as belonging to
        // this binding.
        this.rollTxtFlipper.setTag(null);
        this.itemImgIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.newItemMarkTv.setTag(null);
        this.subtitleTv.setTag(null);
        this.sellerTxtTv.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, replacing the all-ones starting value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending 0x1 from setItemBo is folded into a full
                // rebind, and bit 0x2 alone makes executeBindings write every view, including the
                // flipper background.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, even only 0x1 or 0x2, means executeBindings has not yet consumed a
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the itemBo variable is recognised; any other id returns false and changes nothing,
        // while a value of another type for itemBo fails the cast with ClassCastException.
        if (BR.itemBo == variableId) {
            setItemBo((com.obleto.prirarix.item.bo.TodayHotStyleItemBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemBo(@Nullable TodayHotStyleItemBo ItemBo) {
        // The field is written outside the lock, and only the dirty-bit update is synchronized;
        // executeBindings reads mItemBo once into a local.
        this.mItemBo = ItemBo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemBo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass is given 0 observable local fields, so no field change is ever tracked
        // and this never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setItemBo call that arrives during the
            // bind sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemBoSubtitle = null;
        int itemBoSellerStatus = 0;
        boolean itemBoSellerStatusIsZero = false;
        String itemBoItemImg = null;
        int itemBoStock = 0;
        boolean stockIsZero = false;
        boolean stockGtZero = false;
        String itemBoNewItemMark = null;
        boolean newItemMarkIsEmpty = false;
        ArrayList<String> itemBoRollTxts = null;
        String itemBoSellerTxt = null;
        boolean sellerStatusIsOne = false;
        boolean hasRollTxts = false;
        boolean rollTxtsNotEmpty = false;
        TodayHotStyleItemBo itemBo = this.mItemBo;
        int stockIsZeroVISIBLEGONE = 0;
        int stockIsZeroGONEVISIBLE = 0;
        int itemBoNewItemMarkIsEmptyGONEVISIBLE = 0;
        int rollTxtsVISIBLEGONE = 0;
        int sellerTxtColor = 0;
        int sellerTxtBgColor = 0;
        int statusZeroBgColor = 0;
        int otherStatusBgColor = 0;
        int flipperBgColor = 0;
        String itemBoNewItemMarkIsEmptyEmptyItemBoNewItemMark = null;
        Drawable sellerTxtDrawableStart = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null itemBo every value keeps its default of status 0, stock 0 and a null
            // mark. The view then shows the zero-stock image and hides the seller text, the mark
            // and the flipper.
            if (itemBo != null) {
                // read itemBo.subtitle
                itemBoSubtitle = itemBo.getSubtitle();
                // read itemBo.sellerStatus
                itemBoSellerStatus = itemBo.getSellerStatus();
                // read itemBo.itemImg
                itemBoItemImg = itemBo.getItemImg();
                // read itemBo.stock
                itemBoStock = itemBo.getStock();
                // read itemBo.newItemMark
                itemBoNewItemMark = itemBo.getNewItemMark();
                // read itemBo.sellerTxt
                itemBoSellerTxt = itemBo.getSellerTxt();
            }


            if (itemBoSellerStatus == 0) {
                itemBoSellerStatusIsZero = true;
            } else {
                itemBoSellerStatusIsZero = false;
            }
            if (itemBoStock == 0) {
                stockIsZero = true;
            } else {
                stockIsZero = false;
            }
            if (itemBoStock > 0) {
                stockGtZero = true;
            } else {
                stockGtZero = false;
            }
            if (itemBoNewItemMark == null) {
                newItemMarkIsEmpty = true;
            } else {
                newItemMarkIsEmpty = false;
            }
            // the higher flag bits record which branch each condition took
            if ((dirtyFlags & 0x3L) != 0) {
                // Status 0 sets 0x20, which selects the status-zero background, plus 0x80000 and
                // 0x8000000. Any other status sets 0x10, 0x40000 and 0x4000000, which gate the
                // status-one checks below.
                if (itemBoSellerStatusIsZero) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (stockIsZero) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Only positive stock sets 0x2000, the bit that allows reading rollTxts; zero or
                // negative stock never reads the list.
                if (stockGtZero) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (newItemMarkIsEmpty) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                }
            }

            // Visibility values follow View.VISIBLE = 0 and View.GONE = 8. Stock 0 shows
            // mboundView2 and hides sellerTxtTv, and any other stock does the reverse. For
            // example, stock -3 shows sellerTxtTv, yet the flipper stays hidden because only stock
            // above zero reads rollTxts.
            stockIsZeroVISIBLEGONE = stockIsZero ? 0 : 8;
            stockIsZeroGONEVISIBLE = stockIsZero ? 8 : 0;
            itemBoNewItemMarkIsEmptyGONEVISIBLE = newItemMarkIsEmpty ? 8 : 0;
            // A null mark is bound as an empty string, and the view is also set GONE.
            itemBoNewItemMarkIsEmptyEmptyItemBoNewItemMark = newItemMarkIsEmpty ? "" : itemBoNewItemMark;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Set only on a full invalidation, so the flipper background shape is applied after
            // invalidateAll and not after later setItemBo calls.
            flipperBgColor = R.color.bg_FFEE3C25;
        }
        if ((dirtyFlags & 0x20L) != 0) {
            statusZeroBgColor = R.color.bg_fff6d4;
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            if (itemBo != null) {
                // read itemBo.rollTxts
                itemBoRollTxts = itemBo.getRollTxts();
            }
            hasRollTxts = itemBoRollTxts != null;
        }
        // 0x4040010 combines the three non-zero-status bits 0x10, 0x40000 and 0x4000000, so this
        // block runs only when seller status is not 0.
        if ((dirtyFlags & 0x4040010L) != 0) {
            sellerStatusIsOne = itemBoSellerStatus == 1;
            if ((dirtyFlags & 0x4000000L) != 0) {
                if (sellerStatusIsOne) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x10L) != 0) {
                if (sellerStatusIsOne) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x40000L) != 0) {
                if (sellerStatusIsOne) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            // Status 1 gives bg_FFEE3C25 and any other non-zero status text_12BE4D, both resolved
            // to colour ints for setTextColor.
            if ((dirtyFlags & 0x4000000L) != 0) {
                sellerTxtColor = sellerStatusIsOne
                        ? getColorFromResource(this.sellerTxtTv, R.color.bg_FFEE3C25)
                        : getColorFromResource(this.sellerTxtTv, R.color.text_12BE4D);
            }
            // Status 1 gets start_rob, and other non-zero statuses get preview_safe.
            if ((dirtyFlags & 0x40000L) != 0) {
                sellerTxtDrawableStart = getDrawableFromResource(this.sellerTxtTv,
                        sellerStatusIsOne ? R.drawable.start_rob : R.drawable.preview_safe);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if (!stockGtZero) {
                hasRollTxts = false;
            }
            // Status 0 skipped the block above, so its drawable robing and colour c_ef5800 are
            // assigned here.
            if (itemBoSellerStatusIsZero) {
                sellerTxtDrawableStart = getDrawableFromResource(this.sellerTxtTv, R.drawable.robing);
                sellerTxtColor = getColorFromResource(this.sellerTxtTv, R.color.c_ef5800);
            }
            if (hasRollTxts) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        else {
            // Without bit 0x1 or 0x2 no view is written at the end, so these resets only keep the
            // locals consistent.
            sellerTxtColor = 0;
            sellerTxtDrawableStart = null;
            hasRollTxts = false;
        }
        // 0x80 is set only when stock is positive and rollTxts is non-null. The list is read again
        // here and its size checked, with null counting as zero.
        if ((dirtyFlags & 0x80L) != 0) {
            if (itemBo != null) {
                // read itemBo.rollTxts
                itemBoRollTxts = itemBo.getRollTxts();
            }
            // read itemBo.rollTxts.size() > 0
            rollTxtsNotEmpty = (itemBoRollTxts != null ? itemBoRollTxts.size() : 0) > 0;
        }
        if ((dirtyFlags & 0x200000L) != 0) {
            sellerTxtBgColor = R.color.c_ffebeb;
        }
        if ((dirtyFlags & 0x100000L) != 0) {
            otherStatusBgColor = R.color.bg_FFE7FFDA;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Stock 5 with an empty list gives hasRollTxts true but rollTxtsNotEmpty false, so the
            // flipper is GONE. Only a non-empty list together with positive stock makes it
            // VISIBLE.
            if (!hasRollTxts) {
                rollTxtsNotEmpty = false;
            }
            if (rollTxtsNotEmpty) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
            rollTxtsVISIBLEGONE = rollTxtsNotEmpty ? 0 : 8;
        }
        // Status 2 takes 0x10 and 0x100000, so bg_FFE7FFDA becomes the background; status 1 keeps
        // c_ffebeb, set above via 0x200000.
        if ((dirtyFlags & 0x10L) != 0) {
            if (!sellerStatusIsOne) {
                sellerTxtBgColor = otherStatusBgColor;
            }
        }
        else {
            sellerTxtBgColor = 0;
        }
        // For status 0 the else branch above zeroed the background, and this check restores
        // bg_fff6d4, so these two blocks must stay in this order.
        if ((dirtyFlags & 0x3L) != 0) {
            if (itemBoSellerStatusIsZero) {
                sellerTxtBgColor = statusZeroBgColor;
            }
        }
        else {
            sellerTxtBgColor = 0;
        }
        // All item-derived view writes happen only when bit 0x1 or 0x2 was set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rollTxtFlipper.setVisibility(rollTxtsVISIBLEGONE);
            DataBindingUtil.loadImage(this.itemImgIv, itemBoItemImg);
            this.mboundView2.setVisibility(stockIsZeroVISIBLEGONE);
            TextViewBindingAdapter.setText(this.newItemMarkTv, itemBoNewItemMarkIsEmptyEmptyItemBoNewItemMark);
            this.newItemMarkTv.setVisibility(itemBoNewItemMarkIsEmptyGONEVISIBLE);
            TextViewBindingAdapter.setText(this.subtitleTv, itemBoSubtitle);
            this.sellerTxtTv.setVisibility(stockIsZeroGONEVISIBLE);
            TextViewBindingAdapter.setText(this.sellerTxtTv, itemBoSellerTxt);
            this.sellerTxtTv.setTextColor(sellerTxtColor);
            TextViewBindingAdapter.setDrawableStart(this.sellerTxtTv, sellerTxtDrawableStart);
            // sellerTxtBgColor holds an R.color id, unlike sellerTxtColor, which is already a
            // resolved colour.
            DataBindingUtil.setShape(this.sellerTxtTv, 8, sellerTxtBgColor, true);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The flipper shape uses flipperBgColor, also an R.color id, and runs only after
            // invalidateAll.
            DataBindingUtil.setShape(this.rollTxtFlipper, 2, flipperBgColor, false);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
