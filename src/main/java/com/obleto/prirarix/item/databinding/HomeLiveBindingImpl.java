/*
 * Data-binding implementation for the home live card. It takes its views from a 12-slot array
 * filled by mapBindings, keeps pending work as bits in mDirtyFlags, and copies a HomeLiveBo onto
 * the views in executeBindings. setLiveBo and invalidateAll only set bits and request a rebind.
 * executeBindings then takes and clears the bits, and reads the titles, the background image, and
 * the main scene's title, subtitle and live status. It picks the scene background color from that
 * status. The white card background is applied only on a full invalidate, not on each new
 * HomeLiveBo.
 */
package com.obleto.prirarix.item.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obleto.prirarix.item.BR;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.HomeLiveBo;
import com.obleto.prirarix.item.utils.DataBindingUtil;
import com.obleto.prirarix.item.widget.view.LiveStatusView;

public class HomeLiveBindingImpl extends HomeLiveBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no bound expressions; they land at slots 9, 10 and 11, after
        // the tagged views at 0 through 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.leftContainer, 9);
        sViewsWithIds.put(R.id.breathIv, 10);
        sViewsWithIds.put(R.id.secondaryContainer, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView imageView;

    public HomeLiveBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the total slot count: slots 0–8 hold the tagged views and slots 9–11 hold the
        // id-only views registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    public HomeLiveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.obleto.prirarix.personalized.view.live.ItemBreathImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.obleto.prirarix.item.widget.view.LiveStatusView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags mapBindings used to find the bound views; the id-only views at slots
        // 9–11 keep theirs.
        this.cardLayout.setTag(null);
        this.liveStatusView.setTag(null);
        this.mainSceneLayout.setTag(null);
        this.sceneTitleView.setTag(null);
        this.sceneSubtitleView.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (android.widget.ImageView) bindings[1];
        this.imageView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings applies the card background and every
        // HomeLiveBo field, even before setLiveBo is called (the fields then hold null).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any pending bits are replaced by 0x2. That
                // still covers every binding, because the liveBo bindings test the 0x3 mask.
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
        // Returns false for any other id, so the caller can tell the variable was not consumed.
        if (BR.liveBo == variableId) {
            setLiveBo((com.obleto.prirarix.item.bo.HomeLiveBo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLiveBo(@Nullable com.obleto.prirarix.item.bo.HomeLiveBo LiveBo) {
        this.mLiveBo = LiveBo;
        synchronized(this) {
            // Bit 0x1 marks the HomeLiveBo as changed. The card bit 0x2 is left alone, so the
            // white shape is not reapplied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.liveBo);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is no field change
        // to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock. A setLiveBo that arrives during
            // binding therefore sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeLiveBo liveBo = mLiveBo;
        String liveBoMainSceneSubTitle = null;
        long liveBoDirtyFlags = dirtyFlags & 0x3L;
        String liveBoTitle;
        String liveBoSubTitle;
        String liveBoMainSceneMainTitle;
        boolean liveStatusIsZero;
        String liveBoBackgroundImg;
        int liveBoMainSceneLiveStatus;

        if (liveBoDirtyFlags != 0) {
            HomeLiveBo.MainScene liveBoMainScene;
            if (liveBo != null) {
                // read liveBo.mainScene
                liveBoMainScene = liveBo.getMainScene();
                // read liveBo.mainTitle
                liveBoTitle = liveBo.getMainTitle();
                // read liveBo.backgroundImg
                liveBoBackgroundImg = liveBo.getBackgroundImg();
                // read liveBo.subTitle
                liveBoSubTitle = liveBo.getSubTitle();
            } else {
                liveBoSubTitle = null;
                liveBoMainScene = null;
                liveBoTitle = null;
                liveBoBackgroundImg = null;
            }
            // A null liveBo or mainScene leaves the status at 0 and the texts null. The scene then
            // gets the status-0 color, and the text views are cleared.
            if (liveBoMainScene != null) {
                // read liveBo.mainScene.mainTitle
                liveBoMainSceneMainTitle = liveBoMainScene.getMainTitle();
                // read liveBo.mainScene.liveStatus
                liveBoMainSceneLiveStatus = liveBoMainScene.getLiveStatus();
                // read liveBo.mainScene.subTitle
                liveBoMainSceneSubTitle = liveBoMainScene.getSubTitle();
            } else {
                liveBoMainSceneMainTitle = null;
                liveBoMainSceneLiveStatus = 0;
            }

            // Bits 0x20 and 0x10 are local only: they record whether the status is 0 and steer
            // which color constant below survives. They are never written back to mDirtyFlags.
            liveStatusIsZero = liveBoMainSceneLiveStatus == 0;
            if (liveBoDirtyFlags != 0) {
                if (liveStatusIsZero) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        } else {
            liveBoSubTitle = null;
            liveBoMainSceneMainTitle = null;
            liveBoTitle = null;
            liveBoBackgroundImg = null;
            liveBoMainSceneLiveStatus = 0;
            liveStatusIsZero = false;
        }
        int cardColor = (dirtyFlags & 0x2L) != 0 ? R.color.white : 0;
        long notZeroDirtyFlags = dirtyFlags & 0x10L;
        boolean liveStatusIsTwo;
        if (notZeroDirtyFlags != 0) {
            // For a nonzero status, 2 sets 0x8 and any other value sets 0x4, which selects
            // bg_0D85A7F8 or bg_12A3ABB6 respectively.
            liveStatusIsTwo = liveBoMainSceneLiveStatus == 2;
            if (notZeroDirtyFlags != 0) {
                if (liveStatusIsTwo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        } else {
            liveStatusIsTwo = false;
        }
        int sceneColor = (dirtyFlags & 0x20L) != 0 ? R.color.bg_0DEE2532 : 0;
        int nonZeroStatusColor = (dirtyFlags & 0x8L) != 0 ? R.color.bg_0D85A7F8 : 0;
        int otherStatusColor = (dirtyFlags & 0x4L) != 0 ? R.color.bg_12A3ABB6 : 0;
        if ((dirtyFlags & 0x10L) != 0) {
            if (!liveStatusIsTwo) {
                nonZeroStatusColor = otherStatusColor;
            }
        } else {
            nonZeroStatusColor = 0;
        }
        long bindFlags = 0x3L & dirtyFlags;
        if (bindFlags != 0) {
            if (!liveStatusIsZero) {
                // Trace: status 0 keeps bg_0DEE2532, status 2 replaces it with bg_0D85A7F8, and
                // status 1 falls through to bg_12A3ABB6. With neither bit 0x1 nor 0x2 pending,
                // sceneColor is 0 but is never used.
                sceneColor = nonZeroStatusColor;
            }
        } else {
            sceneColor = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on a full invalidate and paints cardLayout white; later setLiveBo calls
            // skip it.
            DataBindingUtil.setShape(this.cardLayout, 4, cardColor, false);
        }
        // Every HomeLiveBo-driven view is set together whenever bit 0x1 or 0x2 is pending, even if
        // only one field changed.
        if (bindFlags != 0) {
            LiveStatusView.setStatus(this.liveStatusView, liveBoMainSceneLiveStatus);
            DataBindingUtil.setShape(this.mainSceneLayout, 37, sceneColor, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sceneTitleView, liveBoMainSceneMainTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sceneSubtitleView, liveBoMainSceneSubTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, liveBoTitle);
            DataBindingUtil.loadPlaceholderImage(this.imageView, liveBoBackgroundImg, -1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, liveBoSubTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveBo
        flag 1 (0x2L): null
        flag 2 (0x4L): liveBo.mainScene.liveStatus == 2 ? ... : @color/bg_12A3ABB6
        flag 3 (0x8L): liveBo.mainScene.liveStatus == 2 ? @color/bg_0D85A7F8 : ...
        flag 4 (0x10L): liveBo.mainScene.liveStatus == 0 ? ... : (liveStatus == 2 colors)
        flag 5 (0x20L): liveBo.mainScene.liveStatus == 0 ? @color/bg_0DEE2532 : ...
    flag mapping end*/
    //end
}
