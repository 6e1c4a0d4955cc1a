/*
 * Declares the views and variables of the video detail dialog layout as public fields that the
 * implementation class fills. The constructor receives nine views that have already been located
 * and stores them. The two bindable variables are written through setters that the implementation
 * supplies. The implementation reads mVideoModel during its binding pass.
 */
package com.obleto.found.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.found.dialog.VideoDetailDialog;
import com.obleto.prirarix.personalized.bo.VideoModel;
import com.obleto.prirarix.personalized.view.CircleImageView;

public abstract class YjMarketVideoDetailDialogBinding extends ViewDataBinding {

    /**
     * Read by the implementation's executeBindings to fill the nickname, avatar and verified icon.
     * When it is null, all three views are bound with null values.
     */
    @Bindable
    public VideoModel mVideoModel;
    /**
     * Written through setListener; the implementation's binding pass does not read it.
     */
    @Bindable
    public VideoDetailDialog.OnLabelClickListener mListener;

    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final RecyclerView goodsRecycler;
    @NonNull
    public final RelativeLayout headContainer;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RelativeLayout topContainer;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final ImageView verifiedIcon;

    /**
     * The parameters follow this exact order, which the implementation's constructor relies on
     * when casting its bindings slots. _localFieldCount sizes the observed-field registrations;
     * the implementation passes 1, for the video model.
     */
    public YjMarketVideoDetailDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeButton
        , RecyclerView goodsRecycler
        , RelativeLayout headContainer
        , RelativeLayout rootLayout
        , TextView nicknameText
        , SmartRefreshLayout refreshLayout
        , RelativeLayout topContainer
        , CircleImageView avatarImage
        , ImageView verifiedIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.goodsRecycler = goodsRecycler;
        this.headContainer = headContainer;
        this.rootLayout = rootLayout;
        this.nicknameText = nicknameText;
        this.refreshLayout = refreshLayout;
        this.topContainer = topContainer;
        this.avatarImage = avatarImage;
        this.verifiedIcon = verifiedIcon;
    }

    /**
     * Left abstract so that the implementation decides how the listener is stored.
     */
    public abstract void setListener(@Nullable VideoDetailDialog.OnLabelClickListener listener);

}
