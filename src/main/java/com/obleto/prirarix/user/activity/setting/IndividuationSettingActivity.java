/*
 * Shows a titled screen with a single SwitchButton for personalised recommendation. The switch
 * starts from the state held by the YJPersonalizedPreference singleton. Every flip writes the new
 * state back there and then broadcasts a CustomRecommendSwitchEvent on the default EventBus, so
 * the stored value is already current when subscribers react.
 */
package com.obleto.prirarix.user.activity.setting;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.eventbusbo.CustomRecommendSwitchEvent;
import com.obleto.prirarix.personalized.view.SwitchButton;
import com.obleto.prirarix.user.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 个性化推荐: the switch of the personalised recommendation, open before log-in too (the log-in
 * screen's "more"). Each change is saved and posted, as the member's account security screen does.
 */
@Route(path = "/yjuser/individuation")
public class IndividuationSettingActivity extends YJSwipeBackActivity {

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_individuation_setting;
    }

    @Override
    public void initView() {
        new NewTitleView(this, R.string.yj_user_individuation_title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        SwitchButton switchButton = findViewById(R.id.sbCustomRecommend);
        // The state is set before the listener is attached, so loading the saved state does not
        // itself save or post anything.
        switchButton.setCurrentState(YJPersonalizedPreference.getInstance().getCustomRecommendSwitcher());
        switchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                YJPersonalizedPreference.getInstance().saveCustomRecommendSwitcher(checkState);
                // Posted after the save, so a subscriber that reads the preference sees the new
                // value.
                EventBus.getDefault().post(new CustomRecommendSwitchEvent(checkState));
            }
        });
    }
}
