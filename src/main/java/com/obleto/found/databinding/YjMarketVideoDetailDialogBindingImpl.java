/*
 * Keeps the video detail dialog's header in step with a VideoModel. setVideoModel observes the
 * model and marks it dirty, and a whole-object change notification from the model does the same.
 * executeBindings later copies the nickname, avatar URL and verified-icon URL onto three views.
 * The dirty bits are shared under the object's lock: bit 0x1 means the model changed, 0x4 means
 * everything must rebind, and either bit triggers the same three updates. The listener variable is
 * stored without changing any dirty bit.
 */
package com.obleto.found.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.found.dialog.VideoDetailDialog;
import com.obleto.foundlib.utils.DBUtils;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.view.CircleImageView;

public class YjMarketVideoDetailDialogBindingImpl extends YjMarketVideoDetailDialogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only ids 4 to 8 are listed. Slots 0 to 3 hold the root, avatar, verified icon and
        // nickname, which take binding values and have their tags reset in the constructor.
        sViewsWithIds.put(R.id.video_detail_dialog_top, 4);
        sViewsWithIds.put(R.id.video_detail_dialog_head, 5);
        sViewsWithIds.put(R.id.video_detail_dialog_close, 6);
        sViewsWithIds.put(R.id.video_detail_dialog_refresh, 7);
        sViewsWithIds.put(R.id.video_detail_dialog_goods_rv, 8);
    }

    public YjMarketVideoDetailDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots, indices 0 through 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public YjMarketVideoDetailDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, slot 0, which setVideoModel uses. The casts
        // must follow the superclass parameter order, or inflation fails with ClassCastException.
        super(bindingComponent, root, 1
            , (ImageView) bindings[6]
            , (RecyclerView) bindings[8]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[3]
            , (SmartRefreshLayout) bindings[7]
            , (RelativeLayout) bindings[4]
            , (CircleImageView) bindings[1]
            , (ImageView) bindings[2]
            );
        // These four views were found through their tags by mapBindings, and their tags are reset
        // to null once located.
        this.rootLayout.setTag(null);
        this.nicknameText.setTag(null);
        this.avatarImage.setTag(null);
        this.verifiedIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and satisfies the 0x5 mask in executeBindings. The
                // first pass therefore fills all three views even before a model is set, using
                // null values.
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
        // Returns false for any id other than videoModel and listener, so the caller knows the
        // variable was not taken.
        if (BR.videoModel == variableId) {
            setVideoModel((VideoModel) variable);
        }
        else if (BR.listener == variableId) {
            setListener((VideoDetailDialog.OnLabelClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVideoModel(@Nullable VideoModel VideoModel) {
        // Observes the new model in local slot 0, replacing the earlier registration in that slot,
        // so later change notifications reach onFieldChange.
        updateRegistration(0, VideoModel);
        this.mVideoModel = VideoModel;
        synchronized(this) {
            // Bit 0x1 marks the model dirty, and requestRebind then schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.videoModel);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable VideoDetailDialog.OnLabelClickListener Listener) {
        // Only stores the listener; it sets no dirty bit and makes no rebind request.
        this.mListener = Listener;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onVideoModelChanged((VideoModel) object, fieldId);
        }
        return false;
    }
    public final boolean onVideoModelChanged(VideoModel VideoModel, int fieldId) {
        // Only a whole-object notification (BR._all) marks the model dirty. A notification for a
        // single property returns false and changes nothing, so a change to only the nickname,
        // avatar or icon does not refresh the views.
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
            // Copies and clears the flags under the lock, so a change arriving during the pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoModel videoModel = mVideoModel;
        java.lang.String videoModelVImgUrl = null;
        java.lang.String videoModelHeadImg = null;
        java.lang.String videoModelNickName = null;

        // Mask 0x5 is bit 0x1 (model) plus 0x4 (full rebind). For example, after setVideoModel the
        // flags are 0x1, and 0x1 & 0x5 = 0x1, so the getters are read.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null model leaves all three strings null, and those nulls are still passed to
                // the text adapter and the DBUtils helpers below.
                if (videoModel != null) {
                    // read videoModel.vImgUrl
                    videoModelVImgUrl = videoModel.getVImgUrl();
                    // read videoModel.headImg
                    videoModelHeadImg = videoModel.getHeadImg();
                    // read videoModel.nickName
                    videoModelNickName = videoModel.getNickName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.nicknameText, videoModelNickName);
            DBUtils.bindHeadImage(this.avatarImage, videoModelHeadImg);
            DBUtils.bindVisibleImage(this.verifiedIcon, videoModelVImgUrl);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
