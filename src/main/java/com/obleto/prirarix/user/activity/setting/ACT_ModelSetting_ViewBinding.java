/*
 * Wires ACT_ModelSetting to its inflated layout. The constructor looks up every bound view by id,
 * assigns it to the activity's fields and routes taps on the notification-settings row to the
 * activity's onClick. unbind undoes both. It may run only once, and afterwards the activity's view
 * fields are null.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obleto.prirarix.personalized.view.SwitchButton;
import com.obleto.prirarix.user.R;

public class ACT_ModelSetting_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which is how a second unbind is detected.
     */
    public ACT_ModelSetting target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    public View notificationSettingView;

    @UiThread
    public ACT_ModelSetting_ViewBinding(ACT_ModelSetting target, View source) {
        this.target = target;

        // Each required lookup fails at once, naming the quoted field, if the id is missing from
        // the layout or the view has another type, so a layout change fails when the screen opens
        // rather than later.
        target.ivNotificationIconStatue = Utils.findRequiredViewAsType(source, R.id.iv_notification_icon_statue, "field 'ivNotificationIconStatue'", ImageView.class);
        target.mHttpDnsLayout = Utils.findRequiredViewAsType(source, R.id.layout_httpdns, "field 'mHttpDnsLayout'", RelativeLayout.class);
        target.mHttpdnsView = Utils.findRequiredViewAsType(source, R.id.tv_httpdns, "field 'mHttpdnsView'", TextView.class);
        target.httpDnsSwitchButton = Utils.findRequiredViewAsType(source, R.id.httpdns_switch_button, "field 'httpDnsSwitchButton'", SwitchButton.class);
        target.advertLayout = Utils.findRequiredViewAsType(source, R.id.advert_layout, "field 'advertLayout'", RelativeLayout.class);
        target.mChangeNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'mChangeNetwork'", TextView.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
        target.tvAdvertInterceptDesc = Utils.findRequiredViewAsType(source, R.id.tv_advert_intercept_desc, "field 'tvAdvertInterceptDesc'", TextView.class);
        target.tvSmall = Utils.findRequiredViewAsType(source, R.id.tv_small, "field 'tvSmall'", TextView.class);
        target.smallSwitchButton = Utils.findRequiredViewAsType(source, R.id.small_switch_button, "field 'smallSwitchButton'", SwitchButton.class);
        target.mSwitchButtonScreenShare = Utils.findRequiredViewAsType(source, R.id.switch_button_screen_share, "field 'mSwitchButtonScreenShare'", SwitchButton.class);
        target.mLayoutSmall = Utils.findRequiredViewAsType(source, R.id.layout_small, "field 'mLayoutSmall'", RelativeLayout.class);
        target.shareAddLayout = Utils.findRequiredViewAsType(source, R.id.layout_share_add, "field 'shareAddLayout'", RelativeLayout.class);
        target.ivShareAddStatue = Utils.findRequiredViewAsType(source, R.id.iv_share_add_statue, "field 'ivShareAddStatue'", ImageView.class);
        target.tvShareAdd = Utils.findRequiredViewAsType(source, R.id.tv_share_add, "field 'tvShareAdd'", TextView.class);
        target.shareAddSwitchButton = Utils.findRequiredViewAsType(source, R.id.share_add_switch_button, "field 'shareAddSwitchButton'", SwitchButton.class);
        // This field is typed as plain View, so no cast type is given.
        target.mAppBannerLayout = Utils.findRequiredView(source, R.id.layout_app_banner, "field 'mAppBannerLayout'");
        target.mTvAppBanner = Utils.findRequiredViewAsType(source, R.id.tv_app_banner, "field 'mTvAppBanner'", TextView.class);
        target.mAppBannerSwitchButton = Utils.findRequiredViewAsType(source, R.id.sbAppBanner, "field 'mAppBannerSwitchButton'", SwitchButton.class);
        
        View view;
        view = Utils.findRequiredView(source, R.id.tv_notification_setting, "method 'onClick'");
        notificationSettingView = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it after
        // the first, so one quick double tap opens the notification settings only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_ModelSetting target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivNotificationIconStatue = null;
        target.mHttpDnsLayout = null;
        target.mHttpdnsView = null;
        target.httpDnsSwitchButton = null;
        target.advertLayout = null;
        target.mChangeNetwork = null;
        target.switchButton = null;
        target.tvAdvertInterceptDesc = null;
        target.tvSmall = null;
        target.smallSwitchButton = null;
        target.mSwitchButtonScreenShare = null;
        target.mLayoutSmall = null;
        target.shareAddLayout = null;
        target.ivShareAddStatue = null;
        target.tvShareAdd = null;
        target.shareAddSwitchButton = null;
        target.mAppBannerLayout = null;
        target.mTvAppBanner = null;
        target.mAppBannerSwitchButton = null;

        // Detaching the listener leaves the view with no reference back to the activity.
        notificationSettingView.setOnClickListener(null);
        notificationSettingView = null;
    }
}
