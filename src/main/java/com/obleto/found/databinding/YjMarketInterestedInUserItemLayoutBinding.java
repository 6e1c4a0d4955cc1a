/*
 * Declares the views of a recommended-user list item together with its bindable user bean; the
 * subclass fills the views from the bean in executeBindings. The constructor only stores the
 * references.
 */
package com.obleto.found.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obleto.found.view.EllipsizeTextView;
import com.obleto.foundlib.widget.YJAttentionView;
import com.obleto.prirarix.personalized.bo.RecommendExpertBo;
import com.obleto.prirarix.personalized.view.CircleImageView;

public abstract class YjMarketInterestedInUserItemLayoutBinding extends ViewDataBinding {

    @NonNull
    public final YJAttentionView attentionButton;

    @NonNull
    public final EllipsizeTextView descText;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final EllipsizeTextView nicknameText;

    /**
     * Nullable. The subclass treats a null user as one with no data and still fills the
     * description with counts of zero.
     */
    @Bindable
    public RecommendExpertBo.RecommendedUserListBean mUser;

    public YjMarketInterestedInUserItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , YJAttentionView attentionButton
        , EllipsizeTextView descText
        , CircleImageView avatar
        , EllipsizeTextView nicknameText
    ) {
        // The subclass passes 1 here and uses slot 0 to observe this bean.
        super(_bindingComponent, _root, _localFieldCount);
        this.attentionButton = attentionButton;
        this.descText = descText;
        this.avatar = avatar;
        this.nicknameText = nicknameText;
    }

}
