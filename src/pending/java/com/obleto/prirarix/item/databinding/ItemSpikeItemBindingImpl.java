package com.obleto.prirarix.item.databinding;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.prirarix.utils.Cxt;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.db.ShopRemindDAO;
import com.obleto.prirarix.item.utils.DataBindingUtil;
import com.obleto.prirarix.item.utils.home.HomeItemCardHelper;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;

/**
 * Binds one ItemBo spike card and an optional ShopRemindDAO to the views of this layout. Setters
 * only record the value and schedule a rebind. Every derived value is recomputed in
 * executeBindings from the dirty bits.
 */
public class ItemSpikeItemBindingImpl extends ItemSpikeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final CardView cardView;
    // Dirty bits: 0x1 item, 0x2 remind DAO, 0x4 full invalidation; higher bits mark derived branches.
    private long dirtyFlags = -1;

    static {
        sIncludes = null;
        // These views have an id but no binding expression. Their slots 12 to 17 of the mapped
        // array go straight to the superclass constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_container_fl, 12);
        sViewsWithIds.put(R.id.spike_item_mark_iv, 13);
        sViewsWithIds.put(R.id.ll_img_mask, 14);
        sViewsWithIds.put(R.id.iv_img_mask, 15);
        sViewsWithIds.put(R.id.spike_price_tv, 16);
        sViewsWithIds.put(R.id.spike_action_cl, 17);
    }

    public ItemSpikeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 18 must cover every slot index used below, 0 through 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ItemSpikeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields. Slot 0 is the ItemBo registered in setItemBo.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
                , (android.widget.FrameLayout) bindings[12]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.LinearLayout) bindings[14]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tags that mapBindings read, once per bound view, so the views' tags are free
        // for other use.
        this.actionLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardView = (androidx.cardview.widget.CardView) bindings[4];
        this.cardView.setTag(null);
        this.progressView.setTag(null);
        this.actionTv.setTag(null);
        this.stateIv.setTag(null);
        this.itemIv.setTag(null);
        this.soldPercentTv.setTag(null);
        this.authTagTv.setTag(null);
        this.stockTv.setTag(null);
        this.statusTv.setTag(null);
        this.recommendTv.setTag(null);
        setRootTag(root);
        // dirtyFlags starts as -1, but this replaces it with the full-invalidation bit before the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. The 0x4 bit is in every mask that gates a view update,
            // so any pending item or remind bits add nothing.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.shopRemind == variableId) {
            setShopRemind((com.obleto.prirarix.item.db.ShopRemindDAO) variable);
        } else if (BR.itemBo == variableId) {
            setItemBo((com.obleto.prirarix.personalized.bo.ItemBo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShopRemind(@Nullable com.obleto.prirarix.item.db.ShopRemindDAO ShopRemind) {
        this.shopRemindDao = ShopRemind;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.shopRemind);
        super.requestRebind();
    }

    @Override
    public void setItemBo(@Nullable com.obleto.prirarix.personalized.bo.ItemBo ItemBo) {
        // Registers the new ItemBo as observed field 0 and drops the listener on the previous one.
        // onFieldChange relies on the same index.
        updateRegistration(0, ItemBo);
        this.itemBo = ItemBo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemBo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemBoFieldChanged((com.obleto.prirarix.personalized.bo.ItemBo) object, fieldId);
        }
        return false;
    }

    private boolean onItemBoFieldChanged(com.obleto.prirarix.personalized.bo.ItemBo ItemBo, int fieldId) {
        // Only a whole-object notification rebinds. A change to a single ItemBo property returns
        // false and leaves the views as they are.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are taken and cleared under the lock, so a setter called during this pass
        // schedules a fresh pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ShopRemindDAO shopRemind = this.shopRemindDao;
        ItemBo itemBo = this.itemBo;
        long invalidateDirty = dirtyFlags & 4L;
        int itemId = 0;
        int strokeColorRes;
        int backgroundColorRes;
        // Authentication is read only on full invalidation. A login change needs invalidateAll
        // before the root background and auth tag update.
        if (invalidateDirty != 0L) {
            strokeColorRes = R.color.bg_cccccc;
            backgroundColorRes = R.color.white;
            if (invalidateDirty != 0L) {
                if (ViewDataBinding.safeUnbox(Boolean.valueOf(Authentication.getInstance().isSeller()))) {
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                }
            }
        } else {
            strokeColorRes = 0;
            backgroundColorRes = 0;
        }
        long itemDirty = dirtyFlags & 5L;
        int stockFormatRes;
        // The Wi-Fi state is sampled at bind time on every item or full rebind. Bit 0x100 means
        // connected, 0x80 means not.
        if (itemDirty != 0L) {
            stockFormatRes = R.string.diamond_mian_stock;
            if (itemDirty != 0L) {
                if (ViewDataBinding.safeUnbox(Boolean.valueOf(CommonUtil.isWifiConnected(Cxt.get())))) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        } else {
            stockFormatRes = 0;
        }
        boolean preSell;
        int stock;
        String soldPercentText;
        String stockText;
        int progressWidth;
        String recommend;
        int disabledFlag;
        boolean enabled;
        boolean enabledUnboxed;
        if ((dirtyFlags & 7L) != 0L) {
            long itemOnlyDirty = dirtyFlags & 5L;
            if (itemOnlyDirty != 0L) {
                int soldPercent;
                // A null item binds as zero stock, 0 percent, not pre-sell and no recommend text,
                // so the card ends up in the sold-out state.
                if (itemBo != null) {
                    recommend = itemBo.getRecommend();
                    soldPercent = itemBo.getSoldPercent();
                    preSell = itemBo.isPreSell();
                    stock = itemBo.getStock();
                } else {
                    soldPercent = 0;
                    recommend = null;
                    preSell = false;
                    stock = 0;
                }
                if (itemOnlyDirty != 0L) {
                    if (preSell) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                soldPercentText = soldPercent + "%";
                stockText = Cxt.getStr(stockFormatRes, Integer.valueOf(stock));
                // Maps a 0 to 100 percent onto a 0 to 110 width with integer division: 50 gives
                // 55, and 33 gives 36 (3630 / 100).
                progressWidth = soldPercent * 110 / 100;
            } else {
                recommend = null;
                soldPercentText = null;
                stockText = null;
                progressWidth = 0;
                preSell = false;
                stock = 0;
            }
            int disabled;
            if (itemBo != null) {
                disabled = itemBo.getDisabled();
            } else {
                disabled = 0;
            }
            if (disabled != 0) {
                disabledFlag = 1;
            } else {
                disabledFlag = 0;
            }
            if ((dirtyFlags & 7L) != 0L) {
                if (disabledFlag != 0) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
            long enabledDirty = dirtyFlags & 5L;
            if (enabledDirty != 0L) {
                if (disabled == 0) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                if (enabledDirty != 0L) {
                    if (enabled) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                enabledUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(enabled));
                if ((dirtyFlags & 5L) != 0L) {
                    if (enabledUnboxed) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
            } else {
                enabled = false;
                enabledUnboxed = false;
            }
        } else {
            recommend = null;
            soldPercentText = null;
            stockText = null;
            progressWidth = 0;
            enabled = false;
            preSell = false;
            stock = 0;
            disabledFlag = 0;
            enabledUnboxed = false;
        }
        int notPreSellFlag;
        boolean compressedImageEmpty;
        boolean soldOut;
        String imageUrl;
        // The branches below can run when only the remind DAO changed. In that case the locals are
        // zero, so they read preSell and stock from the item again.
        if ((dirtyFlags & 0x4008000140L) != 0L) {
            if ((dirtyFlags & 0x4000000000L) != 0L) {
                if (itemBo != null) {
                    preSell = itemBo.isPreSell();
                }
                if ((dirtyFlags & 5L) != 0L) {
                    if (preSell) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                if (!preSell) {
                    notPreSellFlag = 1;
                } else {
                    notPreSellFlag = 0;
                }
            } else {
                notPreSellFlag = 0;
            }
            // With Wi-Fi, an empty compressed URL switches to the full image (bit 0x400). Without
            // Wi-Fi, the compressed URL is always used, even when empty.
            if ((dirtyFlags & 0x100L) != 0L) {
                if (itemBo != null) {
                    imageUrl = itemBo.getMallImgCompress();
                } else {
                    imageUrl = null;
                }
                compressedImageEmpty = TextUtils.isEmpty(imageUrl);
            } else {
                imageUrl = null;
                compressedImageEmpty = false;
            }
            if ((dirtyFlags & 0x8000040L) != 0L) {
                if (itemBo != null) {
                    stock = itemBo.getStock();
                }
                // Zero or negative stock counts as sold out. This is checked only for items that
                // are not disabled.
                if (stock <= 0) {
                    soldOut = true;
                } else {
                    soldOut = false;
                }
                if ((dirtyFlags & 0x40L) != 0L) {
                    if (soldOut) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 8L;
                    }
                }
            } else {
                soldOut = false;
            }
        } else {
            notPreSellFlag = 0;
            imageUrl = null;
            compressedImageEmpty = false;
            soldOut = false;
        }
        // This is the text for a disabled item (bit 0x20), and it outranks the sold-out and
        // page-view texts below.
        String removedText = (dirtyFlags & 0x20L) != 0L ? Cxt.getStr(R.string.has_been_removed) : null;
        long wifiDirty = dirtyFlags & 5L;
        if (wifiDirty != 0L) {
            if (!ViewDataBinding.safeUnbox(Boolean.valueOf(CommonUtil.isWifiConnected(Cxt.get())))) {
                compressedImageEmpty = false;
            }
            if (!enabled) {
                notPreSellFlag = 0;
            }
            if (wifiDirty != 0L) {
                if (compressedImageEmpty) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (notPreSellFlag != 0) {
                    dirtyFlags |= 0x400000000L;
                } else {
                    dirtyFlags |= 0x200000000L;
                }
            }
        } else {
            notPreSellFlag = 0;
            compressedImageEmpty = false;
        }
        boolean unavailable;
        boolean unavailableUnboxed;
        // Unavailable means disabled or sold out. It hides the card, shows the status text and
        // turns the action into the go-see text.
        if ((dirtyFlags & 7L) != 0L) {
            if (disabledFlag != 0) {
                unavailable = true;
            } else {
                unavailable = soldOut;
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (unavailable) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            unavailableUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(unavailable));
            if ((dirtyFlags & 7L) != 0L) {
                if (unavailableUnboxed) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            unavailable = false;
            unavailableUnboxed = false;
        }
        String stolenText = (dirtyFlags & 0x10L) != 0L ? Cxt.getStr(R.string.yj_item_item_stolen_new) : null;
        String goSeeText = (dirtyFlags & 0x4000L) != 0L ? Cxt.getStr(R.string.go_see) : null;
        boolean preSellUnboxed;
        int noPvFlag;
        String mallImg;
        // Bit 0x2000 marks an available item. Only then does pre-sell choose between the remind
        // text (0x1000000) and the spike text (0x800000).
        if ((dirtyFlags & 0x2e08L) != 0L) {
            if ((dirtyFlags & 0x2800L) != 0L) {
                if (itemBo != null) {
                    preSell = itemBo.isPreSell();
                }
                if ((dirtyFlags & 5L) != 0L) {
                    if (preSell) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                long preSellDirty = dirtyFlags & 0x2000L;
                if (preSellDirty != 0L) {
                    preSellUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(preSell));
                    if (preSellDirty != 0L) {
                        if (preSellUnboxed) {
                            dirtyFlags |= 0x1000000L;
                        } else {
                            dirtyFlags |= 0x800000L;
                        }
                    }
                } else {
                    preSellUnboxed = false;
                }
            } else {
                preSellUnboxed = false;
            }
            // Bit 8 marks an enabled item with stock. Only such items show page-view text, or the
            // no-page-view text when the count is zero or less.
            long pvDirty = dirtyFlags & 8L;
            if (pvDirty != 0L) {
                if ((itemBo != null ? itemBo.getPv() : 0) <= 0) {
                    noPvFlag = 1;
                } else {
                    noPvFlag = 0;
                }
                if (pvDirty != 0L) {
                    if (noPvFlag != 0) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
            } else {
                noPvFlag = 0;
            }
            if ((dirtyFlags & 0x200L) != 0L && itemBo != null) {
                imageUrl = itemBo.getMallImgCompress();
            }
            mallImg = (dirtyFlags & 0x400L) != 0L && itemBo != null ? itemBo.getMallImg() : null;
        } else {
            mallImg = null;
            preSellUnboxed = false;
            noPvFlag = 0;
        }
        boolean inStock;
        if ((dirtyFlags & 0x400000000L) != 0L) {
            if (stock > 0) {
                inStock = true;
            } else {
                inStock = false;
            }
        } else {
            inStock = false;
        }
        long visibilityDirty = dirtyFlags & 5L;
        int statusVisibility;
        int iconVisibility;
        int cardVisibility;
        if (visibilityDirty != 0L) {
            if (compressedImageEmpty) {
                imageUrl = mallImg;
            }
            // The state icon shows only for an enabled, in-stock item that is not pre-sell. The
            // status line shows, and the card hides, when the item is unavailable or pre-sell. 0
            // and 8 are View.VISIBLE and View.GONE.
            boolean showIcon = notPreSellFlag != 0 ? inStock : false;
            boolean showStatus = ViewDataBinding.safeUnbox(Boolean.valueOf(unavailable ? true : preSell));
            boolean showIconUnboxed = ViewDataBinding.safeUnbox(Boolean.valueOf(showIcon));
            if (visibilityDirty != 0L) {
                if (showStatus) {
                    dirtyFlags = dirtyFlags | 0x10000L | 0x400000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x8000L | 0x200000L;
                }
            }
            if ((dirtyFlags & 5L) != 0L) {
                if (showIconUnboxed) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            statusVisibility = showStatus ? 0 : 8;
            iconVisibility = showIconUnboxed ? 0 : 8;
            cardVisibility = showStatus ? 8 : 0;
        } else {
            cardVisibility = 0;
            iconVisibility = 0;
            statusVisibility = 0;
            imageUrl = null;
        }
        // The remind state is looked up only for an available pre-sell item, keyed by item id and
        // limit activity id. A null DAO counts as not reminded.
        long remindDirty = dirtyFlags & 0x1000000L;
        boolean reminded;
        if (remindDirty != 0L) {
            int limitActivityId;
            if (itemBo != null) {
                itemId = itemBo.getItemId();
                limitActivityId = itemBo.getLimitActivityId();
            } else {
                limitActivityId = 0;
            }
            if (shopRemind != null) {
                reminded = shopRemind.hasRemind(itemId, limitActivityId);
            } else {
                reminded = false;
            }
            if (remindDirty != 0L) {
                if (reminded) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        } else {
            reminded = false;
        }
        Object statusContent = (0x80000000L & dirtyFlags) != 0L ? HomeItemCardHelper.buildPvSpan(itemBo) : null;
        String actionText = (0x800000L & dirtyFlags) != 0L ? Cxt.getStr(R.string.yj_item_spike) : null;
        SpannableStringBuilder noPvText = (dirtyFlags & 0x100000000L) != 0L ? HomeItemCardHelper.buildEmptySpan(itemBo) : null;
        if ((dirtyFlags & 0x4000000L) != 0L) {
            if (stock > 0) {
                inStock = true;
            } else {
                inStock = false;
            }
        }
        long inStockDirty = dirtyFlags & 5L;
        if (inStockDirty != 0L) {
            if (!preSell) {
                inStock = false;
            }
            if (inStockDirty != 0L) {
                if (inStock) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
        } else {
            inStock = false;
        }
        // Status text is applied in order, so later steps win: page-view text, then sold-out text,
        // then the removed text for a disabled item.
        if ((dirtyFlags & 8L) != 0L) {
            if (noPvFlag != 0) {
                statusContent = noPvText;
            }
        } else {
            statusContent = null;
        }
        if ((dirtyFlags & 0x40L) != 0L) {
            if (soldOut) {
                statusContent = stolenText;
            }
        } else {
            statusContent = null;
        }
        long statusDirty = dirtyFlags & 5L;
        if (statusDirty != 0L) {
            if (!enabledUnboxed) {
                statusContent = removedText;
            }
        } else {
            statusContent = null;
        }
        int cancelRemindRes = (dirtyFlags & 0x100000L) != 0L ? R.string.yj_item_home_cancel_remind_me : 0;
        boolean useOrange;
        if (statusDirty != 0L) {
            // Orange applies only to an enabled pre-sell item with stock above zero. Every other
            // case keeps the red action background.
            useOrange = ViewDataBinding.safeUnbox(Boolean.valueOf(!inStock ? false : enabled));
            if (statusDirty != 0L) {
                if (useOrange) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        } else {
            useOrange = false;
        }
        int alertMeRes = (dirtyFlags & 0x80000L) != 0L ? R.string.yj_item_alert_me : 0;
        String remindText = (dirtyFlags & 0x1000000L) != 0L ? Cxt.getStr(reminded ? cancelRemindRes : alertMeRes) : null;
        // Action text starts as the spike text. The remind text replaces it for pre-sell, and
        // go-see replaces both when the item is unavailable.
        if ((dirtyFlags & 0x2000L) != 0L) {
            if (preSellUnboxed) {
                actionText = remindText;
            }
        } else {
            actionText = null;
        }
        long actionDirty = dirtyFlags & 7L;
        if (actionDirty != 0L) {
            if (unavailableUnboxed) {
                actionText = goSeeText;
            }
        } else {
            actionText = null;
        }
        int actionColorRes = (dirtyFlags & 0x20000000L) != 0L ? R.color.c_ee2523 : 0;
        int orangeColorRes = (dirtyFlags & 0x40000000L) != 0L ? R.color.c_FA7D00 : 0;
        long colorDirty = dirtyFlags & 5L;
        if (colorDirty != 0L) {
            if (useOrange) {
                actionColorRes = orangeColorRes;
            }
        } else {
            actionColorRes = 0;
        }
        // Item-driven views are written only on an item change or a full change.
        if (colorDirty != 0L) {
            DataBindingUtil.setShape(this.actionLayout, 15, actionColorRes, false);
            this.cardView.setVisibility(cardVisibility);
            DataBindingUtil.setAdapterWidth(this.progressView, progressWidth);
            this.stateIv.setVisibility(iconVisibility);
            DataBindingUtil.loadRoundImage(this.itemIv, imageUrl, 2);
            TextViewBindingAdapter.setText(this.soldPercentTv, soldPercentText);
            TextViewBindingAdapter.setText(this.stockTv, stockText);
            this.statusTv.setVisibility(statusVisibility);
            TextViewBindingAdapter.setText(this.statusTv, (CharSequence) statusContent);
            TextViewBindingAdapter.setText(this.recommendTv, recommend);
        }
        // Runs only on full invalidation, because these values come from resources and the login
        // state, not from the item.
        if ((dirtyFlags & 0x4L) != 0) {
            DataBindingUtil.setShape(this.rootLayout, 4, backgroundColorRes, false);
            this.authTagTv.setVisibility(!ViewDataBinding.safeUnbox(Boolean.valueOf(Authentication.getInstance().isSeller())) ? 8 : 0);
            DataBindingUtil.setStrokeCorner(this.authTagTv, 0.5F, strokeColorRes, 15);
        }
        // Also runs when only the remind DAO changed, since the remind text depends on it.
        if (actionDirty != 0L) {
            TextViewBindingAdapter.setText(this.actionTv, actionText);
        }
    }
}
