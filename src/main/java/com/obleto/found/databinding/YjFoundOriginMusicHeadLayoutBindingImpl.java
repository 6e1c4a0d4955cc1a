/*
 * Shows a music header, made of cover image, title, author, video count, a play or pause icon and
 * a collect button, all read from one observable detail object. Setting the object registers this
 * binding as its listener, so later changes to its playing or music-status properties set their
 * own dirty bits through onFieldChange. executeBindings takes and clears the dirty bits under the
 * lock and refreshes only the view groups those bits feed. It derives the button's icon, text,
 * colour and enabled state from the status value.
 */
package com.obleto.found.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obleto.found.BR;
import com.obleto.found.R;
import com.obleto.foundlib.bo.MusicHeadDetailBo;
import com.obleto.foundlib.utils.DBUtils;
import com.obleto.prirarix.personalized.view.CircleImageView;

public class YjFoundOriginMusicHeadLayoutBindingImpl extends YjFoundOriginMusicHeadLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views at slots 7 to 9 are found by id only; slots 0 to 6 carry binding tags, which the
        // constructor clears once they are mapped.
        sViewsWithIds.put(R.id.musicIconContainer, 7);
        sViewsWithIds.put(R.id.musicCl, 8);
        sViewsWithIds.put(R.id.music_mask, 9);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public YjFoundOriginMusicHeadLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public YjFoundOriginMusicHeadLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, holds the detail object.
        super(bindingComponent, root, 1
            , (TextView) bindings[6]
            , (ConstraintLayout) bindings[8]
            , (CircleImageView) bindings[1]
            , (ConstraintLayout) bindings[7]
            , (View) bindings[9]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[2]
            );
        this.areaIdField.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.musicCover.setTag(null);
        this.titleView.setTag(null);
        this.authorView.setTag(null);
        this.countView.setTag(null);
        this.playIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 marks a full refresh and is the only bit that also applies the button's
                // solid background.
                mDirtyFlags = 0x8L;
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
        if (BR.musicHeadDetail == variableId) {
            setMusicHeadDetail((MusicHeadDetailBo) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMusicHeadDetail(@Nullable MusicHeadDetailBo MusicHeadDetail) {
        // Moves the property listener from the previous object onto the new one at local field 0,
        // so the new object's changes come back through onFieldChange; bit 0x1 then redraws every
        // view the object feeds.
        updateRegistration(0, MusicHeadDetail);
        this.mMusicHeadDetail = MusicHeadDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.musicHeadDetail);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMusicHeadDetail((MusicHeadDetailBo) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed property to its dirty bit: a whole-object change to 0x1, playing to 0x2,
     * musicStatus to 0x4. Returning true asks for a rebind, and any other property is ignored.
     */
    public final boolean onChangeMusicHeadDetail(MusicHeadDetailBo MusicHeadDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.playing) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.musicStatus) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives during this
            // pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MusicHeadDetailBo musicHeadDetail = mMusicHeadDetail;
        String musicHeadDetailCoverUrl = null;
        String musicHeadDetailTitle = null;
        String musicHeadDetailAuthor = null;
        String videoCountText = null;
        Drawable playIconDrawable = null;
        int musicStatus = 0;
        boolean removed = false;
        boolean collectEnabled = false;
        int collectTextColor = 0;
        float collectTextSize = 0.0F;

        // Mask 0xf covers the object, playing, status and full-refresh bits. Each inner mask adds
        // the bits of the properties its group reads; for example, 0xb is object, playing and full
        // refresh for the play icon.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0x9L) != 0) {
                int musicHeadDetailVideoCount = 0;
                // With no detail object the text fields stay null and the count stays 0, so the
                // count view shows "0".
                if (musicHeadDetail != null) {
                    musicHeadDetailCoverUrl = musicHeadDetail.getCoverUrl();
                    musicHeadDetailTitle = musicHeadDetail.getTitle();
                    musicHeadDetailVideoCount = musicHeadDetail.getVideoCount();
                    musicHeadDetailAuthor = musicHeadDetail.getAuthor();
                }
                videoCountText = "" + musicHeadDetailVideoCount;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                // A null object counts as not playing and gives the play icon; playing true gives
                // the pause icon.
                boolean playing = ViewDataBinding.safeUnbox(Boolean.valueOf(musicHeadDetail != null ? musicHeadDetail.isPlaying() : false));
                dirtyFlags |= playing ? 0x200L : 0x100L;
                playIconDrawable = AppCompatResources.getDrawable(playIcon.getContext(),
                        playing ? R.drawable.music_pause_icon : R.drawable.music_play_icon);
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (musicHeadDetail != null) {
                    musicStatus = musicHeadDetail.getMusicStatus();
                }
                // status 3 shows the removed state
                removed = ViewDataBinding.safeUnbox(Boolean.valueOf(musicStatus == 3));
                if (removed) {
                    // These bits pick which conditional branches run below. Bit 0x40 lets the
                    // collect icon be worked out and bit 0x1000 the collect text, and both are set
                    // only when the track is not removed.
                    dirtyFlags |= 0x20L | 0x80L | 0x2000L | 0x8000L | 0x20000L;
                }
                else {
                    dirtyFlags |= 0x10L | 0x40L | 0x1000L | 0x4000L | 0x10000L;
                }
                collectTextSize = areaIdField.getResources().getDimension(R.dimen.dimen_14);
                // A removed track makes the button disabled and unclickable and gives it
                // yj_found_8f8996; otherwise it gets color_eeeeee. The dimen_14 size is used in
                // both cases.
                collectEnabled = !removed;
                collectTextColor = removed ? ViewDataBinding.getColorFromResource(areaIdField, R.color.yj_found_8f8996)
                        : ViewDataBinding.getColorFromResource(areaIdField, R.color.color_eeeeee);
            }
        }
        // Stays 0 unless this is a full refresh, the only case in which it is used.
        int colorYjFound3c3745 = (dirtyFlags & 0x8L) != 0 ? R.color.yj_found_3c3745 : 0;
        Drawable collectDrawable = null;
        String collectText = null;
        // Reached only when the status branch chose not removed, so collected is tested only for a
        // live track. For example, status 1 yields the already-collected icon and text, and any
        // other status yields the plain collect ones.
        if ((dirtyFlags & 0x1040L) != 0) {
            // status 1 shows the collected state
            boolean collected = ViewDataBinding.safeUnbox(Boolean.valueOf(musicStatus == 1));
            if ((dirtyFlags & 0x40L) != 0) {
                dirtyFlags |= collected ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                dirtyFlags |= collected ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x40L) != 0) {
                collectDrawable = collected
                        ? AppCompatResources.getDrawable(areaIdField.getContext(), R.drawable.already_collect_icon)
                        : AppCompatResources.getDrawable(areaIdField.getContext(), R.drawable.music_collect_icon);
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                collectText = areaIdField.getResources().getString(collected ? R.string.already_collect : R.string.collect);
            }
        }
        Drawable buttonDrawable = null;
        String buttonText = null;
        if ((dirtyFlags & 0xdL) != 0) {
            // For status 3 the icon is cleared and the removed string replaces collectText, which
            // was left null; otherwise the collect values pass through unchanged.
            buttonDrawable = removed ? null : collectDrawable;
            buttonText = removed ? areaIdField.getResources().getString(R.string.yj_found_already_removed) : collectText;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The button gets all six properties in one block, so its icon, text, colour, size and
            // enabled state come from the same status value.
            TextViewBindingAdapter.setDrawableLeft(areaIdField, buttonDrawable);
            areaIdField.setClickable(collectEnabled);
            areaIdField.setEnabled(collectEnabled);
            TextViewBindingAdapter.setText(areaIdField, buttonText);
            areaIdField.setTextColor(collectTextColor);
            TextViewBindingAdapter.setTextSize(areaIdField, collectTextSize);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The solid background is applied only on a full refresh, since neither its colour
            // resource nor the value 15 depends on the object.
            DBUtils.bindSolidShape(areaIdField, colorYjFound3c3745, 15);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Bits 0x1 or 0x8 refresh all four object-driven views at once.
            DBUtils.bindImage(musicCover, musicHeadDetailCoverUrl);
            TextViewBindingAdapter.setText(titleView, musicHeadDetailTitle);
            TextViewBindingAdapter.setText(authorView, musicHeadDetailAuthor);
            TextViewBindingAdapter.setText(countView, videoCountText);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Bits 0x1, 0x2 or 0x8 swap the play icon.
            ImageViewBindingAdapter.setImageDrawable(playIcon, playIconDrawable);
        }
    }
    /**
     * Every bit is set at creation so the binding counts as pending; the constructor's
     * invalidateAll then narrows this to 0x8.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
