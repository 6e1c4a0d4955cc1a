/*
 * Binds eight views of ACT_NotificationSetting from its layout: three text views for the
 * system-notification state and five switch buttons. It registers no click handlers, so unbind
 * only clears the fields.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obleto.prirarix.personalized.view.SwitchButton;
import com.obleto.prirarix.user.R;

public class ACT_NotificationSetting_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null target means the bindings are already
     * gone.
     */
    public ACT_NotificationSetting target;

    @UiThread
    public ACT_NotificationSetting_ViewBinding(ACT_NotificationSetting target, View source) {
        this.target = target;

        // Each required lookup fails immediately with the field name in its message when the id is
        // absent or the view has another type.
        target.tvNotificationSystemStatue = Utils.findRequiredViewAsType(source, R.id.tv_notification_system_state, "field 'tvNotificationSystemStatue'", TextView.class);
        target.sbNotificationWuliuStatus = Utils.findRequiredViewAsType(source, R.id.sb_notification_wuliu_state, "field 'sbNotificationWuliuStatus'", SwitchButton.class);
        target.nfSystemLine = Utils.findRequiredViewAsType(source, R.id.nf_system_line, "field 'nfSystemLine'", TextView.class);
        target.nfSystemHint = Utils.findRequiredViewAsType(source, R.id.nf_system_hint, "field 'nfSystemHint'", TextView.class);
        target.sbCapitalSwitch = Utils.findRequiredViewAsType(source, R.id.sb_notification_capital_switch, "field 'sbCapitalSwitch'", SwitchButton.class);
        target.sbCustomerSwitch = Utils.findRequiredViewAsType(source, R.id.sb_notification_customer_state, "field 'sbCustomerSwitch'", SwitchButton.class);
        target.sbActivitySwitch = Utils.findRequiredViewAsType(source, R.id.sb_notification_activity_state, "field 'sbActivitySwitch'", SwitchButton.class);
        target.sbPolicySwitch = Utils.findRequiredViewAsType(source, R.id.sb_notification_policy_state, "field 'sbPolicySwitch'", SwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ACT_NotificationSetting target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity with no references to the old views.
        target.tvNotificationSystemStatue = null;
        target.sbNotificationWuliuStatus = null;
        target.nfSystemLine = null;
        target.nfSystemHint = null;
        target.sbCapitalSwitch = null;
        target.sbCustomerSwitch = null;
        target.sbActivitySwitch = null;
        target.sbPolicySwitch = null;
    }
}
