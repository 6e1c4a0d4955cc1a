/*
 * Binds one LiveBo to the item views: the image, a status text with a colored left drawable, and a
 * count text with its own background and visibility, all chosen by broadcast status. setLiveBo
 * registers the object, sets dirty bit 0x1 and schedules a rebind, while invalidateAll sets bit
 * 0x2. executeBindings then reads and clears the flags and, when either bit is set, recomputes
 * every view value. Inside it, extra bits record which branch of each status test applies, so only
 * the drawables and strings that are needed get loaded.
 */
package com.obleto.found.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.utils.ShoppingCircleUtil;
import com.obleto.foundlib.bo.LiveBo;
import com.obleto.foundlib.utils.DBUtils;

public class FoundLiveItemBindingImpl extends FoundLiveItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public FoundLiveItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout's four views into slots 0 to 3: container, image, status text and count
        // text; sViewsWithIds is null, so no slot is filled by id lookup.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FoundLiveItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the LiveBo.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that the view mapping relied on, then marks everything dirty so the
        // first binding pass fills every view.
        this.liveImage.setTag(null);
        this.container.setTag(null);
        this.statusText.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full invalidation; together with 0x1 it makes up the 0x3 mask that
                // executeBindings checks.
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
        // Only the liveBo variable is accepted; any other id returns false and changes nothing.
        if (BR.liveBo == variableId) {
            setLiveBo((LiveBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLiveBo(@Nullable LiveBo liveBo) {
        // Observing liveBo in slot 0 sends its change notifications to onFieldChange with
        // localFieldId 0.
        updateRegistration(0, liveBo);
        this.mLiveBo = liveBo;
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
                return onChangeLiveBo((LiveBo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveBo(LiveBo object, int fieldId) {
        // Only a whole-object change (BR._all) triggers a rebind; notifications for a single
        // property id are ignored.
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
            // The flags are read and cleared under the lock, so a change that arrives during
            // binding sets them again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveBo liveBo = mLiveBo;
        CharSequence countStr = null;
        int broadcastStatus = 0;
        String broadcastImg = null;
        // broadcast status == 3
        boolean isFalse = false;
        // broadcast status == 2
        boolean isTrue2 = false;
        // broadcast status == 0
        boolean isTrue3 = false;
        // broadcast status == 1
        boolean isTrue4 = false;
        int countVisibility = 0;
        int countDrawableRes = 0;
        Drawable countNum = null;
        Drawable statusBg = null;
        Drawable statusDrawable = null;
        Drawable countBg = null;
        String beingLiveStr = null;
        String statusStr = null;

        if ((dirtyFlags & 0x3L) != 0) {
            countStr = ShoppingCircleUtil.getCountText(liveBo);
            if (liveBo != null) {
                // With a null liveBo, status stays 0 and the image URL stays null, so the status-0
                // look applies.
                broadcastStatus = liveBo.getBroadcastStatus();
                broadcastImg = liveBo.getBroadcastImg();
            }

            isFalse = ViewDataBinding.safeUnbox(broadcastStatus == 3);
            isTrue2 = ViewDataBinding.safeUnbox(broadcastStatus == 2);
            isTrue3 = ViewDataBinding.safeUnbox(broadcastStatus == 0);
            if ((dirtyFlags & 0x3L) != 0) {
                if(isTrue3) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(isFalse) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(isTrue2) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            // Bit 0x1000 is set when status is not 3, and only then is the being-live string
            // needed.
            if ((dirtyFlags & 0x1000L) != 0) {
                if(isTrue2) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

            // Status 0 hides the count text; every other status shows it.
            countVisibility = isTrue3 ? View.GONE : View.VISIBLE;
        }
        // Mask 0x14 covers bits 0x4 and 0x10, which are set when status is not 2; only then is
        // status 1 checked to choose the status and count drawables.
        if ((dirtyFlags & 0x14L) != 0) {
            isTrue4 = ViewDataBinding.safeUnbox(broadcastStatus == 1);

            if ((dirtyFlags & 0x10L) != 0) {
                if(isTrue4) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x4L) != 0) {
                if(isTrue4) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // For statuses other than 2, status 1 gets the bg_ffb325_circle count drawable and
                // any other status gets the replay-number drawable.
                if ((dirtyFlags & 0x10L) != 0) {
                    if(isTrue4) {
                            countDrawableRes = R.drawable.bg_ffb325_circle;
                    }
                    else {
                            countDrawableRes = R.drawable.yj_market_replay_num;
                    }
                        countNum = getDrawableFromResource(countText, countDrawableRes);
                }
                // Status 1 leaves statusBg null, so its status text gets no left drawable; other
                // statuses besides 2 get bg_63c5ff_circle.
                if ((dirtyFlags & 0x4L) != 0) {
                    if(!isTrue4) {
                            statusBg = getDrawableFromResource(statusText, R.drawable.bg_63c5ff_circle);
                    }
                }
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            beingLiveStr = isTrue2 ? statusText.getResources().getString(R.string.yj_market_being_live2) : null;
        }

        // Status 2 gets the red status drawable and the live-number count background. For the
        // text, status 3 shows the playback string, status 2 shows the being-live string, and
        // statuses 0 and 1 get null.
        if ((dirtyFlags & 0x3L) != 0) {
            if(isTrue2) {
                    statusDrawable = getDrawableFromResource(statusText, R.drawable.bg_ff2525_circle);
                    countBg = getDrawableFromResource(countText, R.drawable.yj_market_live_num);
            }
            else {
                    statusDrawable = statusBg;
                    countBg = countNum;
            }
            if(isFalse) {
                    statusStr = statusText.getResources().getString(R.string.yj_market_playback_live2);
            }
            else {
                    statusStr = beingLiveStr;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            DBUtils.bindRatioImage(this.liveImage, broadcastImg, 2.877, 8, 24);
            TextViewBindingAdapter.setDrawableLeft(this.statusText, statusDrawable);
            TextViewBindingAdapter.setText(this.statusText, statusStr);
            TextViewBindingAdapter.setDrawableLeft(this.countText, countBg);
            TextViewBindingAdapter.setText(this.countText, countStr);
            this.countText.setVisibility(countVisibility);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2 before
     * any binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
