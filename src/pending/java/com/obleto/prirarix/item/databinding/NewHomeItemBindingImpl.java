/*
 * Fills one home item card from an ItemBo, a ShopRemindDAO and a price Typeface, using the
 * data-binding dirty-flag scheme. Each setter stores its variable, sets one bit (0x1 item, 0x2
 * reminder store, 0x4 typeface) and requests a rebind; invalidateAll sets 0x8 to force a full
 * bind. executeBindings snapshots and clears the mask under the object lock, recomputes only the
 * values whose inputs are dirty, and writes them to the views in four gated groups. The item is
 * also registered as an observable, so a whole-object change notification marks it dirty again.
 * Vip and seller status are read from Authentication during binding, not stored.
 */
package com.obleto.prirarix.item.databinding;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.item.utils.DataBindingUtil;
import com.obleto.prirarix.item.utils.home.HomeItemCardHelper;
import com.obleto.prirarix.item.widget.itemview.VersionDKt;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ItemComposeMarkBo;

import java.util.List;

public class NewHomeItemBindingImpl extends NewHomeItemBinding  {

    /**
     * There are no included layouts. sViewsWithIds maps the ids of views that have an id but no
     * bound expression to their slots 14–18 in the bindings array, so mapBindings can find them by
     * id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemIvCV, 14);
        sViewsWithIds.put(R.id.barrier, 15);
        sViewsWithIds.put(R.id.barrier2, 16);
        sViewsWithIds.put(R.id.guideline, 17);
        sViewsWithIds.put(R.id.guideline2, 18);
    }
    // bit mask of the parts that still need a rebind
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * The inflation path: mapBindings walks the root and fills a 19-slot array, with slots 0–13
     * holding the bound views and 14–18 the id-only views.
     */
    public NewHomeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private NewHomeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only itemBo is observed, in slot 0 of
        // updateRegistration. The casts must follow the base constructor's parameter order, so
        // reordering slots or parameters would hand the wrong view to a field.
        super(bindingComponent, root, 1
            , (TextView) bindings[12]
            , (ImageView) bindings[2]
            , (Barrier) bindings[15]
            , (Barrier) bindings[16]
            , (TextView) bindings[11]
            , (ConstraintLayout) bindings[6]
            , (Space) bindings[17]
            , (Space) bindings[18]
            , (ImageView) bindings[1]
            , (CardView) bindings[14]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (ImageView) bindings[5]
            , (CardView) bindings[4]
            , (LinearLayout) bindings[13]
            , (ImageView) bindings[10]
            , (ImageView) bindings[3]
            , (TextView) bindings[9]
            );
        // Clears the tags the bound views carried for lookup during mapBindings. The barriers,
        // guidelines and itemImageCard are found by id, so they have no tag to clear.
        this.remindMeText.setTag(null);
        this.timeLabelImage.setTag(null);
        this.robBuyText.setTag(null);
        this.cardContainer.setTag(null);
        this.itemImage.setTag(null);
        this.recommendText.setTag(null);
        this.priceText.setTag(null);
        this.stockImage.setTag(null);
        this.stockCard.setTag(null);
        this.marksLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.vipImage.setTag(null);
        this.soldOutImage.setTag(null);
        this.vipCrashText.setTag(null);
        setRootTag(root);
        // Forces a full first bind, so the branches gated only on 0x8 (card background, vip image,
        // commission strip) run at least once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x8 instead of OR-ing into it. Nothing is lost, because
                // every gate in executeBindings (0x8, 0x9, 0xb, 0xd, 0xf) contains that bit.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by generated BR id. An id this layout doesn't declare returns false, and a
        // variable of the wrong type throws ClassCastException from the cast.
        boolean variableSet = true;
        if (BR.shopRemindDao == variableId) {
            setShopRemindDao((ShopRemindDAO) variable);
        }
        else if (BR.itemBo == variableId) {
            setItemBo((ItemBo) variable);
        }
        else if (BR.typeface == variableId) {
            setTypeface((Typeface) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShopRemindDao(@Nullable ShopRemindDAO ShopRemindDao) {
        // The reminder store is not registered as an observable, so this binding reacts only to
        // this setter. Bit 0x2 refreshes just the reminder text, colour and background (gate 0xb).
        this.shopRemindDao = ShopRemindDao;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.shopRemindDao);
        super.requestRebind();
    }
    @Override
    public void setItemBo(@Nullable ItemBo ItemBo) {
        // Registers the new item in local field 0, replacing the previous registration, so the
        // item's change callbacks reach onFieldChange.
        updateRegistration(0, ItemBo);
        this.itemBo = ItemBo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemBo);
        super.requestRebind();
    }
    @Override
    public void setTypeface(@Nullable Typeface typeface) {
        // Bit 0x4 feeds only the price string (gate 0xd).
        this.typeface = typeface;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.typeface);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (itemBo) is observed. Any other id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeItemBo((ItemBo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemBo(ItemBo ItemBo, int fieldId) {
        // Only a whole-object change (BR._all) marks the item dirty again. Notifications for
        // single properties return false and leave the card as it is.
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
        // Copies and clears the mask under the lock. A setter called during binding then sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShopRemindDAO shopRemindDao = this.shopRemindDao;
        ItemBo itemBo = this.itemBo;
        Typeface typeface = this.typeface;
        // The card background, the gradient colours and the seller flag are computed only on a
        // full invalidate. Otherwise they default to 0, and the group that uses them at the 0x8
        // gate is skipped.
        long initialFlags = dirtyFlags & 0x8L;
        boolean commissionVisible;
        int gradientEndColor;
        int cardBackgroundColor;
        int gradientStartColor;
        if (initialFlags != 0) {
            cardBackgroundColor = R.color.bg_ffffff;
            gradientEndColor = R.color.bg_FFD1A3;
            commissionVisible = Authentication.getInstance().isSeller();
            gradientStartColor = R.color.bg_FFE9C7;
            if (initialFlags != 0) {
                if (commissionVisible) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
        }
        else {
            gradientStartColor = 0;
            gradientEndColor = 0;
            cardBackgroundColor = 0;
            commissionVisible = false;
        }
        // The 8 and 0 used as visibilities throughout are View.GONE and View.VISIBLE.
        int goneVisibility = 8;
        boolean vip;
        boolean notVip;
        int vipCrashBackRes;
        int vipImageVisibility;
        // The vip flag is read whenever the item or a full bind is dirty, because notVip also
        // decides the reminder button's visibility. vipImageVisibility is meaningful only on a
        // full bind: it shows the vip image only to non-vip users.
        if ((dirtyFlags & 0x9L) != 0) {
            vip = Authentication.getInstance().isVip();
            vipCrashBackRes = R.string.yj_item_vip_crash_back;
            if ((dirtyFlags & 0x8L) != 0) {
                if (vip) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            notVip = !vip;
            if ((dirtyFlags & 0x9L) != 0) {
                if (notVip) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x8L) != 0) {
                vipImageVisibility = vip ? 8 : 0;
            }
            else {
                vipImageVisibility = 0;
            }
        }
        else {
            vipCrashBackRes = 0;
            vipImageVisibility = 0;
            vip = false;
            notVip = false;
        }
        String recommend;
        List<ItemComposeMarkBo> newCardItemMarks;
        int marksNotNull;
        int outOfStock;
        String vipCrashBackText;
        int timeLabelVisibility;
        boolean settingRemindMe;
        String timeLabelImg;
        boolean inStock;
        String robBuyString;
        int videoIconVisibility;
        int robBuyVisibility;
        boolean preSell;
        int soldOutVisibility;
        String remindMeString;
        int remindMeTextColor;
        // This block computes the item-derived values (0x9) and the reminder values (0xb). A
        // change to the typeface alone (0x4) enters the block but computes neither group, leaving
        // their defaults.
        if ((dirtyFlags & 0xfL) != 0) {
            long itemFlags = dirtyFlags & 0x9L;
            if (itemFlags != 0) {
                double minCommission;
                String videoFrameUrl;
                int stock;
                // A null item is treated like one with zero stock and no recommend text, marks,
                // time label or video frame, so the card shows its sold-out state.
                if (itemBo != null) {
                    recommend = itemBo.getRecommend();
                    minCommission = itemBo.getMinCommission();
                    videoFrameUrl = itemBo.getVideoFrameUrl();
                    newCardItemMarks = itemBo.getNewCardItemMarks();
                    preSell = itemBo.isPreSell();
                    timeLabelImg = itemBo.getTimeLabelImg();
                    stock = itemBo.getStock();
                }
                else {
                    recommend = null;
                    videoFrameUrl = null;
                    newCardItemMarks = null;
                    timeLabelImg = null;
                    minCommission = 0.0;
                    preSell = false;
                    stock = 0;
                }
                if (itemFlags != 0) {
                    if (preSell) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                String minCommissionText = CommonTools.formatMoney(minCommission);
                boolean videoFrameUrlEmpty = TextUtils.isEmpty(videoFrameUrl);
                if (newCardItemMarks != null) {
                    marksNotNull = 1;
                }
                else {
                    marksNotNull = 0;
                }
                if (preSell) {
                    robBuyVisibility = 8;
                }
                else {
                    robBuyVisibility = 0;
                }
                boolean timeLabelImgEmpty = TextUtils.isEmpty(timeLabelImg);
                // Stock sets two flags. Stock 5 gives inStock true and outOfStock 0; stock 0 gives
                // inStock false and outOfStock 1. Any nonzero value, including a negative one,
                // counts as in stock.
                if (stock != 0) {
                    inStock = true;
                }
                else {
                    inStock = false;
                }
                if (stock == 0) {
                    outOfStock = 1;
                }
                else {
                    outOfStock = 0;
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (marksNotNull != 0) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                // The out-of-stock bit 0x800000000 or the in-stock bit 0x400000000 set here picks
                // the rob-buy background colour further down.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (outOfStock != 0) {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x400000000L;
                    }
                }
                // The commission text is the yj_item_vip_crash_back string filled with the
                // money-formatted minCommission. For a null item it formats 0.0.
                vipCrashBackText = Cxt.getStr(vipCrashBackRes, minCommissionText);
                boolean hasVideoFrame = !videoFrameUrlEmpty;
                boolean hasTimeLabel = !timeLabelImgEmpty;
                // Out of stock shows the stock image and card and switches the rob-buy label to
                // yj_item_item_stolen. In stock hides them and uses yj_item_rob_buy.
                if (outOfStock != 0) {
                    soldOutVisibility = 0;
                }
                else {
                    soldOutVisibility = 8;
                }
                Resources robBuyResources;
                int robBuyRes;
                if (outOfStock != 0) {
                    robBuyResources = robBuyText.getResources();
                    robBuyRes = R.string.yj_item_item_stolen;
                }
                else {
                    robBuyResources = robBuyText.getResources();
                    robBuyRes = R.string.yj_item_rob_buy;
                }
                robBuyString = robBuyResources.getString(robBuyRes);
                if ((dirtyFlags & 0x9L) != 0) {
                    if (hasVideoFrame) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (hasTimeLabel) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // soldOutImage is shown only when the video frame URL is non-empty, and the time
                // label image only when its own URL is non-empty; otherwise each is GONE.
                if (hasVideoFrame) {
                    videoIconVisibility = 0;
                }
                else {
                    videoIconVisibility = 8;
                }
                timeLabelVisibility = hasTimeLabel ? 0 : 8;
            }
            else {
                vipCrashBackText = null;
                robBuyString = null;
                recommend = null;
                newCardItemMarks = null;
                timeLabelImg = null;
                videoIconVisibility = 0;
                timeLabelVisibility = 0;
                preSell = false;
                soldOutVisibility = 0;
                marksNotNull = 0;
                robBuyVisibility = 0;
                outOfStock = 0;
                inStock = false;
            }
            // Reminder state depends on both the store and the item. It is recomputed when either
            // one or a full bind is dirty (0xb), but not for a typeface change.
            long remindFlags = dirtyFlags & 0xbL;
            if (remindFlags != 0) {
                settingRemindMe = VersionDKt.isSettingRemindMe(shopRemindDao, itemBo);
                if (remindFlags != 0) {
                    // When settingRemindMe is true, the button gets yj_item_cancel_alert in
                    // text_262626 over bg_ededed. When false, it gets yj_item_alert_me in white
                    // over text_FA7D00. The background bits set here are resolved to colours
                    // further down.
                    if (settingRemindMe) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400000L;
                    }
                }
                Resources remindMeResources;
                int remindMeRes;
                if (settingRemindMe) {
                    remindMeResources = remindMeText.getResources();
                    remindMeRes = R.string.yj_item_cancel_alert;
                }
                else {
                    remindMeResources = remindMeText.getResources();
                    remindMeRes = R.string.yj_item_alert_me;
                }
                remindMeString = remindMeResources.getString(remindMeRes);
                if (settingRemindMe) {
                    remindMeTextColor = getColorFromResource(remindMeText, R.color.text_262626);
                }
                else {
                    remindMeTextColor = getColorFromResource(remindMeText, R.color.white);
                }
            }
            else {
                remindMeTextColor = 0;
                settingRemindMe = false;
                remindMeString = null;
            }
        }
        else {
            timeLabelImg = null;
            vipCrashBackText = null;
            remindMeString = null;
            robBuyString = null;
            recommend = null;
            newCardItemMarks = null;
            timeLabelVisibility = 0;
            videoIconVisibility = 0;
            robBuyVisibility = 0;
            inStock = false;
            soldOutVisibility = 0;
            remindMeTextColor = 0;
            preSell = false;
            marksNotNull = 0;
            settingRemindMe = false;
            outOfStock = 0;
        }
        SpannableStringBuilder priceString;
        // The price string needs both the item and the typeface, so it is rebuilt under 0xd but
        // not when only the reminder store changes.
        if ((dirtyFlags & 0xdL) != 0) {
            priceString = HomeItemCardHelper.createPriceString(itemBo, typeface);
        }
        else {
            priceString = null;
        }
        long remindVisibilityFlags = dirtyFlags & 0x9L;
        int remindMeVisibility;
        if (remindVisibilityFlags != 0) {
            // the remind button only shows for pre-sale items of non-vip users
            if (!notVip) {
                preSell = false;
            }
            // From here on, preSell means "pre-sale and not vip". For example, a pre-sale item
            // seen by a vip user ends with preSell false and the button GONE.
            if (remindVisibilityFlags != 0) {
                if (preSell) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            remindMeVisibility = preSell ? 0 : 8;
        }
        else {
            remindMeVisibility = 0;
        }
        // Each colour here is non-zero only if its branch bit was set earlier.
        // robBuyBackgroundColor starts as the sold-out bg_BBBBBB and is replaced by color_EE2532
        // further down when the item is in stock.
        int robBuyBackgroundColor = (dirtyFlags & 0x800000000L) != 0 ? R.color.bg_BBBBBB : 0;
        int inStockColor = (dirtyFlags & 0x400000000L) != 0 ? R.color.color_EE2532 : 0;
        int remindSetColor = (dirtyFlags & 0x800000L) != 0 ? R.color.bg_ededed : 0;
        long vipTextFlags = dirtyFlags & 0x8L;
        int vipCrashTextVisibility;
        // The commission strip's visibility is set on a full bind only. It is visible when the
        // user is vip or a seller, so a non-vip seller still sees it. vip is overwritten to hold
        // that combined result.
        if (vipTextFlags != 0) {
            if (commissionVisible) {
                vip = true;
            }
            if (vipTextFlags != 0) {
                if (vip) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            vipCrashTextVisibility = vip ? 0 : 8;
        }
        else {
            vipCrashTextVisibility = 0;
        }
        int remindUnsetColor = (dirtyFlags & 0x400000L) != 0 ? R.color.text_FA7D00 : 0;
        int hasMarks;
        // hasMarks is 1 only for a non-null, non-empty mark list. A null list never sets bit
        // 0x2000000, and an empty list has size 0, which gives 0.
        if ((dirtyFlags & 0x2000000L) != 0) {
            if ((newCardItemMarks != null ? newCardItemMarks.size() : 0) > 0) {
                hasMarks = 1;
            }
            else {
                hasMarks = 0;
            }
        }
        else {
            hasMarks = 0;
        }
        // Outside the 0xb group this is 0, but the value is applied only inside that group, so the
        // 0 is never written to the view.
        int remindMeBackgroundColor = (dirtyFlags & 0xbL) != 0 ? !settingRemindMe ? remindUnsetColor : remindSetColor : 0;
        long marksFlags = dirtyFlags & 0x9L;
        int marksVisibility;
        if (marksFlags != 0) {
            // This checks hasMarks again against the null case. For example, two marks give
            // VISIBLE, while no marks or a null list give GONE.
            if (marksNotNull == 0) {
                hasMarks = 0;
            }
            if (outOfStock == 0) {
                robBuyBackgroundColor = inStockColor;
            }
            if (marksFlags != 0) {
                if (hasMarks != 0) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            marksVisibility = hasMarks != 0 ? 0 : goneVisibility;
        }
        else {
            marksVisibility = 0;
            robBuyBackgroundColor = 0;
        }
        // Writes use the same gates as the computation above, so each view is touched only when
        // one of its inputs was dirty. Both buttons are made clickable only when stock is nonzero.
        if ((dirtyFlags & 0x9L) != 0) {
            this.remindMeText.setVisibility(remindMeVisibility);
            this.remindMeText.setClickable(inStock);
            this.timeLabelImage.setVisibility(timeLabelVisibility);
            DataBindingUtil.loadImage(this.timeLabelImage, timeLabelImg, 0);
            TextViewBindingAdapter.setText(this.robBuyText, robBuyString);
            this.robBuyText.setVisibility(robBuyVisibility);
            this.robBuyText.setClickable(inStock);
            DataBindingUtil.setRoundBackground(this.robBuyText, 14, robBuyBackgroundColor, false);
            DataBindingUtil.loadItemImage(this.itemImage, itemBo);
            TextViewBindingAdapter.setText(this.recommendText, recommend);
            this.stockImage.setVisibility(soldOutVisibility);
            this.stockCard.setVisibility(soldOutVisibility);
            this.marksLayout.setVisibility(marksVisibility);
            this.soldOutImage.setVisibility(videoIconVisibility);
            TextViewBindingAdapter.setText(this.vipCrashText, vipCrashBackText);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.remindMeText, remindMeString);
            this.remindMeText.setTextColor(remindMeTextColor);
            DataBindingUtil.setRoundBackground(this.remindMeText, 14, remindMeBackgroundColor, false);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // These writes run only on a full bind: the white card background, the visibility of
            // the vip image and the commission strip, and the strip's bg_FFE9C7 to bg_FFD1A3
            // gradient.
            DataBindingUtil.setCardBackground(this.cardContainer, 4, cardBackgroundColor, true);
            this.vipImage.setVisibility(vipImageVisibility);
            this.vipCrashText.setVisibility(vipCrashTextVisibility);
            DataBindingUtil.setGradientBackground(this.vipCrashText, gradientStartColor, gradientEndColor, 0, 1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The price text is updated when the item, the typeface or a full bind is dirty.
            TextViewBindingAdapter.setText(this.priceText, priceString);
        }
    }

}
