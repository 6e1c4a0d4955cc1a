/*
 * Shows a full-screen share-member switch popup as one step of a popup queue when its data is
 * enabled and carries an image URL, and counts each showing per shop in preferences. The queue
 * advances when the popup is dismissed, or immediately when there is no data or the popup does not
 * qualify. The listener from the constructor is handed straight to the popup.
 */
package com.prirarix.obleto.activity.main.popwin;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prirarix.obleto.view.SwitchSharedMemberPopupWindow;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.SwitchSharedMemberBo;

public class SwitchSharedWindowBuilder implements PopWinBuilder<Object> {

    public Activity activity;
    /**
     * Set only when build2 shows the popup, and a later call replaces it.
     */
    public SwitchSharedMemberPopupWindow popupWindow;
    public SwitchSharedMemberBo.DataBean dataBean;
    public SwitchSharedMemberPopupWindow.OnSwitchSharedListener listener;

    public SwitchSharedWindowBuilder(Activity activity, SwitchSharedMemberBo.DataBean dataBean, SwitchSharedMemberPopupWindow.OnSwitchSharedListener listener) {
        this.dataBean = dataBean;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void build2(@Nullable Object data, @NonNull PopChain chain) {
        if (dataBean == null) {
            chain.next();
            return;
        }
        if (dataBean.enable && !StringUtils.isNullOrEmpty(dataBean.imageUrl)) {
            popupWindow = new SwitchSharedMemberPopupWindow(activity, dataBean.imageUrl);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOnSwitchSharedListener(listener);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    chain.next();
                }
            });
            // The popup is anchored to the window's decor view, so together with the MATCH_PARENT
            // size it spans the whole screen.
            popupWindow.show(activity.getWindow().getDecorView());
            // The counter is bumped right after showing, not on dismissal. A show value of 1 uses
            // the "mine_share_member_pop1" key and any other value uses "mine_share_member_pop",
            // each suffixed with the shop id. For example, a stored count of 2 under show 1 is
            // saved as 3.
            if (dataBean.show == 1) {
                // A missing key reads as 0, so the first showing stores 1.
                int mShowTimes = YJPersonalizedPreference.getInstance().getInt("mine_share_member_pop1" + Authentication.getInstance().getShopId(), 0);
                YJPersonalizedPreference.getInstance().saveInt("mine_share_member_pop1" + Authentication.getInstance().getShopId(), ++mShowTimes);
            } else {
                int mShowTimes = YJPersonalizedPreference.getInstance().getInt("mine_share_member_pop" + Authentication.getInstance().getShopId(), 0);
                YJPersonalizedPreference.getInstance().saveInt("mine_share_member_pop" + Authentication.getInstance().getShopId(), ++mShowTimes);
            }
        } else {
            chain.next();
        }
    }
}
